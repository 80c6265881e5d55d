package garvitor.vhapmod.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Entries only register once BLOCKS is attached to the mod event bus.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "apvaulthuntersmod");

    /**
     * ModItems.CHECK_TABLE calls get() on this, which works only once the block registry has run.
     */
    public static final RegistryObject<Block> CHECK_TABLE = BLOCKS.register("check_table", CheckTableBlock::new);
}
