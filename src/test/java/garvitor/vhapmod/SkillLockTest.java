/*
 * Checks the mod's skill locking on both sides. On the server, a specialization choice is refused
 * with a chat message until the skill is unlocked; on the client, the unlock shows after a new
 * login. Locked ability widgets are drawn gray with a dark overlay, get a "Locked by Archipelago"
 * tooltip line and are also marked inside the pannable region. Two more tests check skill gate
 * dependencies and the grouped-skill point cap.
 */
package garvitor.vhapmod;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.nio.file.Path;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.gui.screen.player.legacy.tab.split.pan.AbilityPanRegion;
import iskallia.vault.client.gui.screen.player.legacy.widget.*;
import iskallia.vault.client.util.TooltipUtil;
import iskallia.vault.config.skillgate.SkillGateType;
import iskallia.vault.network.message.AbilitySelectSpecializationMessage;
import iskallia.vault.skill.SkillGates;
import iskallia.vault.skill.base.*;
import iskallia.vault.skill.tree.SkillTree;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.network.NetworkEvent;

import standin.Loader;

class SkillLockTest {
    /**
     * ARGB color of the overlay drawn on a locked widget; tests pick those fills out by this
     * color.
     */
    private static final int LOCKED_OVERLAY = 0xAA202020;

    @Test
    void lockedSpecializationIsRefusedUntilUnlockedAndSynced(@TempDir Path gameDir) throws Exception {
        try (TestGame game = new TestGame(gameDir, null)) {
            assertTrue(APSkillLockManager.areSpecializationsLockedClient());
            NetworkEvent.Context context = new NetworkEvent.Context(game.player);
            AbilitySelectSpecializationMessage message = new AbilitySelectSpecializationMessage("Dash", "Dash_Damage");

            // The handler runs with the test player as sender; while locked it stores no selection
            // and replies in chat.
            AbilitySelectSpecializationMessage.handle(message, () -> context);
            assertNull(AbilitySelectSpecializationMessage.SELECTED.getOrDefault(game.player.m_142081_(), Map.of()).get("Dash"));
            Component refusal = game.player.chat.get(game.player.chat.size() - 1);
            assertEquals("[AP] This specialization is locked! You need to receive it from Archipelago first.", refusal.getString());
            assertFalse(APSkillLockManager.isSkillUnlockedClient("Dash_Damage"));

            // After a global unlock the same message goes through; the client-side check is read
            // again only after a fresh login.
            APUnlockData.get(game.server).addGlobalSkill("Dash_Damage");
            AbilitySelectSpecializationMessage.handle(message, () -> context);
            assertEquals("Dash_Damage", AbilitySelectSpecializationMessage.SELECTED.get(game.player.m_142081_()).get("Dash"));
            Loader.login(game.server, "Hunter");
            assertTrue(APSkillLockManager.isSkillUnlockedClient("Dash_Damage"));
        }
    }

    /**
     * Draws with fixed bounds and zero mouse positions; every fill it makes is recorded in
     * GuiComponent.FILLS.
     */
    private static void render(AbilityWidget widget) {
        widget.renderWidget(new PoseStack(), new Rectangle(0, 0, 100, 100), 0, 0, 0, 0, 0.0F, new ArrayList<>());
    }

    /**
     * Hovers at (mouseX, 5) and reads the newest recorded tooltip; mouseX must fall inside the
     * widget's 24-pixel bounds, or no tooltip is added and an older one is read.
     */
    private static boolean tooltipSaysLocked(AbilityWidgetSelectable widget, int mouseX) {
        widget.renderHover(new PoseStack(), mouseX, 5, 0.0F);
        return TooltipUtil.SHOWN.get(TooltipUtil.SHOWN.size() - 1).contains(new FormattedCharSequence("Locked by Archipelago"));
    }

