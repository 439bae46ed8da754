// Stand-in for Minecraft's ConfigurationTask (host not available here): a step of the configuration phase, named by its Type.
package net.minecraft.server.network;

import net.minecraft.resources.ResourceLocation;

public interface ConfigurationTask {
    /**
     * Minecraft's interface also declares start(Consumer), which this stub lacks.
     */
    Type type();

    record Type(ResourceLocation id) {
    }
}
