/*
 * Draws a particle trail each server tick behind a living entity that holds a minecraft-namespace
 * spear carrying Caprice Lunge. A countdown in the entity's persistent data drives it. While the
 * count is positive, each tick emits one trail segment and decrements it. At zero, the entity's
 * speed along its facing direction is tested, and if it is high enough the count is reset to start
 * a new run. A positive count under a second key stops a new run from starting.
 */
package net.seldetia.enchantedtechniques;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Caprice Lunge trail: when an entity holding a Caprice Lunge spear moves forward fast enough,
 * particles are spawned behind it for a few ticks.
 */
@EventBusSubscriber(modid = "enchantedtechniques")
public final class CapriceLungeTrail {

    private static final ResourceKey<Enchantment> CAPRICE_LUNGE = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.parse("enchantedtechniques:caprice_lunge")
    );

    /**
     * Persistent-data key for the remaining trail ticks; an absent key reads as 0, meaning no
     * trail.
     */
    private static final String CAP_TICKS_KEY = "et_cap_trail_ticks";
    /**
     * Set on the trigger tick, so emission begins the next tick. Counts 7 down to 1 give seven
     * emitting ticks. If the entity is still fast, a new run starts on the tick after, leaving one
     * quiet tick in every eight.
     */
    private static final int CAP_TICKS = 7;

    /**
     * Only read here: a positive value blocks starting a Caprice trail but does not interrupt one
     * already running.
     */
    private static final String TC_TICKS_KEY = "et_tc_trail_ticks";

    // Tune: "lunge engaged" detection by forward velocity component
    private static final double FORWARD_SPEED_TRIGGER = 0.33;

    private CapriceLungeTrail() {}

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity e)) return;
        if (!(e.level() instanceof ServerLevel level)) return;

        // Trail still running: emit and count down.
        if (getInt(e, CAP_TICKS_KEY, 0) > 0) {
            spawnCapriceTrail(level, e);
            putInt(e, CAP_TICKS_KEY, getInt(e, CAP_TICKS_KEY, 0) - 1);
            return;
        }
        // Another trail is running: don't start this one.
        if (getInt(e, TC_TICKS_KEY, 0) > 0) return;

        ItemStack weapon = e.getMainHandItem();
        if (!isVanillaSpear(weapon)) return;

        // must have Caprice
        int lvl = getLevel(level, CAPRICE_LUNGE, weapon);
        if (lvl <= 0) return;

        // Start the trail when moving forward fast enough.
        Vec3 look = e.getLookAngle();
        Vec3 vel = e.getDeltaMovement();
        // getLookAngle is a unit vector, so the dot product is the speed along the facing
        // direction. For example, velocity (0.4, -0.1, 0) while looking along +X gives 0.4, which
        // exceeds 0.33; strafing or backing away gives 0 or less.
        double forwardSpeed = vel.dot(look);

        if (forwardSpeed > FORWARD_SPEED_TRIGGER) {
            putInt(e, CAP_TICKS_KEY, CAP_TICKS);
        }
    }

    private static void spawnCapriceTrail(ServerLevel level, LivingEntity e) {
        // Trail points back along velocity, or along the look direction when nearly still
        Vec3 dir = e.getDeltaMovement();
        // A squared length under 1e-6 (speed below 0.001 per tick) is too small to normalize
        // usefully, so the look direction is used instead.
        if (dir.lengthSqr() < 1.0e-6) dir = e.getLookAngle();
        dir = dir.normalize();

        // emit at chest height
        Vec3 start = e.position().add(0.0, e.getBbHeight() * 0.55, 0.0);

        // Eleven points 0.22 apart reach from chest height to 2.2 blocks behind; each sends 3 + 2
        // particles with 0.14 random spread.
        int points = 11;
        double step = 0.22;

        for (int i = 0; i < points; i++) {
            Vec3 p = start.subtract(dir.scale(i * step));
            level.sendParticles(ParticleTypes.WITCH, p.x, p.y, p.z, 3, 0.14, 0.14, 0.14, 0.0);
            level.sendParticles(ParticleTypes.WAX_ON, p.x, p.y, p.z, 2, 0.14, 0.14, 0.14, 0.0);
        }
    }

    private static int getInt(LivingEntity e, String key, int fallback) {
        // Returns the fallback when the key holds no int.
        return e.getPersistentData().getInt(key).orElse(fallback);
    }

    private static void putInt(LivingEntity e, String key, int value) {
        e.getPersistentData().putInt(key, value);
    }

    private static int getLevel(ServerLevel level, ResourceKey<Enchantment> key, ItemStack stack) {
        Holder<Enchantment> holder = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(key);
        return EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }

    private static boolean isVanillaSpear(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null) return false;
        if (!"minecraft".equals(id.getNamespace())) return false;
        String path = id.getPath();
        return "spear".equals(path) || path.endsWith("_spear");
    }
}
