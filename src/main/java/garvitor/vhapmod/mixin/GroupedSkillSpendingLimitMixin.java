/*
 * Replaces the grouped-skill learn-point cap with a fixed 1024, both where canLearn reads
 * maxSpentLearnPoints and in the value getMaxSpentLearnPoints returns, so the check and any
 * displayed value agree.
 */
package garvitor.vhapmod.mixin;

import iskallia.vault.skill.base.GroupedSkill;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GroupedSkill.class, remap = false)
public abstract class GroupedSkillSpendingLimitMixin {

    private static final int AP_UNLOCKED_GROUP_SPENDING_LIMIT = 1024;

    /**
     * Only the field read inside canLearn is redirected; the stored field keeps its value, e.g. 3
     * stays 3 while canLearn compares against 1024. With require = 0, a missing target is skipped.
     */
    @Redirect(
        method = "canLearn",
        at = @At(
            value = "FIELD",
            target = "Liskallia/vault/skill/base/GroupedSkill;maxSpentLearnPoints:I",
            opcode = Opcodes.GETFIELD
        ),
        require = 0
    )
    private int raiseGroupedSkillSpendingLimit(GroupedSkill instance) {
        return AP_UNLOCKED_GROUP_SPENDING_LIMIT;
    }

    @Inject(method = "getMaxSpentLearnPoints", at = @At("HEAD"), cancellable = true, require = 0)
    private void showRaisedGroupedSkillSpendingLimit(CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(AP_UNLOCKED_GROUP_SPENDING_LIMIT);
    }
}
