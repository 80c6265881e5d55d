/*
 * Exposes the private dependsOn gate list of SkillGates$Entry, which SkillGatesMixin reads to
 * decide whether a skill is locked.
 */
package garvitor.vhapmod.mixin;

import iskallia.vault.config.skillgate.SkillGateType;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "iskallia.vault.skill.SkillGates$Entry", remap = false)
public interface SkillGatesEntryAccessor {
    @Accessor("dependsOn")
    List<SkillGateType> vhap$getDependsOn();
}
