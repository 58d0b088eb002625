/*
 * Draws a short particle trail behind any living entity that moves forward fast while holding a
 * minecraft-namespace spear with Thunderclap Lunge. On each server entity tick, onEntityTick reads
 * a countdown from the entity's persistent data. While the countdown is positive it draws one
 * trail segment behind the entity and decrements it. Otherwise, if a second counter stored under
 * CAP_TICKS_KEY is not running, it checks the weapon, the enchantment level and the forward speed,
 * and arms the countdown. All state lives in the entity's persistent data, not in static fields.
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
 *THUNDERCLAP LUNGE:
 *Moving forward fast while holding an enchanted vanilla spear
 *arms a short server-side particle trail behind the entity
 */
@EventBusSubscriber(modid = EnchantedTechniques.MODID)
public final class ThunderclapLungeTrail {

    private static final ResourceKey<Enchantment> THUNDERCLAP_LUNGE =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("enchantedtechniques:thunderclap_lunge"));

    // custom dash tracking
    private static final String TC_TICKS_KEY = "et_tc_trail_ticks";
    /**
     * Arming happens on one tick and drawing starts on the next. Arming on tick 0 draws on ticks 1
     * through 6, and the speed check runs again on tick 7, so speed that keeps up re-arms the
     * trail.
     */
    private static final int TC_TICKS = 6;

    // another trail's tick counter; suppresses this trail while active
    private static final String CAP_TICKS_KEY = "et_cap_trail_ticks";
    /**
     * forwardSpeed is the velocity projected onto the look direction; 0.45 blocks per tick is 9
     * blocks per second.
     */
    private static final double FORWARD_SPEED_TRIGGER = 0.45; // blocks/tick forward speed

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity e)) return;
        if (!(e.level() instanceof ServerLevel level)) return;

        // An absent key counts as 0, so entities that were never armed go straight to the checks
        // below.
        int ticks = getInt(e, TC_TICKS_KEY, 0);
        if (ticks > 0) {
            // While counting down, the trail keeps drawing even if the spear has been put away or
            // the entity has slowed down.
            spawnThunderTrail(level, e);
            putInt(e, TC_TICKS_KEY, ticks - 1);
            return;
        }

        // This class only reads this counter and never writes it.
        if (getInt(e, CAP_TICKS_KEY, 0) > 0) {
            // another trail is active
            return;
        }

        ItemStack weapon = e.getMainHandItem();
        if (!isVanillaSpear(weapon)) return;

        int lvl = getLevel(level, THUNDERCLAP_LUNGE, weapon);
        if (lvl <= 0) return;

        // Detect "launched forward"
        Vec3 look = e.getLookAngle();
        Vec3 vel = e.getDeltaMovement();
        // Example: velocity (0.6, 0, 0) with look (0.8, 0, 0.6) gives 0.48, which is above the
        // trigger. Moving backward or sideways gives values at or below zero.
        double forwardSpeed = vel.dot(look);

        if (forwardSpeed > FORWARD_SPEED_TRIGGER) {
            putInt(e, TC_TICKS_KEY, TC_TICKS);
        }
    }

    private static void spawnThunderTrail(ServerLevel level, LivingEntity e) {
        Vec3 dir = e.getDeltaMovement();
        // Below a squared length of 1e-6, a speed under 0.001 blocks per tick, the look vector
        // stands in so that normalize gets a usable vector.
        if (dir.lengthSqr() < 1e-6) dir = e.getLookAngle();
        dir = dir.normalize();

        // The trail starts at 55% of the bounding box height above the feet.
        Vec3 start = e.position().add(0, e.getBbHeight() * 0.55, 0);

        double step = 0.22;
        // Eleven points 0.22 apart cover 2.2 blocks behind the start. Each point sends two
        // particles of each of two types, 44 particles per tick.
        int points = 11;
        double spread = 0.14;

        for (int i = 0; i < points; i++) {
            // Subtracting walks the points backward, against the direction of travel.
            Vec3 p = start.subtract(dir.scale(i * step));

            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, p.x, p.y, p.z, 2, spread, spread, spread, 0.0);
            level.sendParticles(ParticleTypes.END_ROD, p.x, p.y, p.z, 2, spread, spread, spread, 0.0);
        }
    }

    /**
     * getOrThrow throws if the key is not in the enchantment registry.
     */
    private static int getLevel(ServerLevel level, ResourceKey<Enchantment> key, ItemStack stack) {
        Holder<Enchantment> holder = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(key);
        return EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }

    private static int getInt(LivingEntity e, String key, int fallback) {
        // An absent key gives the fallback value.
        return e.getPersistentData().getInt(key).orElse(fallback);
    }

    private static void putInt(LivingEntity e, String key, int value) {
        e.getPersistentData().putInt(key, value);
    }

    /**
     * Vanilla spear check:
     * - minecraft item id path == "spear"
     * - OR path ends with "_spear"
     */
    private static boolean isVanillaSpear(ItemStack stack) {
        // The same check as in ThunderclapLungeLightning: only minecraft-namespace items whose
        // path is spear or ends with _spear pass.
        if (stack.isEmpty()) return false;

        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null) return false;
        if (!"minecraft".equals(id.getNamespace())) return false;

        String path = id.getPath();
        return "spear".equals(path) || path.endsWith("_spear");
    }

    private ThunderclapLungeTrail() {}
}
