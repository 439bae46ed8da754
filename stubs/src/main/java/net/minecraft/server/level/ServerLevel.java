// Stand-in for Minecraft's ServerLevel (host not available here): the server's one level; ticks block entities and entities.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        // The server argument is ignored here; Minecraft's ServerLevel keeps it and returns it
        // from getServer().
        super(false);
    }

    public void tick() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            if (!be.isRemoved() && state.getBlock() instanceof EntityBlock block) {
                tickBlockEntity(block, state, be.getType(), be);
            }
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, BlockEntityType<T> type, BlockEntity be) {
        // The ticker is fetched from the block on every tick here; Minecraft binds it once, when
        // the block entity is added to its chunk.
        BlockEntityTicker<T> ticker = block.getTicker(this, state, type);
        if (ticker != null) {
            ticker.tick(this, be.getBlockPos(), state, (T) be);
        }
    }

    /** Stand-in only (redstone): on a change of power, the block at pos and its six neighbours get neighborChanged. */
    public void setPowered(BlockPos pos, boolean on) {
        if (on ? powered.add(pos) : powered.remove(pos)) {
            Block source = getBlockState(pos).getBlock();
            getBlockState(pos).handleNeighborChanged(this, pos, source, pos, false);
            updateNeighborsAt(pos, source);
        }
    }
}
