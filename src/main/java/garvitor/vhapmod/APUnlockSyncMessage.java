/*
 * Carries one player's unlocked skill names and the specialization lock flag from server to
 * client. forPlayer builds it from the saved unlock data, encode writes a count, then each name,
 * then the flag, and decode reads them back in that order. handle defers the hand-off to
 * APSkillLockManager onto the receiving side's work queue.
 */
package garvitor.vhapmod;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the skills this player has unlocked, and whether specializations are locked.
 */
public class APUnlockSyncMessage {
    private final Set<String> unlockedSkills;
    private final boolean specializationsLocked;

    public APUnlockSyncMessage(Set<String> unlockedSkills, boolean specializationsLocked) {
        this.unlockedSkills = unlockedSkills;
        this.specializationsLocked = specializationsLocked;
    }

    /**
     * The server always locks specializations: AbilitySelectSpecializationMessageMixin blocks any
     * that is not unlocked.
     */
    public static APUnlockSyncMessage forPlayer(ServerPlayer player) {
        return new APUnlockSyncMessage(APUnlockData.get(player.m_20194_()).getUnlockedSkills(player.m_142081_()), true);
    }

    public static void encode(APUnlockSyncMessage message, FriendlyByteBuf buffer) {
        // The count goes first so decode knows how many strings to read; an empty set writes 0 and
        // decode reads none.
        buffer.writeInt(message.unlockedSkills.size());
        for (String skill : message.unlockedSkills) {
            buffer.m_130070_(skill);
        }
        buffer.writeBoolean(message.specializationsLocked);
    }

    public static APUnlockSyncMessage decode(FriendlyByteBuf buffer) {
        int count = buffer.readInt();
        Set<String> unlockedSkills = new HashSet<>();
        for (int i = 0; i < count; i++) {
            unlockedSkills.add(buffer.m_130277_());
        }
        // The flag is read only after every name, matching encode, which writes it last; reading
        // it any earlier would misalign the buffer.
        return new APUnlockSyncMessage(unlockedSkills, buffer.readBoolean());
    }

    public static void handle(APUnlockSyncMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> APSkillLockManager.applySync(message.unlockedSkills, message.specializationsLocked));
        context.get().setPacketHandled(true);
    }
}
