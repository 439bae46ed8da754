/*
 * Registers the computer and signal blocker block entity types in a deferred register under the
 * fursmp namespace. The holders resolve only after this register has been attached to a mod event
 * bus. Each supplier runs at registration time and calls FwModBlocks.COMPUTER.get() or
 * SIGNAL_BLOCKER.get(), so those blocks must already be registered then. Each type is valid only
 * on its single block.
 */
package net.soldara.fwc.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.soldara.fwc.blocks.entity.ComputerBlockEntity;
import net.soldara.fwc.blocks.entity.SignalBlockerBlockEntity;

public class FwModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "fursmp");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ComputerBlockEntity>> COMPUTER =
            BLOCK_ENTITIES.register("computer", () ->
                    BlockEntityType.Builder.of(ComputerBlockEntity::new,
                            FwModBlocks.COMPUTER.get()
                    ).build(null)
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SignalBlockerBlockEntity>> SIGNAL_BLOCKER =
            BLOCK_ENTITIES.register("signal_blocker", () ->
                    BlockEntityType.Builder.of(SignalBlockerBlockEntity::new,
                            FwModBlocks.SIGNAL_BLOCKER.get()
                    ).build(null)
            );
}
