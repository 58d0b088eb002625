// Stand-in for Minecraft 1.21.11's MobEffect (not the game).
package net.minecraft.world.effect;

public class MobEffect {
}
