// Stand-in for Minecraft 1.21.11's DustParticleOptions (not the game): colour 0xRRGGBB and scale.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
}
