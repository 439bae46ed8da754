// Stand-in for Minecraft's Level (host not available here): block states, block entities and entities held in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** Stand-in redstone: positions that carry a signal. */
    protected final Set<BlockPos> powered = new HashSet<>();
    private final List<ParticleOptions> particles = new ArrayList<>();
    private DamageSources damageSources;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources();
        }
        return damageSources;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Keeps, creates or drops the block entity as the new block needs; flag 1 tells the six neighbours. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (!old.is(state.getBlock()) || !be.getType().isValid(state))) {
            be.setRemoved();
            blockEntities.remove(pos);
            be = null;
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (be == null) {
                be = entityBlock.newBlockEntity(pos, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(pos, be);
                }
            } else {
                be.setBlockState(state);
            }
        }
        // Only bit 1 is acted on in this stub, while Minecraft's Level also sends the change to
        // clients on bit 2 and honours its other flag bits.
        if ((flags & 1) != 0) {
            updateNeighborsAt(pos, old.getBlock());
        }
        return true;
    }

    protected void updateNeighborsAt(BlockPos pos, Block changed) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            getBlockState(n).handleNeighborChanged(this, n, changed, pos, false);
        }
    }

    /**
     * Always leaves air, even where a fluid stood, and plays no break effects, unlike Minecraft's
     * Level, which leaves the fluid's block and fires the break event.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock && this instanceof ServerLevel server) {
            for (ItemStack stack : state.getDrops(new LootParams.Builder(server))) {
                if (!stack.isEmpty()) {
                    addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
                }
            }
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Counts a signal at pos itself as well as at its six neighbours, while Minecraft's Level asks
     * each neighbouring block for the signal it gives off.
     */
    public boolean hasNeighborSignal(BlockPos pos) {
        if (powered.contains(pos)) {
            return true;
        }
        for (Direction d : Direction.values()) {
            if (powered.contains(pos.relative(d))) {
                return true;
            }
        }
        return false;
    }

    /** Nothing to send: clients learn block entity data from the mod's own packets. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Always accepts the entity, while Minecraft's server level refuses one whose UUID is already
     * present.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Living entities of the class whose box meets the area, spectators left out. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> !e.isSpectator());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entitiesOf(type, e -> e.getBoundingBox().intersects(area) && filter.test(e));
    }

    protected <T extends Entity> List<T> entitiesOf(Class<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(options);
    }

    /** Stand-in only: every particle added so far, in order. */
    public List<ParticleOptions> particles() {
        return particles;
    }
}
