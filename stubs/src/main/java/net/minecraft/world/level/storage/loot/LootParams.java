// Stand-in for Minecraft's LootParams (host not available here): the context of a loot roll; its Builder keeps nothing.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    public static class Builder {
        public Builder(ServerLevel level) {
        }
    }
}
