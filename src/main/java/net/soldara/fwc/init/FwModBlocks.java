/*
 * Registers three blocks in one fursmp DeferredRegister. Each supplier runs only when the register
 * fires. For that reason FwModItems fetches SIGNAL_BLOCKER and LUCKY_BLOCK inside its own item
 * suppliers rather than at class load.
 */
package net.soldara.fwc.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.soldara.fwc.blocks.SignalBlockerBlock;
import net.soldara.fwc.economy.blocks.LuckyBlock;

/**
 * Blocks registered under the fursmp namespace.
 */
public class FwModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "fursmp");

    /**
     * Hardness 3.0 and blast resistance 6.0. COMPUTER below has the same resistance but hardness
     * 2.0, so it breaks faster.
     */
    public static final DeferredHolder<Block, SignalBlockerBlock> SIGNAL_BLOCKER =
            BLOCKS.register("signal_blocker", () -> new SignalBlockerBlock(BlockBehaviour.Properties.of()
                    .sound(SoundType.METAL)
                    .strength(3.0f, 6.0f)));

    public static final DeferredHolder<Block, Block> COMPUTER =
            BLOCKS.register("computer", () -> new Block(BlockBehaviour.Properties.of()
                    .sound(SoundType.METAL)
                    .strength(2.0f, 6.0f)));

    /**
     * No properties are passed here; the no-argument factory LuckyBlock.create builds the block.
     */
    public static final DeferredHolder<Block, LuckyBlock> LUCKY_BLOCK =
            BLOCKS.register("lucky_block", LuckyBlock::create);
}
