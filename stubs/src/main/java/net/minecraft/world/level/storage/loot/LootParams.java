// Stand-in for Minecraft's LootParams (host not available here): the context of a loot roll, here only its level.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    private LootParams() {
    }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }
    }
}
