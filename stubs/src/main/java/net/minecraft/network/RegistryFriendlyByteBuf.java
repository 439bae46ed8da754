// Stand-in for Minecraft's RegistryFriendlyByteBuf (host not available here): the play-phase buffer (registries are global here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
