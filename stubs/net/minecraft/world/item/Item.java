// Stand-in for Minecraft 1.21.11's Item (not the game); its id is its key in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
}
