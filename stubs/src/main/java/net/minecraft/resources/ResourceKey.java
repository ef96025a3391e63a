// Stand-in for Minecraft's ResourceKey: one instance per name, so keys compare with ==.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    private static final Map<ResourceLocation, ResourceKey<?>> keys = new ConcurrentHashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceLocation location) {
        // Interned by location alone; Minecraft's keys also carry their registry's name.
        return (ResourceKey<T>) keys.computeIfAbsent(location, ResourceKey::new);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + location + "]";
    }
}
