// Stand-in for Minecraft's ResourceKey (host not available here): an id within a given registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation registryName) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), registryName);
    }

    public ResourceLocation location() { return location; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && registryName.equals(k.registryName) && location.equals(k.location);
    }

    @Override
    public int hashCode() { return 31 * registryName.hashCode() + location.hashCode(); }

    @Override
    public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
