// Stand-in for Minecraft 1.21.11's RegistryAccess (not the game): registries looked up by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

    static RegistryAccess of(Registry<?>... registries) {
        Map<ResourceKey<?>, Registry<?>> byKey = new HashMap<>();
        for (Registry<?> registry : registries) byKey.put(registry.key(), registry);
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                Registry<?> registry = byKey.get(key);
                if (registry == null) throw new IllegalStateException("Missing registry: " + key);
                return (Registry<T>) registry;
            }
        };
    }
}
