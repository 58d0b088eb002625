// Stand-in for Minecraft 1.21.11's ParticleOptions (not the game).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
