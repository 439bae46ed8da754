// Stand-in for Minecraft's ClientboundBlockEntityDataPacket (host not available here): a block entity's update tag for clients.
package net.minecraft.network.protocol.game;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private ClientboundBlockEntityDataPacket() {
    }

    // The tag is taken now, as the real packet does; the stand-in's registry lookup has nothing to look up.
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        blockEntity.getUpdateTag(new HolderLookup.Provider() { });
        // Keeps no position, type or tag, unlike Minecraft's packet.
        return new ClientboundBlockEntityDataPacket();
    }
}
