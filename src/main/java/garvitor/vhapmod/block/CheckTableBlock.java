/*
 * Block that, when used on the server, opens a CheckTableMenu for the using player through Forge's
 * NetworkHooks, titled by a translation key; the client side only returns a result.
 */
package garvitor.vhapmod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import garvitor.vhapmod.menu.CheckTableMenu;

/**
 * The Check Table: using it opens the shop for that player.
 */
public class CheckTableBlock extends Block {
    public CheckTableBlock() {
        super(Properties.m_60939_(Material.f_76320_));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer) {
            // openGui builds the menu on the server and has the client open its matching screen;
            // the opener argument is not used, only the inventory is passed to the menu.
            NetworkHooks.openGui(serverPlayer, new SimpleMenuProvider(
                    (containerId, inventory, opener) -> new CheckTableMenu(containerId, inventory),
                    new TranslatableComponent("container.apvaulthuntersmod.check_table")));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
