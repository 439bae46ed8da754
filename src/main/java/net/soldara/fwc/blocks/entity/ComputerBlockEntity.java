package net.soldara.fwc.blocks.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.soldara.fwc.init.FwModBlockEntities;

/**
 * Block entity of the computer block; it holds no state yet.
 */
public class ComputerBlockEntity extends BlockEntity {

    public ComputerBlockEntity(BlockPos pos, BlockState state) {
        // The type comes from the registry holder, so this constructor works only after
        // FwModBlockEntities has been registered.
        super(FwModBlockEntities.COMPUTER.get(), pos, state);
    }
}
