package net.seldetia.enchantedtechniques;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Sprays water particles behind a player while the Constant Flux flag is set. It only reads that
 * flag and never changes movement or state.
 */
@EventBusSubscriber(modid = "enchantedtechniques")
public final class ConstantFluxTrail {

    /**
     * Points fall up to 1.8 blocks behind; side offsets range over -0.35 to 0.35, a band 0.7
     * blocks wide.
     */
    private static final double TRAIL_LENGTH = 1.80;  // blocks
    private static final double RADIUS       = 0.35;

    // small vertical variety so it doesn't look like a flat comet
    private static final double UP_DOWN      = 0.55;

    // body level instead of hand
    private static final double BODY_Y       = 0.95;

    @SubscribeEvent
    public static void onPlayerTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;

        // Uses the dash's shared key, so the trail shows exactly while that flag is true.
        if (!player.getPersistentData().getBoolean(ConstantFluxDash.CF_ACTIVE_KEY).orElse(false)) return;

        Vec3 vel = player.getDeltaMovement();
        // Horizontal only, so the trail stays level while jumping or falling.
        Vec3 dir = new Vec3(vel.x, 0.0, vel.z); // horizontal direction

        // fallback if no real movement yet (e.g., just started)
        if (dir.lengthSqr() < 1.0e-5) {
            Vec3 look = player.getLookAngle();
            dir = new Vec3(look.x, 0.0, look.z);
        }
        // Looking straight up or down with no horizontal motion gives no heading, so nothing is
        // drawn this tick.
        if (dir.lengthSqr() < 1.0e-5) return;

        // Normalized so back and side offsets are in blocks. The perpendicular is (-z, x); for
        // example, heading +X gives +Z.
        dir = dir.normalize();

        // perpendicular for width
        Vec3 perp = new Vec3(-dir.z, 0.0, dir.x);

        double baseX = player.getX();
        double baseY = player.getY() + BODY_Y;
        double baseZ = player.getZ();

        // Each tick draws 22 points, each with one dolphin and one bubble particle. That is 44
        // particles plus about 7 splashes.
        ThreadLocalRandom r = ThreadLocalRandom.current();

        // random "spray" of points behind the player
        for (int i = 0; i < 22; i++) {
            double back  = r.nextDouble(0.0, TRAIL_LENGTH);            // how far behind
            double side  = r.nextDouble(-RADIUS, RADIUS);              // width spread
            double up    = r.nextDouble(-UP_DOWN, UP_DOWN);
            double jitter= r.nextDouble(-0.10, 0.10);                  // tiny random depth

            // Jitter along the heading shifts back by ±0.1, so points land from 0.1 ahead of the
            // body to 1.9 behind.
            double x = baseX - (dir.x * back) + (perp.x * side) + (dir.x * jitter);
            double y = baseY + up;
            double z = baseZ - (dir.z * back) + (perp.z * side) + (dir.z * jitter);

            // 1) DOLPHIN = nice angled teal streak "comet"
            level.sendParticles(
                    ParticleTypes.DOLPHIN,
                    x, y, z,
                    1,
                    0.02, 0.02, 0.02,
                    0.0
            );

            // 2) BUBBLE = adds fluffy cloud thickness
            level.sendParticles(
                    ParticleTypes.BUBBLE,
                    x, y, z,
                    1,
                    0.02, 0.02, 0.02,
                    0.0
            );

            // 3) occasional SPLASH sparkle (1 in 3 chance)
            if (r.nextInt(3) == 0) {
                level.sendParticles(
                        ParticleTypes.SPLASH,
                        x, y, z,
                        1,
                        0.03, 0.03, 0.03,
                        0.0
                );
            }
        }
    }

    private ConstantFluxTrail() {}
}
