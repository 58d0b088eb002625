// Stand-in for Minecraft 1.21.11's Enchantment (not the game): one per data/<namespace>/enchantment/<path>.json.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
