// Stand-in for Minecraft's container screen.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    public static final List<ItemStack> TOOLTIPS = new CopyOnWriteArrayList<>();
    protected final T f_97732_;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /**
     * Draws the background, widgets and labels only; Minecraft also draws the slots, their items,
     * the hover highlight and the carried stack here.
     */
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        this.m_7286_(poseStack, partialTick, mouseX, mouseY);
        this.f_169369_.forEach(button -> button.m_6305_(poseStack, mouseX, mouseY, partialTick));
        poseStack.m_85836_();
        poseStack.m_85837_(this.f_97735_, this.f_97736_, 0.0D);
        this.m_7027_(poseStack, mouseX, mouseY);
        poseStack.m_85849_();
    }

    // renderTooltip: records the stack (name and lore) of the item in the 16x16 slot under the mouse.
    protected void m_7025_(PoseStack poseStack, int mouseX, int mouseY) {
        // Checks only the 16x16 slot area, without Minecraft's one-pixel margin, and records a
        // tooltip even while a stack is carried on the cursor.
        for (Slot slot : this.f_97732_.f_38839_) {
            int x = mouseX - this.f_97735_ - slot.f_40220_;
            int y = mouseY - this.f_97736_ - slot.f_40221_;
            if (x >= 0 && x < 16 && y >= 0 && y < 16 && !slot.m_7993_().m_41619_()) {
                TOOLTIPS.add(slot.m_7993_());
            }
        }
    }

    protected abstract void m_7286_(PoseStack poseStack, float partialTick, int mouseX, int mouseY);

    protected abstract void m_7027_(PoseStack poseStack, int mouseX, int mouseY);
}
