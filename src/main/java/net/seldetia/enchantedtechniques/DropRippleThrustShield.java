/*
 * Plays a ripple sound and gives a player a two-second Resistance effect at amplifier 255 each
 * time that player deals damage on the server while holding a main-hand item with the
 * drop_ripple_thrust enchantment. init adds onIncomingDamage to the game event bus. The handler
 * checks the attacker, the side and the held item, looks up the enchantment through
 * resolveEnchantmentHolder, and then applies the effect. No state is kept between hits.
 */
package net.seldetia.enchantedtechniques;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class DropRippleThrustShield {
    private DropRippleThrustShield() {}

    // Enchantment id: enchantedtechniques:drop_ripple_thrust
    public static final ResourceKey<Enchantment> DROP_RIPPLE_THRUST =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("enchantedtechniques", "drop_ripple_thrust"));

    /**
     * Effect length in ticks, passed straight to the MobEffectInstance below.
     */
    private static final int DURATION_TICKS = 40; // 2.0s

    /**
     * The mod bus argument is not used; the listener goes on the game bus NeoForge.EVENT_BUS.
     */
    public static void init(IEventBus ignoredModBus) {
        // Server-side incoming damage listener
        NeoForge.EVENT_BUS.addListener(DropRippleThrustShield::onIncomingDamage);
    }

    private static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // The player must be the entity that caused the damage, so the effect goes to the
        // attacker, not to the entity being hit.
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return;

        // Resolve the enchantment holder from the server registry.
        var ench = resolveEnchantmentHolder(player);
        // A missing registry entry gives null, and the hit is ignored.
        if (ench == null) return;

        // Check component + datapack-tag level
        int levelGameplay = stack.getEnchantmentLevel(ench);
        int levelTag = EnchantmentHelper.getTagEnchantmentLevel(ench, stack);
        // Taking the higher value means either source alone is enough, e.g. gameplay level 0 and
        // tag level 2 gives 2. Any positive level gives the same effect.
        int level = Math.max(levelGameplay, levelTag);
        if (level <= 0) return;

        // Ripple sound + grant Resistance 255 for the duration
        player.level().playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                ModSounds.DROP_RIPPLE.get(),
                player.getSoundSource(),
                1.0f, 1.0f
        );

        // Arguments are effect, duration, amplifier, ambient=false, particles visible=false and
        // icon shown=true.
        player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, DURATION_TICKS, 255, false, false, true));
    }

    /**
     * lookupOrThrow throws if the enchantment registry itself is absent, while a missing entry
     * only turns into null through orElse.
     */
    private static Holder<Enchantment> resolveEnchantmentHolder(Player player) {
        return player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(DROP_RIPPLE_THRUST)
                .orElse(null);
    }
}
