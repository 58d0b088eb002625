/*
 * Draws expanding rings of blue dust in a plane facing a player's view, in front of the eyes,
 * whenever that player deals damage on the server while holding a main-hand item with the
 * drop_ripple_thrust enchantment. onIncomingDamage builds two unit axes for the ring plane, draws
 * one main ring and three smaller randomly offset rings at once, and queues each one as a Ripple
 * in the static ACTIVE list. onServerTick then redraws every queued ripple on each server tick,
 * with a growing radius and a shrinking particle size, until its countdown ends. spawnRing is the
 * drawing routine both handlers use. ACTIVE is shared by the two handlers without synchronization.
 */
package net.seldetia.enchantedtechniques;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side blue dust-ring ripples projected forward from the attacking player.
 * The rings expand quickly and fade out over ~0.6s; triggered when a player hits
 * something while holding an item with the enchantment in the main hand.
 */
public final class DropRippleThrustVisuals {
    private DropRippleThrustVisuals() {}

    public static final ResourceKey<Enchantment> DROP_RIPPLE_THRUST =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath(EnchantedTechniques.MODID, "drop_ripple_thrust"));

    /**
     * Each entry holds a ServerLevel reference until its countdown expires and the tick handler
     * removes it.
     */
    private static final List<Ripple> ACTIVE = new ArrayList<>();

    /**
     * Also the denominator of the age fraction in onServerTick, so changing it changes both how
     * long a ripple lasts and how fast it grows.
     */
    private static final int LIFE_TICKS = 12;
    /**
     * Distance in blocks from the eye position along the look vector to the main ring center.
     */
    private static final double FORWARD_OFFSET = 1.85;
    /**
     * Each drawing of a ring sends this many single-particle spawns, spaced evenly around the
     * circle.
     */
    private static final int POINTS = 32;

    /**
     * Start and end radius of the main ring in blocks; the secondary rings use their own random
     * radii.
     */
    private static final float R0 = 0.18f;
    private static final float R1 = 1.35f;

    // Light blue (0xRRGGBB)
    private static final int RIPPLE_COLOR = 0x2EA7FF;

    /**
     * Both listeners go on the game bus, and the mod bus argument is not used.
     */
    public static void init(IEventBus ignoredModBus) {
        NeoForge.EVENT_BUS.addListener(DropRippleThrustVisuals::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(DropRippleThrustVisuals::onServerTick);
    }

    // Any damage dealt by a player holding the enchanted item
    private static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        // sendParticles and Ripple both need a ServerLevel, not a plain Level.
        if (!(player.level() instanceof ServerLevel level)) return;

        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return;

        var ench = resolveEnchantmentHolder(player);
        if (ench == null) return;

        int levelGameplay = stack.getEnchantmentLevel(ench);
        int levelTag = EnchantmentHelper.getTagEnchantmentLevel(ench, stack);
        // Either the component level or the tag level being positive is enough.
        if (Math.max(levelGameplay, levelTag) <= 0) return;

        // Look direction + stable perpendicular plane
        Vec3 look = player.getLookAngle().normalize();
        Vec3 center = player.getEyePosition().add(look.scale(FORWARD_OFFSET));

        Vec3 up = new Vec3(0, 1, 0);
        // When the look is within about 18 degrees of vertical (|dot| > 0.95), crossing it with
        // world up would give a near-zero vector that cannot be normalized usefully, so the X axis
        // is used as the reference instead.
        if (Math.abs(look.dot(up)) > 0.95) up = new Vec3(1, 0, 0);

        // u is perpendicular to look. v = look × u is then perpendicular to both and has unit
        // length, so center + u·cos·r + v·sin·r traces a true circle facing the player.
        Vec3 u = look.cross(up).normalize();
        Vec3 v = look.cross(u).normalize();

        RandomSource rng = player.getRandom();

        // main ring
        spawnRing(level, center, u, v, R0, 1.25f);
        // The main ring is drawn here at R0. The first tick then draws it again at age 0, with
        // radius R0 and size 1.15.
        ACTIVE.add(new Ripple(level, center, u, v, LIFE_TICKS, R0, R1));

        // extra small secondary ripples
        for (int i = 0; i < 3; i++) {
            double ang = rng.nextDouble() * Math.PI * 2.0;
            // The secondary centers land 0.85 to 1.40 blocks from the main center, at a random
            // angle inside the ring plane.
            double dist = 0.85 + rng.nextDouble() * 0.55;

            Vec3 offset = u.scale(Math.cos(ang) * dist).add(v.scale(Math.sin(ang) * dist));
            Vec3 c2 = center.add(offset);

            float sR0 = 0.10f + rng.nextFloat() * 0.10f;
            // Secondary rings start at a radius of 0.10–0.20 and head toward 0.45–0.80.
            float sR1 = 0.45f + rng.nextFloat() * 0.35f;

            spawnRing(level, c2, u, v, sR0, 0.95f);
            ACTIVE.add(new Ripple(level, c2, u, v, LIFE_TICKS, sR0, sR1));
        }
    }

    private static void onServerTick(ServerTickEvent.Post event) {
        // An explicit iterator lets expired entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Ripple> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Ripple r = it.next();

            // Entries whose level reports client side are dropped without being drawn.
            if (r.level.isClientSide()) {
                it.remove();
                continue;
            }

            if (r.ticksLeft <= 0) {
                it.remove();
                continue;
            }

            int age = LIFE_TICKS - r.ticksLeft;
            // Example: with ticksLeft 6, age is 6 and t is 0.5. The main ring's radius is then
            // lerp(0.5, 0.18, 1.35) = 0.765 and its size is lerp(0.5, 1.15, 0.10) = 0.625.
            float t = age / (float) LIFE_TICKS;

            // The last draw happens at ticksLeft 1, where t = 11/12 and the main radius is about
            // 1.25, so R1 itself is never reached.
            float radius = Mth.lerp(t, r.r0, r.r1);
            float size = Mth.lerp(t, 1.15f, 0.10f);

            spawnRing(r.level, r.center, r.u, r.v, radius, size);

            // The decrement comes after drawing, so each ripple is drawn LIFE_TICKS times and
            // removed on the following tick, when ticksLeft is 0.
            r.ticksLeft--;
        }
    }

    private static void spawnRing(ServerLevel level, Vec3 center, Vec3 u, Vec3 v, float radius, float size) {
        // One options object is shared by all POINTS particles of this ring, with color
        // RIPPLE_COLOR and scale size.
        DustParticleOptions dust = new DustParticleOptions(RIPPLE_COLOR, size);

        // Server-side spawning -> requires DustParticleOptions
        for (int i = 0; i < POINTS; i++) {
            // Angles step by 2π/32, about 11.25 degrees per point.
            double a = (Math.PI * 2.0 * i) / POINTS;
            double cs = Math.cos(a);
            double sn = Math.sin(a);
            // Zero spread and zero speed in the call below keep each particle exactly on its
            // circle point.
            Vec3 p = center.add(u.scale(cs * radius)).add(v.scale(sn * radius));

            // Single-particle spawn so every position really has a particle
            level.sendParticles(dust, p.x, p.y, p.z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Same lookup as in the shield class; a missing entry gives null and the hit is skipped.
     */
    private static Holder<Enchantment> resolveEnchantmentHolder(Player player) {
        return player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(DROP_RIPPLE_THRUST)
                .orElse(null);
    }

    /**
     * The geometry is fixed when the ripple is created. Only ticksLeft changes, and only
     * onServerTick changes it.
     */
    private static final class Ripple {
        final ServerLevel level;
        final Vec3 center;
        final Vec3 u;
        final Vec3 v;
        int ticksLeft;

        final float r0;
        final float r1;

        Ripple(ServerLevel level, Vec3 center, Vec3 u, Vec3 v, int ticksLeft, float r0, float r1) {
            this.level = level;
            this.center = center;
            this.u = u;
            this.v = v;
            this.ticksLeft = ticksLeft;
            this.r0 = r0;
            this.r1 = r1;
        }
    }
}
