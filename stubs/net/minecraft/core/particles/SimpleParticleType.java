// Stand-in for Minecraft 1.21.11's SimpleParticleType (not the game): a named particle.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
