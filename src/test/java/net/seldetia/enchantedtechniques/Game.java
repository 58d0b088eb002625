/*
 * Test helpers: start() loads the mod and returns a new level whose enchantment registry came from
 * the JSON files under data folders on the class path. enchanted() looks one of the mod's
 * enchantments up in that level and applies it to a fresh stack.
 */
package net.seldetia.enchantedtechniques;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.fml.ModLoader;

/** Starts the mod through the stand-in loader and makes enchanted items. */
final class Game {
    private Game() {}

    static ServerLevel start() {
        ModLoader.load();
        return new ServerLevel();
    }

    /**
     * Throws IllegalStateException when no enchantment JSON with this id was found.
     */
    static Holder<Enchantment> enchantment(ServerLevel level, String id) {
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(
                Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(EnchantedTechniques.MODID, id)));
    }

    static ItemStack enchanted(ServerLevel level, Item item, String enchantment, int enchantmentLevel) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment(level, enchantment), enchantmentLevel);
        return stack;
    }
}
