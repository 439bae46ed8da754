// Stand-in for Minecraft's FriendlyByteBuf (host not available here): a ByteBuf over a source buffer's content, plus the mod's helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;

// Netty's duplicate shares the source's content (with its own read and write positions), which is all the host needs.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Minecraft's wrapper instead moves the source's own positions.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeUtf(String string) {
        ByteBufCodecs.STRING_UTF8.encode(this, string);
        return this;
    }

    public String readUtf() {
        return ByteBufCodecs.STRING_UTF8.decode(this);
    }
}
