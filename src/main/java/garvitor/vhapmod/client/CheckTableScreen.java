/*
 * Draws the Check Table container and two paging buttons. The buttons only send a
 * CheckTableSelectSphereMessage, so the shown sphere changes when the server-side menu updates,
 * not here. Each background pass re-enables the buttons from the menu's selected and unlocked
 * sphere counts, then paints a panel and a darker square behind every slot.
 */
package garvitor.vhapmod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import garvitor.vhapmod.ModNetwork;
import garvitor.vhapmod.menu.CheckTableMenu;
import garvitor.vhapmod.network.CheckTableSelectSphereMessage;

/**
 * The Check Table shop: the 5x5 grid of the selected sphere over the player's inventory, with
 * buttons to page through the unlocked spheres.
 */
public class CheckTableScreen extends AbstractContainerScreen<CheckTableMenu> {
    private Button previousButton;
    private Button nextButton;

    public CheckTableScreen(CheckTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Tall enough for the hotbar, which the menu places at y 186.
        this.f_97727_ = 210;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Both buttons ask for the sphere next to the currently selected one, with no range check
        // here.
        this.previousButton = this.m_142416_(new Button(this.f_97735_ + 106, this.f_97736_ + 60, 20, 20, new TextComponent("<"),
                button -> this.selectSphere(this.f_97732_.getSelectedSphere() - 1)));
        this.nextButton = this.m_142416_(new Button(this.f_97735_ + 148, this.f_97736_ + 60, 20, 20, new TextComponent(">"),
                button -> this.selectSphere(this.f_97732_.getSelectedSphere() + 1)));
    }

    /**
     * The server clamps the sphere to the unlocked ones.
     */
    private void selectSphere(int sphere) {
        ModNetwork.CHANNEL.sendToServer(new CheckTableSelectSphereMessage(sphere));
    }

    @Override
    protected void m_7286_(PoseStack poseStack, float partialTick, int mouseX, int mouseY) {
        // Previous works only above sphere 0 and next only while another unlocked sphere follows;
        // with sphere 1 selected of 2 unlocked, 1 + 1 < 2 is false, so next is disabled.
        this.previousButton.f_93623_ = this.f_97732_.getSelectedSphere() > 0;
        this.nextButton.f_93623_ = this.f_97732_.getSelectedSphere() + 1 < this.f_97732_.getUnlockedSphereCount();
        m_93172_(poseStack, this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFFC6C6C6);
        for (Slot slot : this.f_97732_.f_38839_) {
            int x = this.f_97735_ + slot.f_40220_;
            int y = this.f_97736_ + slot.f_40221_;
            // Each slot square reaches one pixel beyond its 16-pixel icon on every side.
            m_93172_(poseStack, x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
        }
    }

    @Override
    protected void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {
        this.f_96547_.m_92883_(poseStack, this.f_96539_.getString(), 8, 6, 0x404040);
        // Spheres are shown one-based against the total, so index 1 of 2 reads Sphere 2 / 2, as
        // the paging test checks.
        String sphere = "Sphere " + (this.f_97732_.getSelectedSphere() + 1) + " / " + this.f_97732_.getTotalSphereCount();
        this.f_96547_.m_92883_(poseStack, sphere, 106, 44, 0x404040);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
        // Called after the full render; the shop test relies on this to collect the hovered slot's
        // tooltip.
        this.m_7025_(poseStack, mouseX, mouseY);
    }
}
