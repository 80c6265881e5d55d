/*
 * Rewrites SkillGates so that a skill is locked only by unmet dependency gates. isLocked is
 * answered entirely here, from each entry's dependsOn list and the tree's unlocked skills.
 * getLockedBySkills and getLockedByAbilities always return an empty list.
 */
package garvitor.vhapmod.mixin;

import iskallia.vault.config.skillgate.SkillGateType;
import iskallia.vault.skill.SkillGates;
import iskallia.vault.skill.base.Skill;
import iskallia.vault.skill.tree.SkillTree;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SkillGates.class, remap = false)
public abstract class SkillGatesMixin {

    @Shadow
    @Final
    private Map<String, ?> entries;

    @Inject(method = "isLocked(Ljava/lang/String;Liskallia/vault/skill/tree/SkillTree;)Z", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void ignoreMutualExclusionLocks(String skillId, SkillTree tree, CallbackInfoReturnable<Boolean> cir) {
        // A skill with no gate entry is never locked.
        Object entry = this.entries.get(skillId);
        if (entry == null) {
            cir.setReturnValue(false);
            return;
        }

        // Unlocked skills are gathered once, before the loop, rather than per gate.
        List<Skill> unlockedSkills = tree.skills.stream()
            .filter(Skill::isUnlocked)
            .toList();

        // Each gate needs at least one unlocked skill whose id it allows, and the first unmet gate
        // returns true. Example: gates [A, B] with only an A-allowed skill unlocked gives true; an
        // empty dependsOn gives false.
        for (SkillGateType gate : ((SkillGatesEntryAccessor) entry).vhap$getDependsOn()) {
            boolean dependencyMet = unlockedSkills.stream()
                .map(Skill::getId)
                .anyMatch(gate::allows);

            if (!dependencyMet) {
                cir.setReturnValue(true);
                return;
            }
        }

        cir.setReturnValue(false);
    }

    @Inject(method = "getLockedBySkills", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void hideMutualExclusionSkillTooltips(String skillId, CallbackInfoReturnable<List<String>> cir) {
        cir.setReturnValue(Collections.emptyList());
    }

    @Inject(method = "getLockedByAbilities", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void hideMutualExclusionAbilityTooltips(String skillId, CallbackInfoReturnable<List<String>> cir) {
        cir.setReturnValue(Collections.emptyList());
    }
}
