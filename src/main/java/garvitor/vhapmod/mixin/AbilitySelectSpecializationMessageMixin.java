/*
 * Stops a player from choosing an ability specialization they have not unlocked. Before the
 * server-side handler of the select message runs, the private specialization field is read by
 * reflection and checked against the lock manager for the sending player. A locked choice gets a
 * red chat notice and the handler is cancelled, so the selection is never applied; a missing
 * sender or unreadable field lets the message through.
 */
package garvitor.vhapmod.mixin;

import iskallia.vault.network.message.AbilitySelectSpecializationMessage;

import java.lang.reflect.Field;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import garvitor.vhapmod.APSkillLockManager;

@Mixin(value = AbilitySelectSpecializationMessage.class, remap = false)
public class AbilitySelectSpecializationMessageMixin {

	/**
	 * Targets the handler's lambda by its compiled name and cancels at its start, before any
	 * change is made.
	 */
	@Inject(method = "lambda$handle$1", at = @At("HEAD"), cancellable = true, remap = false)
	private static void preventLockedSpecialization(NetworkEvent.Context ctx, AbilitySelectSpecializationMessage message, CallbackInfo ci) {
		ServerPlayer player = ctx.getSender();
		String specialization = getSpecialization(message);

		if (player != null && specialization != null && !APSkillLockManager.isSkillUnlockedSilent(player, specialization)) {
			player.m_6352_(
				new TextComponent("[AP] ")
					.m_130940_(ChatFormatting.RED)
					.m_7220_(new TextComponent("This specialization is locked! You need to receive it from Archipelago first.")),
				player.m_142081_()
			);
			ci.cancel();
		}
	}

	/**
	 * Returns null when the field cannot be read, which skips the lock test.
	 */
	private static String getSpecialization(AbilitySelectSpecializationMessage message) {
		try {
			Field field = AbilitySelectSpecializationMessage.class.getDeclaredField("specialization");
			field.setAccessible(true);
			return (String) field.get(message);
		} catch (ReflectiveOperationException ignored) {
			return null;
		}
	}
}
