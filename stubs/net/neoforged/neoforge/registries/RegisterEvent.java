// Stand-in for NeoForge 21.11's RegisterEvent (not the real library): registers into the built-in registries.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Identifier name, Supplier<T> valueSupplier) {
        Registry.register(BuiltInRegistries.ACCESS.lookupOrThrow(registryKey), name, valueSupplier.get());
    }
}
