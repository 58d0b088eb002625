// Stand-in for Minecraft 1.21.11's BuiltInRegistries (not the game): the items and sound events.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);
    public static final Registry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
    public static final RegistryAccess ACCESS = RegistryAccess.of(ITEM, SOUND_EVENT);

    private BuiltInRegistries() {}
}
