// Stand-in for Minecraft 1.21.11's ParticleTypes (not the game): the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Only seven unregistered types exist here; the game registers many more particle types.
 */
public final class ParticleTypes {
    public static final SimpleParticleType DOLPHIN = new SimpleParticleType("dolphin");
    public static final SimpleParticleType BUBBLE = new SimpleParticleType("bubble");
    public static final SimpleParticleType SPLASH = new SimpleParticleType("splash");
    public static final SimpleParticleType WITCH = new SimpleParticleType("witch");
    public static final SimpleParticleType WAX_ON = new SimpleParticleType("wax_on");
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");

    private ParticleTypes() {}
}
