// Stand-in for Minecraft 1.21.11's ItemCooldowns (not the game): cooldown ends per item, in game ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

public class ItemCooldowns {
    private final Map<Item, Long> ends = new HashMap<>();
    private final LongSupplier gameTime;

    public ItemCooldowns(LongSupplier gameTime) {
        this.gameTime = gameTime;
    }

    public void addCooldown(ItemStack stack, int ticks) {
        ends.put(stack.getItem(), gameTime.getAsLong() + ticks);
    }

    public boolean isOnCooldown(ItemStack stack) {
        return gameTime.getAsLong() < ends.getOrDefault(stack.getItem(), Long.MIN_VALUE);
    }
}
