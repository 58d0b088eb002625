// Stand-in game run (not part of the mod): loads the mod through the stand-in loader and shows each enchantment at work.
package standin;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        ModLoader.load();
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        Zombie zombie = new Zombie(level);
        zombie.setPos(0, 0, 3);
        level.addFreshEntity(player);
        level.addFreshEntity(zombie);
        player.setOnGround(true);

        System.out.println("== Constant Flux: dash while using the spear");
        player.getInventory().setItem(0, spear(level, Items.IRON_SPEAR, "constant_flux", 1));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 3; i++) {
            level.tick();
            System.out.println("tick " + level.getGameTime() + ": velocity " + player.getDeltaMovement()
                    + ", position " + player.position() + ", dolphin particles so far " + level.particleCount(ParticleTypes.DOLPHIN::equals));
        }
        zombie.hurtServer(level, new DamageSource(player), 1.0F);
        player.stopUsingItem();
        level.tick();
        System.out.println("released: velocity " + player.getDeltaMovement() + ", packets " + player.connection.sent
                + ", slot 0 on cooldown " + player.getCooldowns().isOnCooldown(player.getInventory().getItem(0)));
        sounds(level);

        System.out.println("== Drop Ripple Thrust: hit with it in the main hand");
        player.getInventory().setSelectedSlot(1);
        player.getInventory().setItem(1, spear(level, Items.IRON_SPEAR, "drop_ripple_thrust", 1));
        zombie.hurtServer(level, new DamageSource(player), 1.0F);
        MobEffectInstance resistance = player.getEffect(MobEffects.RESISTANCE);
        System.out.println("resistance amplifier " + resistance.getAmplifier() + " for " + resistance.getDuration()
                + " ticks; ripple dust particles at the hit " + level.particleCount(DustParticleOptions.class::isInstance));
        for (int i = 1; i <= 13; i++) {
            level.particles.clear();
            level.tick();
            System.out.print((i == 1 ? "dust particles per tick:" : ",") + " " + level.particleCount(DustParticleOptions.class::isInstance));
        }
        System.out.println();
        sounds(level);

        System.out.println("== Caprice Lunge III: poison on hit, trail when lunging");
        player.getInventory().setItem(1, spear(level, Items.DIAMOND_SPEAR, "caprice_lunge", 3));
        zombie.hurtServer(level, new DamageSource(player), 2.0F);
        MobEffectInstance poison = zombie.getEffect(MobEffects.POISON);
        System.out.println("zombie poisoned: amplifier " + poison.getAmplifier() + " for " + poison.getDuration() + " ticks");
        lunge(level, player);
        System.out.println("witch particles " + level.particleCount(ParticleTypes.WITCH::equals)
                + ", wax particles " + level.particleCount(ParticleTypes.WAX_ON::equals));

        System.out.println("== Thunderclap Lunge II: bonus damage, lightning, trail");
        player.getInventory().setItem(1, spear(level, Items.DIAMOND_SPEAR, "thunderclap_lunge", 2));
        float before = zombie.getHealth();
        zombie.hurtServer(level, new DamageSource(player), 5.0F);
        System.out.println("hit for 5.0, zombie lost " + (before - zombie.getHealth()) + " health");
        level.entities.stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).forEach(bolt ->
                System.out.println("lightning bolt at " + bolt.position() + ", visual only " + bolt.isVisualOnly()));
        lunge(level, player);
        System.out.println("soul fire particles " + level.particleCount(ParticleTypes.SOUL_FIRE_FLAME::equals)
                + ", end rod particles " + level.particleCount(ParticleTypes.END_ROD::equals));
    }

    private static ItemStack spear(ServerLevel level, Item item, String enchantment, int enchantmentLevel) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(
                Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("enchantedtechniques", enchantment))), enchantmentLevel);
        return stack;
    }

    /** Ten ticks moving forward at 0.5 blocks per tick along the look, then still again. */
    private static void lunge(ServerLevel level, ServerPlayer player) {
        level.particles.clear();
        player.setDeltaMovement(0, 0, 0.5);
        for (int i = 0; i < 10; i++) level.tick();
        player.setDeltaMovement(0, 0, 0);
    }

    private static void sounds(ServerLevel level) {
        for (Level.PlayedSound sound : level.sounds) {
            System.out.println("sound " + sound.sound().location() + " (" + sound.source() + ") at "
                    + String.format("(%.2f, %.2f, %.2f)", sound.x(), sound.y(), sound.z()));
        }
        level.sounds.clear();
    }
}
