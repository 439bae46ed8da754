package net.soldara.fwc.blocks.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.soldara.fwc.blocks.SignalBlockerBlock;
import net.soldara.fwc.init.FwModBlockEntities;
import net.soldara.fwc.init.FwModEffects;

/**
 * Block Entity für den Signalblocker.
 */
public class SignalBlockerBlockEntity extends BlockEntity {

    // Redstone-Modi
    public static final int MODE_ALWAYS_ON = 0;  // Ignoriert Redstone - immer an
    public static final int MODE_INVERTED = 1;   // Nur wenn KEIN Signal anliegt (DEFAULT)
    public static final int MODE_DIRECT = 2;     // Nur wenn Signal anliegt

    // Radius-Grenzen
    public static final int DEFAULT_RADIUS = 16;
    public static final int MIN_RADIUS = 1;
    public static final int MAX_RADIUS = 128;

    // Konfiguration
    private int radius = DEFAULT_RADIUS;
    private int redstoneMode = MODE_INVERTED;
    private boolean manualEnabled = true;

    // Tick-Counter
    private int tickCounter = 0;

    /**
     * Only the registered SIGNAL_BLOCKER type is passed, so positions and states come straight
     * from the game when the block is placed or loaded.
     */
    public SignalBlockerBlockEntity(BlockPos pos, BlockState blockState) {
        super(FwModBlockEntities.SIGNAL_BLOCKER.get(), pos, blockState);
    }

