/*
 * Plays the Constant Flux slash sound at the victim when incoming damage comes from a player whose
 * dash flag is set and who is still using a minecraft-namespace spear carrying Constant Flux. The
 * flag is read from the same persistent-data key the dash handler writes, so the sound only fires
 * during a dash. A per-player game-time stamp reduces several hits in one tick to one sound.
 */
package net.seldetia.enchantedtechniques;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Plays CONSTANTFLUX_SLASH when the player (Constant Flux user) hits something
 * while their Constant Flux is active.
 *
 * Relies only on the shared PersistentData key: "et_cf_active".
 */
@EventBusSubscriber(modid = "enchantedtechniques")
public final class ConstantFluxSlashSfx {

    private static final ResourceKey<Enchantment> CONSTANT_FLUX = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.parse("enchantedtechniques:constant_flux")
    );

    // Shared flag written by ConstantFluxDash
    private static final String CF_ACTIVE_KEY = "et_cf_active";

    // Per-tick de-dupe so several hits in one tick play a single sound
    private static final String LAST_SLASH_TICK_KEY = "et_cf_last_slash_tick";

    private ConstantFluxSlashSfx() {}

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        // getEntity is the responsible entity rather than the direct one, so damage the player
        // causes indirectly also passes if the other checks hold.
        if (!(source.getEntity() instanceof Player attacker)) return;

        // Must have Constant Flux dash ACTIVE (set/unset elsewhere)
        if (!getBool(attacker, CF_ACTIVE_KEY, false)) return;

        // Must be using a spear
        if (!attacker.isUsingItem()) return;
        // The flag alone is not enough: the item currently in use must itself be an enchanted
        // spear.
        ItemStack using = attacker.getUseItem();
        if (!isVanillaSpear(using)) return;

        // Must have Constant Flux enchant
        int lvl = getLevel(attacker.registryAccess(), CONSTANT_FLUX, using);
        if (lvl <= 0) return;

        // Play once per tick per player
        long now = level.getGameTime();
        // The -999 default precedes any game time, so the first hit always plays. For example, if
        // two victims are hit at tick 5000, the first stores 5000 and plays, and the second
        // matches and returns.
        long last = getLong(attacker, LAST_SLASH_TICK_KEY, -999L);
        if (last == now) return;
        putLong(attacker, LAST_SLASH_TICK_KEY, now);

        // A null player argument sends the sound to every nearby player, including the attacker.
        level.playSound(
                null,
                victim.getX(), victim.getY(), victim.getZ(),
                ModSounds.CONSTANTFLUX_SLASH.get(),
                SoundSource.PLAYERS,
                1.0F, 1.0F
        );
    }

    private static int getLevel(RegistryAccess access, ResourceKey<Enchantment> key, ItemStack stack) {
        Holder<Enchantment> holder = access.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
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

    private static boolean getBool(LivingEntity e, String key, boolean fallback) {
        return e.getPersistentData().getBoolean(key).orElse(fallback);
    }

    /**
     * Returns the fallback when the key holds no long.
     */
    private static long getLong(LivingEntity e, String key, long fallback) {
        return e.getPersistentData().getLong(key).orElse(fallback);
    }

    private static void putLong(LivingEntity e, String key, long value) {
        e.getPersistentData().putLong(key, value);
    }
}