    @Test
    void lockedWidgetsAreGrayedShadedAndSayLocked(@TempDir Path gameDir) throws Exception {
        try (TestGame game = new TestGame(gameDir, null)) {
            // Only Heal is unlocked, so Dash is the locked skill; the login passes that state to
            // the client.
            APUnlockData.get(game.server).addGlobalSkill("Heal");
            Loader.login(game.server, "Hunter");
            TieredSkill dash = new TieredSkill("Dash", "Dash", 0);
            TieredSkill heal = new TieredSkill("Heal", "Heal", 0);
            SpecializedSkill group = new SpecializedSkill("Movement", "Movement", List.of(dash), 0);
            AbilityWidgetSelectable locked = new AbilityWidgetSelectable("Dash", group, dash, false, 0, 0);
            // At x 30, this widget's hover point 35 falls inside its own bounds, not inside Dash's
            // 0 to 24.
            AbilityWidgetSelectable unlocked = new AbilityWidgetSelectable("Heal", group, heal, false, 30, 0);
            // FILLS is shared static state; clearing it makes the indexes below count from this
            // test's draws only.
            GuiComponent.FILLS.clear();

            render(locked);
            // The locked square is drawn with the shader tinted to 0.35 gray, the overlay fill
            // follows, and the tint is back to white afterward.
            assertArrayEquals(new float[]{0.35F, 0.35F, 0.35F, 1.0F}, GuiComponent.FILLS.get(0).shaderColor());
            assertEquals(LOCKED_OVERLAY, GuiComponent.FILLS.get(1).color());
            assertArrayEquals(new float[]{1.0F, 1.0F, 1.0F, 1.0F}, RenderSystem.m_157197_());
            render(unlocked);
            // The unlocked widget adds only its base square: 2 fills from the locked one plus 1.
            assertEquals(3, GuiComponent.FILLS.size());
            assertTrue(tooltipSaysLocked(locked, 5));
            assertFalse(tooltipSaysLocked(unlocked, 35));

            // A plain AbilityWidget for Dash gets the overlay too, at index 4 after its own square
            // at index 3.
            render(new AbilityWidget("Dash", dash, false, 0, 0));
            assertEquals(LOCKED_OVERLAY, GuiComponent.FILLS.get(4).color());

            GuiComponent.FILLS.clear();
            Map<String, AbilityWidget> widgets = Map.of("Heal", new AbilityWidget("Heal", heal, false, 40, 10), "Dash", new AbilityWidget("Dash", dash, false, 10, 10));
            // The region pushes a pose offset by its bounds centre (100, 50) plus the translation
            // times the scale (10, 0), so Dash at x 10 is drawn at 120.
            new AbilityPanRegion(widgets, new Rectangle(0, 0, 200, 100), 2.0F, new Vec2(5, 0)).renderTabForeground(new PoseStack(), null, 0, 0, 0.0F, new ArrayList<>());
            // Over Dash alone: the widget's own overlay (120), then the region's, mapped from pan space (130).
            assertEquals(List.of(120, 130), GuiComponent.FILLS.stream().filter(fill -> fill.color() == LOCKED_OVERLAY && fill.z() == 500).map(GuiComponent.Fill::x1).toList());
        }
    }

    @Test
    void gatesLockOnlyOnMissingDependencies() {
        // Nova depends on the Dash gate type and on Heal; Heal starts unlocked, so Nova stays
        // locked only while Dash is not.
        SkillGates gates = new SkillGates(Map.of("Nova", new SkillGates.Entry(List.of(new SkillGateType("Dash")), List.of("Heal"))));
        Skill dash = new Skill("Dash", "Dash");
        Skill heal = new Skill("Heal", "Heal");
        heal.setUnlocked(true);
        SkillTree tree = new SkillTree(List.of(dash, heal));

        assertTrue(gates.isLocked("Nova", tree));
        dash.setUnlocked(true);
        assertFalse(gates.isLocked("Nova", tree));
        assertFalse(gates.isLocked("Unknown", tree));
        // Both locked-by lists come back empty for Nova, even though it has a gate entry.
        assertTrue(gates.getLockedBySkills("Nova").isEmpty());
        assertTrue(gates.getLockedByAbilities("Nova").isEmpty());
    }

    @Test
    void groupedSkillAllowsAndReports1024Points() {
        GroupedSkill group = new GroupedSkill("Group", "Group", 3);
        // 1023 learns still leave room for one more; the 1024th fills it, matching the reported
        // maximum.
        for (int i = 0; i < 1023; i++) {
            group.learn();
        }
        assertTrue(group.canLearn());
        group.learn();
        assertFalse(group.canLearn());
        assertEquals(1024, group.getMaxSpentLearnPoints());
    }
}
