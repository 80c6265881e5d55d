// Stand-in for Vault Hunters' message that selects an ability's specialization on the server.
package iskallia.vault.network.message;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AbilitySelectSpecializationMessage {
    /** Per player, the specialization selected for each ability. */
    public static final Map<UUID, Map<String, String>> SELECTED = new ConcurrentHashMap<>();

    private final String ability;
    private final String specialization;

    public AbilitySelectSpecializationMessage(String ability, String specialization) {
        this.ability = ability;
        this.specialization = specialization;
    }

    public static void handle(AbilitySelectSpecializationMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                SELECTED.computeIfAbsent(player.m_142081_(), id -> new HashMap<>()).put(message.ability, message.specialization);
            }
        });
        context.setPacketHandled(true);
    }
}
