package net.seldetia.enchantedtechniques;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Caprice Lunge: a damaging hit with a vanilla spear poisons the target.
 * Poison lasts longer and is stronger with higher enchantment levels.
 */
@EventBusSubscriber(modid = "enchantedtechniques")
public final class CapriceLungePoison {

    private static final ResourceKey<Enchantment> CAPRICE_LUNGE = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.parse("enchantedtechniques:caprice_lunge")
    );

    private CapriceLungePoison() {}

    @SubscribeEvent
    public static void onPostDamage(LivingDamageEvent.Post event) {
        // Runs only on the server level, which is also needed to look up the enchantment registry.
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;

        // Only if damage was actually dealt
        if (event.getNewDamage() <= 0.0F) return;

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        // Damage with no causing entity, or one that isn't living, never poisons.
        if (!(source.getEntity() instanceof LivingEntity attacker)) return;
        // Only a hit with the spear itself; an arrow or other projectile the attacker fired does not count.
        if (source.getDirectEntity() != attacker) return;

        // The main-hand item is read when damage lands; an off-hand spear never triggers this.
        ItemStack weapon = attacker.getMainHandItem();
        if (!isVanillaSpear(weapon)) return;

        int lvl = getCapriceLevel(level, weapon);
        if (lvl <= 0) return;

        // 3s at level I, +2s per further level; amplifier follows the level
        int durationTicks = 60 + (lvl - 1) * 40;
        // Example: level III gives 60 + 2 * 40 = 140 ticks (7s) and amplifier 2, i.e. Poison III.
        int amplifier = lvl - 1;
        victim.addEffect(new MobEffectInstance(MobEffects.POISON, durationTicks, amplifier));
    }

    private static int getCapriceLevel(ServerLevel level, ItemStack stack) {
        // getOrThrow throws if the enchantment key is not in this level's registry.
        Holder<Enchantment> holder = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(CAPRICE_LUNGE);
        return EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }

    private static boolean isVanillaSpear(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null) return false;
        // Only the minecraft namespace counts; spear-named items from other mods are rejected.
        if (!"minecraft".equals(id.getNamespace())) return false;
        // *_spear is also considered a spear.
        String path = id.getPath();
        return "spear".equals(path) || path.endsWith("_spear");
    }
}
