/*
 * Carries out the Thunderclap Lunge melee effect for vanilla spear items. Before damage is applied
 * it adds one point per enchantment level, and after damage lands it spawns a visual-only
 * lightning bolt at the victim. @EventBusSubscriber registers both static handlers. Each one
 * checks the same things on its own: a server level, a living attacker that is also the direct
 * entity, a minecraft-namespace spear in the main hand, and a positive enchantment level. Nothing
 * is shared between the two events.
 */
package net.seldetia.enchantedtechniques;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Thunderclap Lunge
 * vanilla spear melee hits: +1 dmg per level
 * visual-only lightning at the hit location
 */
@EventBusSubscriber(modid = EnchantedTechniques.MODID)
public final class ThunderclapLungeLightning {

    private static final ResourceKey<Enchantment> THUNDERCLAP_LUNGE =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("enchantedtechniques:thunderclap_lunge"));

    /**
     * Added once per enchantment level, as a flat number rather than a multiplier.
     */
    private static final float BONUS_DAMAGE_PER_LEVEL = 1.0f;

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // The victim's level decides the side; only the server has a ServerLevel.
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;

        DamageSource source = event.getSource();

        if (!(source.getEntity() instanceof LivingEntity attacker)) return;
        // Melee only: an arrow or other projectile the attacker fired does not count.
        if (source.getDirectEntity() != attacker) return;

        ItemStack weapon = attacker.getMainHandItem();
        // Only the main hand counts, so a spear held in the off hand does nothing.
        if (!isVanillaSpear(weapon)) return;

        int lvl = getThunderclapLevel(level, weapon);
        if (lvl <= 0) return;

        // The bonus goes on top of the amount earlier listeners left. For example, 5.0 at level 3
        // becomes 8.0.
        event.setAmount(event.getAmount() + BONUS_DAMAGE_PER_LEVEL * lvl);
    }

    @SubscribeEvent
    public static void onPostDamage(LivingDamageEvent.Post event) {
        // Fires after damage is applied, so getNewDamage reflects every reduction that happened
        // first.
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;

        // only spawn if damage actually landed
        if (event.getNewDamage() <= 0.0F) return;

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();

        if (!(source.getEntity() instanceof LivingEntity attacker)) return;
        // Same melee-only check as in onIncomingDamage, so bolts from projectile hits are skipped.
        if (source.getDirectEntity() != attacker) return;

        ItemStack weapon = attacker.getMainHandItem();
        if (!isVanillaSpear(weapon)) return;

        int lvl = getThunderclapLevel(level, weapon);
        if (lvl <= 0) return;

        // create can return null, and then no bolt is spawned.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
        if (bolt == null) return;

        // A visual-only bolt neither harms entities nor starts fires; it only shows the flash and
        // the effect.
        bolt.setVisualOnly(true);

        // The bolt is placed at the victim's feet position at the moment the damage landed.
        bolt.setPos(victim.getX(), victim.getY(), victim.getZ());
        level.addFreshEntity(bolt);
    }

    /**
     * getOrThrow throws if the enchantment key is missing from the registry, so every spear hit
     * would then fail here instead of being skipped.
     */
    private static int getThunderclapLevel(ServerLevel level, ItemStack stack) {
        Holder<Enchantment> holder = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(THUNDERCLAP_LUNGE);

        // Returns 0 for an item without the enchantment. Unlike the drop-ripple classes, tag-based
        // levels are not checked.
        return EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }

    /**
     * The namespace test rules out items from other mods: minecraft:spear and any minecraft path
     * ending in _spear pass, while someothermod:iron_spear fails.
     */
    private static boolean isVanillaSpear(ItemStack stack) {
        if (stack.isEmpty()) return false;

        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null) return false;
        if (!"minecraft".equals(id.getNamespace())) return false;

        String path = id.getPath();
        return "spear".equals(path) || path.endsWith("_spear");
    }

    private ThunderclapLungeLightning() {}
}
