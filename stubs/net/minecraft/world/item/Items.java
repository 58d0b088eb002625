// Stand-in for Minecraft 1.21.11's Items (not the game): a few vanilla items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item IRON_SPEAR = register("iron_spear");
    public static final Item DIAMOND_SPEAR = register("diamond_spear");
    public static final Item STICK = register("stick");

    private Items() {}

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item());
    }
}