    // Getter und Setter
    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        // Clamped to MIN_RADIUS..MAX_RADIUS, so 0 becomes 1 and 500 becomes 128.
        this.radius = Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, radius));
        setChanged();
    }

    public int getRedstoneMode() {
        return redstoneMode;
    }

    public void setRedstoneMode(int mode) {
        // Out-of-range modes are clamped, so -3 becomes MODE_ALWAYS_ON and 7 becomes MODE_DIRECT;
        // the default branch in isActive is then reached only if a mode is added.
        this.redstoneMode = Math.max(MODE_ALWAYS_ON, Math.min(MODE_DIRECT, mode));
        // The mode change can flip the active result, so the ENABLED property is recomputed before
        // marking the entity dirty.
        updateBlockState();
        setChanged();
    }

    public boolean isManualEnabled() {
        return manualEnabled;
    }

    /**
     * Setzt manuellen Status. Der Block-State wird nur serverseitig aktualisiert.
     */
    public void setManualEnabled(boolean enabled) {
        this.manualEnabled = enabled;
        updateBlockState();
        setChanged();
    }

    /**
     * Prueft ob ein Redstone-Signal anliegt.
     */
    public boolean isPowered() {
        if (level != null) {
            // Any powered neighbour counts; signal strength is not considered, only presence.
            return level.hasNeighborSignal(worldPosition);
        }
        return false;
    }

    /**
     * Prueft ob der Blocker aktiv ist, basierend auf manuellem Schalter UND Redstone-Modus.
     *
     * Logik:
     * - manualEnabled = false (AUS) -> Immer AUS
     * - manualEnabled = true (AN) -> Abhaengig vom Redstone-Modus:
     *   - MODE_ALWAYS_ON: AN (ignoriert Redstone)
     *   - MODE_INVERTED: AN wenn KEIN Signal (DEFAULT-Modus)
     *   - MODE_DIRECT: AN wenn Signal
     */
    public boolean isActive() {
        // Schalter muss AN sein
        if (!manualEnabled) {
            // The manual switch overrides every redstone mode, so no signal can turn an off
            // blocker on.
            return false;
        }

        boolean powered = isPowered();

        return switch (redstoneMode) {
            case MODE_ALWAYS_ON -> {
                // AN wenn Schalter AN (unabhaengig von Redstone)
                yield true;
            }
            case MODE_INVERTED -> {
                // DEFAULT-Modus: AN wenn KEIN Signal
                yield !powered;
            }
            case MODE_DIRECT -> {
                // Direkt-Modus: AN wenn Signal
                yield powered;
            }
            // Unknown modes fall back to active so a bad value never silently disables the
            // blocker.
            default -> true; // Fallback - immer an
        };
    }

    /**
     * Aktualisiert den Block-State nach einer Redstone-Aenderung (nur serverseitig).
     * Der Parameter wird nicht ausgewertet; der Status wird neu berechnet.
     */
    public void setPowered(boolean powered) {
        // The argument is ignored on purpose; state is always derived from isActive so a stale
        // caller value cannot desync it.
        if (level != null && !level.isClientSide()) {
            updateBlockState();
            setChanged();
        }
    }

    /**
     * Aktualisiert den Block-State basierend auf aktivem Status.
     */
    public void updateBlockState() {
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            if (state.hasProperty(SignalBlockerBlock.ENABLED)) {
                boolean active = isActive();
                // Writing only on change avoids a block update and neighbour notification every
                // time.
                if (state.getValue(SignalBlockerBlock.ENABLED) != active) {
                    // Flag 3 notifies neighbours and sends the change to clients so the rendered
                    // state follows.
                    level.setBlock(worldPosition, state.setValue(SignalBlockerBlock.ENABLED, active), 3);
                    setChanged();
                }
            }
        }
    }

    /**
     * Tick-Logik des Blocks. Wendet den Effekt auf Spieler im Radius an.
     *
     * @param level Der Level
     * @param pos Position des Blocks
     * @param state Aktueller Block-State
     * @param blocker Die Block Entity
     */
    public static void tick(Level level, BlockPos pos, BlockState state, SignalBlockerBlockEntity blocker) {
        if (level.isClientSide()) {
            return;
        }

        // Effekt nur alle 20 Ticks (1 Sekunde) aktualisieren
        blocker.tickCounter++;
        // Work runs once per 20 ticks; redstone changes between runs show up in the block state up
        // to a second late.
        if (blocker.tickCounter < 20) {
            return;
        }
        blocker.tickCounter = 0;

        // Redstone-Signal und isActive-Status aktualisieren
        boolean active = blocker.isActive();

        // Block-State synchron halten
        if (state.hasProperty(SignalBlockerBlock.ENABLED)) {
            // Compared against the state passed in, which the game supplies for this tick, so the
            // property converges even if setPowered was never called.
            if (state.getValue(SignalBlockerBlock.ENABLED) != active) {
                level.setBlock(pos, state.setValue(SignalBlockerBlock.ENABLED, active), 3);
            }
        }

        if (!active) {
            return;
        }

        // Effekt auf alle Spieler im Radius anwenden
        blocker.applySignalBlockedEffect(level, pos);
    }

    private void applySignalBlockedEffect(Level level, BlockPos pos) {
        double r = this.radius;
        // The box is only a coarse filter covering the cube of side 2r+1 around the block; the
        // sphere test below narrows it.
        AABB area = new AABB(pos).inflate(r);

        List<Player> players = level.getEntitiesOfClass(Player.class, area);
        // Comparing squared distances avoids a square root; with r = 16, rSq = 256.
        double rSq = r * r;
        Vec3 blockCenter = pos.getCenter();

        for (Player player : players) {
            // Distance is measured from the block centre, so a player exactly r blocks away on any
            // axis still qualifies.
            if (player.distanceToSqr(blockCenter) <= rSq) {
                // Effekt anwenden: Duration 100 Ticks (5 Sekunden), erneuert jede Sekunde.
                // Amplifier 0.
                player.addEffect(new MobEffectInstance(
                    FwModEffects.SIGNAL_BLOCKED,
                    100,
                    0,
                    true, // ambient
                    true, // particles
                    true  // icon
                ));
            }
        }
    }

    // NBT Serialisierung
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Radius", radius);
        tag.putInt("RedstoneMode", redstoneMode);
        tag.putBoolean("ManualEnabled", manualEnabled);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Radius")) {
            // Loaded values get the same clamp as setRadius, so hand-edited data cannot exceed the
            // limits; missing keys keep the field defaults.
            radius = Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, tag.getInt("Radius")));
        }
        if (tag.contains("RedstoneMode")) {
            redstoneMode = Math.max(MODE_ALWAYS_ON, Math.min(MODE_DIRECT, tag.getInt("RedstoneMode")));
        }
        if (tag.contains("ManualEnabled")) {
            manualEnabled = tag.getBoolean("ManualEnabled");
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // These keys must match saveAdditional and loadAdditional, which the client uses to read
        // the synced tag.
        CompoundTag tag = super.getUpdateTag(registries);
        tag.putInt("Radius", radius);
        tag.putInt("RedstoneMode", redstoneMode);
        tag.putBoolean("ManualEnabled", manualEnabled);
        return tag;
    }

    // Fuer Client-Sync
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // Sends getUpdateTag contents so the client screen can show radius, mode and switch state.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
