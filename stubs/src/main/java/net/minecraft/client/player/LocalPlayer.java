// Stand-in for Minecraft's LocalPlayer (host not available here): the client's player, mirroring the bound ServerPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

// Instead of server-to-client sync, state is read straight from the bound ServerPlayer, inventory included.
public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, new BlockPos(0, 0, 0), 0.0F, server.getGameProfile());
        this.server = server;
    }

    @Override
    public boolean isCreative() {
        return server.isCreative();
    }

    @Override
    public boolean isSpectator() {
        return server.isSpectator();
    }

    @Override
    public boolean isAlive() {
        return server.isAlive();
    }

    @Override
    public Inventory getInventory() {
        return server.getInventory();
    }

    @Override
    public RandomSource getRandom() {
        return server.getRandom();
    }

    @Override
    public Vec3 position() {
        return server.position();
    }

    @Override
    public double getX() {
        return server.getX();
    }

    @Override
    public double getY() {
        return server.getY();
    }

    @Override
    public double getZ() {
        return server.getZ();
    }

    @Override
    public double getEyeY() {
        return server.getEyeY();
    }

    @Override
    public Vec3 getLookAngle() {
        return server.getLookAngle();
    }

    // Real: sends ServerboundContainerClosePacket, whose server side closes the matching menu; then closes locally.
    @Override
    public void closeContainer() {
        if (server.containerMenu != server.inventoryMenu && server.containerMenu.containerId == containerMenu.containerId) {
            server.closeContainer();
        }
        super.closeContainer();
    }
}
