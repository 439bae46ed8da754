/*
 * Tests the signal blocker block: area scans that give players the blocked effect, redstone modes
 * with the manual switch, the config screen and update packet, and saving settings to NBT. Each
 * test places the block at one fixed spot through blocker() and checks both the block entity's
 * settings and the block state's ENABLED property, which should agree with isActive(). The
 * expected values show the rules: radius is clamped to 1..128, the redstone mode to 0..2, and a
 * missing manual flag loads as on. One test also checks that the small-size effect shrinks a
 * player and restores the scale.
 */
package net.soldara.fwc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.blocks.SignalBlockerBlock;
import net.soldara.fwc.blocks.entity.SignalBlockerBlockEntity;
import net.soldara.fwc.client.gui.SignalBlockerScreen;
import net.soldara.fwc.init.FwModBlocks;
import net.soldara.fwc.init.FwModEffects;
import net.soldara.fwc.init.FwModParticles;
import net.soldara.fwc.network.signalblocker.UpdateSignalBlockerC2SPacket;
import standin.Host;

class SignalBlockerTest extends HostTest {
    /**
     * Every test places the blocker here; the distances below are measured from this spot.
     */
    private static final BlockPos POS = new BlockPos(2, 0, 0);

    /**
     * Places the blocker and returns its block entity; the cast assumes the block always creates a
     * SignalBlockerBlockEntity.
     */
    private static SignalBlockerBlockEntity blocker() {
        Host.place(POS, FwModBlocks.SIGNAL_BLOCKER.get());
        return (SignalBlockerBlockEntity) Host.level().getBlockEntity(POS);
    }

    /**
     * Reads the ENABLED property from the block state; it should follow whether the blocker is
     * active.
     */
    private static boolean enabled() {
        return Host.level().getBlockState(POS).getValue(SignalBlockerBlock.ENABLED);
    }

    private static boolean blocked(ServerPlayer p) {
        return p.hasEffect(FwModEffects.SIGNAL_BLOCKED);
    }

    private static ServerPlayer creative(String name) {
        ServerPlayer p = Host.join(name);
        p.setGameMode(GameType.CREATIVE);
        return p;
    }

    @Test
    void blocksPlayersInsideRadiusUntilRedstoneSignal() {
        ServerPlayer inside = Host.join("SbIn"), outside = Host.join("SbOut");
        inside.setPos(7, 0, 0);
        // Offsets of 12 in x and 12 in z give about 16.97 blocks, past the default 16 radius
        // though each axis fits inside it.
        outside.setPos(14, 0, 12); // inside the search box, outside the sphere
        blocker();
        // The scan runs at tick 20: nothing applies after 19 ticks, and the effect shows up on the
        // 20th.
        Host.tick(19);
        assertFalse(blocked(inside));
        Host.tick(1);
        assertTrue(blocked(inside));
        assertFalse(blocked(outside));
        Host.tick(1);
        // The particles appear on the tick after the scan.
        assertTrue(Host.level().particles().contains(FwModParticles.EMP_PARTICLE.get()));

        // Power from the block above turns the blocker off in its default mode; the effect is
        // removed by hand so a stale one can't pass the check.
        Host.power(POS.above(), true);
        assertFalse(enabled());
        inside.removeEffect(FwModEffects.SIGNAL_BLOCKED);
        Host.tick(40);
        assertFalse(blocked(inside));
        Host.power(POS.above(), false);
        assertTrue(enabled());
        // When power is removed, the blocker turns back on and the next scan blocks the player
        // again.
        Host.tick(20);
        assertTrue(blocked(inside));
    }

    @Test
    void screenRoundTripChangesBlockEntity() {
        ServerPlayer p = Host.join("SbEve");
        SignalBlockerBlockEntity be = blocker();
        // In survival, using the block returns PASS and opens no screen.
        assertEquals(InteractionResult.PASS, Host.useBlock(p, POS));
        assertNull(Minecraft.getInstance().screen);

        p.setGameMode(GameType.CREATIVE);
        // In creative it returns CONSUME and opens the config screen.
        assertEquals(InteractionResult.CONSUME, Host.useBlock(p, POS));
        assertInstanceOf(SignalBlockerScreen.class, Minecraft.getInstance().screen);
        // +10 raises the default 16 to 26, the redstone button selects direct mode, and the toggle
        // turns manual off; saving sends the update and closes the screen.
        standin.Client.press("+10");
        standin.Client.press("Redstone: Desativar por Interferência");
        standin.Client.press("LIGADO [ON]");
        standin.Client.press("Salvar Config.");
        assertNull(Minecraft.getInstance().screen);
        assertEquals(26, be.getRadius());
        assertEquals(SignalBlockerBlockEntity.MODE_DIRECT, be.getRedstoneMode());
        assertFalse(be.isManualEnabled());
        // With manual off, the block state shows the blocker disabled.
        assertFalse(enabled());
        assertTrue(Host.sent(p).contains("§a[FurWatch] Bloqueador configurado: Raio de 26 blocos."));
    }

