/*
 * Block side of the signal blocker. It keeps one boolean, ENABLED, in its block state, and all its
 * logic runs on the server. The ticker hook passes server ticks to the block entity. Neighbour
 * updates forward the current redstone signal to that entity at once. When a creative player
 * right-clicks on the server, the entity's settings are sent in an
 * OpenSignalBlockerScreenS2CPacket so the client can show the configuration screen.
 */
package net.soldara.fwc.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.blocks.entity.SignalBlockerBlockEntity;
import net.soldara.fwc.init.FwModBlockEntities;
import net.soldara.fwc.network.signalblocker.OpenSignalBlockerScreenS2CPacket;

/**
 * Signal blocker block. ENABLED mirrors the block entity's active state; only creative players can
 * open the configuration screen.
 */
public class SignalBlockerBlock extends BaseEntityBlock {

    /**
     * BaseEntityBlock requires this codec. simpleCodec rebuilds the block from its Properties
     * alone, which is enough because the constructor takes nothing else.
     */
    public static final MapCodec<SignalBlockerBlock> CODEC = simpleCodec(SignalBlockerBlock::new);
    /**
     * As a block state property, it is saved with the chunk and sent to clients like any other
     * state.
     */
    public static final BooleanProperty ENABLED = BooleanProperty.create("enabled");

    public SignalBlockerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts enabled, matching the entity defaults (manual on, inverted mode, no signal).
        registerDefaultState(stateDefinition.any().setValue(ENABLED, true));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // ENABLED must be declared here, or the setValue call in the constructor would throw,
        // because the state would not contain that property.
        builder.add(ENABLED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SignalBlockerBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The effect is applied by the server only.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper returns a ticker only when the requested type is SIGNAL_BLOCKER; any
        // other type gets null.
        return createTickerHelper(type, FwModBlockEntities.SIGNAL_BLOCKER.get(), SignalBlockerBlockEntity::tick);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        // hasNeighborSignal is true when any neighbour powers this position, so removing the last
        // power source passes false.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SignalBlockerBlockEntity blocker) {
            // Recomputes ENABLED at once instead of waiting for the next 20-tick update.
            blocker.setPowered(level.hasNeighborSignal(pos));
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Non-creative players get PASS, so the click is not consumed and falls through to normal
        // use handling.
        if (!player.isCreative()) {
            return InteractionResult.PASS;
        }
        // Only the server builds the packet, from the entity's current settings. The client does
        // nothing here but still reports success below.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof SignalBlockerBlockEntity blocker) {
            PacketDistributor.sendToPlayer(serverPlayer, new OpenSignalBlockerScreenS2CPacket(
                    pos, blocker.getRadius(), blocker.getRedstoneMode(), blocker.isManualEnabled(), blocker.isActive()));
        }
        // sidedSuccess returns SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape, so MODEL is needed for the block
        // to be drawn at all.
        return RenderShape.MODEL;
    }
}
