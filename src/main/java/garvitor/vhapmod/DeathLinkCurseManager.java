/*
 * Turns an incoming DeathLink into a random vault curse. If the player is in an active vault, the
 * curse lands at once; otherwise a per-player count is queued in APProgressData and later drained
 * by applyPendingCurses once a vault is active. applyCurse is the only place that picks and adds a
 * modifier, and its boolean result tells callers whether to queue or dequeue.
 */
package garvitor.vhapmod;

import iskallia.vault.core.random.JavaRandom;
import iskallia.vault.core.vault.Modifiers;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.modifier.registry.VaultModifierRegistry;
import iskallia.vault.core.vault.modifier.spi.VaultModifier;
import iskallia.vault.world.data.ServerVaults;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DeathLinkCurseManager {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Candidate modifier IDs; any not found in the vault modifier registry are skipped at pick
     * time, and each one found is equally likely.
     */
    private static final List<ResourceLocation> CURSE_IDS = List.of(
        new ResourceLocation("the_vault", "curse_collapsing"),
        new ResourceLocation("the_vault", "curse_explosive"),
        new ResourceLocation("the_vault", "curse_wrecked"),
        new ResourceLocation("the_vault", "curse_freezing"),
        new ResourceLocation("the_vault", "curse_voidpools"),
        new ResourceLocation("the_vault", "difficult"),
        new ResourceLocation("the_vault", "frail"),
        new ResourceLocation("the_vault", "rushed"),
        new ResourceLocation("the_vault", "rotten"),
        new ResourceLocation("the_vault", "mobs")
    );

    private DeathLinkCurseManager() {
    }

    public static void receiveDeathLink(ServerPlayer player) {
        receiveDeathLink(player, null);
    }

    /**
     * A curse that fails to apply inside a vault is queued too, so it is not lost; a null or blank
     * source name gives the plain "DeathLink" prefix.
     */
    public static void receiveDeathLink(ServerPlayer player, String sourceName) {
        Vault activeVault = ServerVaults.get(player.f_19853_).orElse(null);
        if (activeVault != null && applyCurse(player, activeVault, sourceName)) {
            return;
        }

        // The returned value is shown to the player as the pending count.
        int pending = APProgressData.get(player.m_20194_()).addPendingDeathLinkCurse(player.m_142081_());
        String source = sourceName == null || sourceName.isBlank() ? "DeathLink" : "DeathLink from " + sourceName;
        player.m_6352_(
            new TextComponent(source + " queued a curse for your next vault (" + pending + " pending)").m_130940_(ChatFormatting.DARK_PURPLE),
            player.m_142081_()
        );
    }

    /**
     * Does nothing outside a vault or with no pending curses. Applies curses one at a time, stops
     * at the first failure, and removes only the number applied: with 3 pending and a vault
     * lacking a modifier container, the first attempt fails, nothing is removed, and all 3 stay
     * queued.
     */
    public static void applyPendingCurses(ServerPlayer player) {
        Vault activeVault = ServerVaults.get(player.f_19853_).orElse(null);
        if (activeVault == null) {
            return;
        }

        APProgressData progressData = APProgressData.get(player.m_20194_());
        int pending = progressData.getPendingDeathLinkCurses(player.m_142081_());
        if (pending <= 0) {
            return;
        }

        int applied = 0;
        for (int i = 0; i < pending; i++) {
            if (!applyCurse(player, activeVault, null)) {
                break;
            }
            applied++;
        }

        if (applied > 0) {
            progressData.removePendingDeathLinkCurses(player.m_142081_(), applied);
        }
    }

    /**
     * Rebuilds the candidate list on each call, picks one uniformly with a nano-time-seeded
     * random, and adds it to the vault's modifiers; returns false without changing anything when
     * no candidate is registered or the vault has no modifier container.
     */
    private static boolean applyCurse(ServerPlayer player, Vault vault, String sourceName) {
        List<VaultModifier<?>> curses = new ArrayList<>();
        for (ResourceLocation id : CURSE_IDS) {
            VaultModifierRegistry.getOpt(id).ifPresent(curses::add);
        }

        if (curses.isEmpty()) {
            LOGGER.error("Cannot apply DeathLink vault curse: no configured curse modifiers were found");
            return false;
        }

        JavaRandom random = JavaRandom.ofNanoTime();
        VaultModifier<?> selectedCurse = curses.get(random.nextInt(curses.size()));
        Modifiers modifiers = vault.getOptional(Vault.MODIFIERS).orElse(null);
        if (modifiers == null) {
            LOGGER.error("Cannot apply DeathLink vault curse: active vault has no modifier container");
            return false;
        }

        String source = sourceName == null || sourceName.isBlank() ? "DeathLink" : "DeathLink from " + sourceName;
        modifiers.addModifier(selectedCurse, 1, true, random);
        player.m_6352_(
            new TextComponent(source + " cursed this vault with ").m_130940_(ChatFormatting.DARK_PURPLE)
                .m_7220_(selectedCurse.getChatDisplayNameComponent(1)),
            player.m_142081_()
        );

        LOGGER.info("Applied DeathLink vault curse {} to {}", selectedCurse.getId(), player.m_7755_().getString());
        return true;
    }
}