    @Test
    void settingsSurviveSaveAndLoad() {
        SignalBlockerBlockEntity be = blocker();
        be.setRadius(40);
        be.setRedstoneMode(SignalBlockerBlockEntity.MODE_ALWAYS_ON);
        be.setManualEnabled(false);
        SignalBlockerBlockEntity copy = new SignalBlockerBlockEntity(POS, be.getBlockState());
        // Saving and loading into a new block entity keeps the radius, the mode and the manual
        // flag.
        copy.loadWithComponents(be.saveWithoutMetadata(null), null);
        assertEquals(List.of(40, 0, false), List.of(copy.getRadius(), copy.getRedstoneMode(), copy.isManualEnabled()));

        CompoundTag bad = new CompoundTag();
        bad.putInt("Radius", 500);
        bad.putInt("RedstoneMode", -3);
        copy = new SignalBlockerBlockEntity(POS, be.getBlockState());
        copy.loadWithComponents(bad, null);
        // Out-of-range values clamp to 128 and 0, and a tag with no manual flag loads as on.
        assertEquals(List.of(128, 0, true), List.of(copy.getRadius(), copy.getRedstoneMode(), copy.isManualEnabled()));
    }

    @Test
    void smallSizeShrinksAndRestoresScale() {
        ServerPlayer p = Host.join("SbTiny");
        p.addEffect(new MobEffectInstance(FwModEffects.SMALL_SIZE, 5));
        // While the effect lasts the player's scale is 0.6; once it ends after 5 ticks it goes
        // back to 1.0.
        assertEquals(0.6, p.getScale(), 1e-6);
        Host.tick(5);
        assertFalse(p.hasEffect(FwModEffects.SMALL_SIZE));
        assertEquals(1.0, p.getScale(), 1e-6);
    }

    @Test
    void redstoneModesAndManualSwitch() {
        SignalBlockerBlockEntity be = blocker();
        // rows: mode; columns: unpowered, powered
        boolean[][] expected = {{true, true}, {true, false}, {false, true}};
        for (int mode = 0; mode < 3; mode++) {
            be.setRedstoneMode(mode);
            // Changing the mode alone must update the block state to match isActive().
            assertEquals(be.isActive(), enabled());
            for (int on = 0; on < 2; on++) {
                Host.power(POS.below(), on == 1);
                assertEquals(expected[mode][on], be.isActive(), "mode " + mode + " powered " + on);
                assertEquals(expected[mode][on], enabled());
                // Turning manual off overrides every mode and power state; it is turned back on so
                // the next case starts the same way.
                be.setManualEnabled(false);
                assertFalse(be.isActive());
                assertFalse(enabled());
                be.setManualEnabled(true);
            }
        }
    }

    @Test
    void packetClampsAndChecksSender() {
        ServerPlayer p = creative("SbPat");
        SignalBlockerBlockEntity be = blocker();
        // A radius of 0 clamps up to 1 and mode 7 down to 2.
        PacketDistributor.sendToServer(new UpdateSignalBlockerC2SPacket(POS, 0, 7, true));
        assertEquals(List.of(1, 2), List.of(be.getRadius(), be.getRedstoneMode()));
        // A radius of 500 clamps to 128 and mode −3 to 0, and the sender is told the clamped
        // radius.
        PacketDistributor.sendToServer(new UpdateSignalBlockerC2SPacket(POS, 500, -3, true));
        assertEquals(List.of(128, 0), List.of(be.getRadius(), be.getRedstoneMode()));
        assertTrue(Host.sent(p).contains("§a[FurWatch] Bloqueador configurado: Raio de 128 blocos."));

        // Sent from 10 blocks away, this update is ignored.
        p.setPos(12, 0, 0);
        PacketDistributor.sendToServer(new UpdateSignalBlockerC2SPacket(POS, 50, 1, false));
        p.setPos(0, 0, 0);
        p.setGameMode(GameType.SURVIVAL);
        // Sent from close by but in survival, it is ignored as well; the final check shows neither
        // ignored packet changed anything.
        PacketDistributor.sendToServer(new UpdateSignalBlockerC2SPacket(POS, 50, 1, false));
        assertEquals(List.of(128, 0, true), List.of(be.getRadius(), be.getRedstoneMode(), be.isManualEnabled()));
    }
}
