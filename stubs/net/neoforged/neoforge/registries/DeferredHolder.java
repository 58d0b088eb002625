// Stand-in for NeoForge 21.11's DeferredHolder (not the real library): reads its value from the built-in registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;

    public DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public Identifier getId() {
        return key.location();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the value up anew on each call, whereas NeoForge binds and caches the registry
        // holder.
        Registry<R> registry = BuiltInRegistries.ACCESS.lookupOrThrow(ResourceKey.<R>createRegistryKey(key.registry()));
        return (T) registry.get(key)
                .orElseThrow(() -> new IllegalStateException("Trying to access unbound value: " + key))
                .value();
    }
}
