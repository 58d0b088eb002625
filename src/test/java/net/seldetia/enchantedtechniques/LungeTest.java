/*
 * Checks the caprice_lunge and thunderclap_lunge spears. A hit from any living holder poisons the
 * victim or adds damage and a visual lightning bolt. A mob holding the spear leaves a particle
 * trail for a few ticks after a fast enough forward move. Hits go straight through hurtServer on a
 * victim at (0, 0, 2) that is never added to the level. Trail runners are added, so each tick
 * moves them and posts their tick events.
 */
package net.seldetia.enchantedtechniques;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class LungeTest {
    private final ServerLevel level = Game.start();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Zombie victim = new Zombie(level);

    LungeTest() {
        victim.setPos(0, 0, 2);
    }

    private ItemStack spear(String enchantment, int enchantmentLevel) {
        return Game.enchanted(level, Items.DIAMOND_SPEAR, enchantment, enchantmentLevel);
    }

    private List<LightningBolt> bolts() {
        // Only bolts added to the level show here, such as the thunderclap visual.
        return level.entities.stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).toList();
    }

    private Zombie runner(ItemStack held) {
        Zombie runner = new Zombie(level);
        runner.setItemInHand(InteractionHand.MAIN_HAND, held);
        level.addFreshEntity(runner);
        return runner;
    }

    /** A mob holding the item moves forward at the speed for one tick, then stands; the ticks after it that show the particle. */
    private int trailTicks(ItemStack held, double forwardSpeed, SimpleParticleType particle) {
        Zombie runner = runner(held);
        // The level moves the runner by this motion during the first tick. Zeroing it afterwards
        // makes that single move the only trigger.
        runner.setDeltaMovement(0, 0, forwardSpeed);
        level.tick();
        runner.setDeltaMovement(0, 0, 0);
        int ticks = 0;
        // Counting stops at ten ticks, so a longer trail would read as 10.
        for (int tick = 0; tick < 10; tick++) {
            level.particles.clear();
            level.tick();
            if (level.particleCount(particle::equals) > 0) ticks++;
        }
        return ticks;
    }

    @Test
    void capriceHitPoisonsByLevelFromAnyLivingAttacker() {
        player.getInventory().setItem(0, spear("caprice_lunge", 3));
        victim.hurtServer(level, new DamageSource(player), 2.0F);
        MobEffectInstance poison = victim.getEffect(MobEffects.POISON);
        // Level 3 gives 140 ticks and amplifier 2; level 1 gives 60 ticks and amplifier 0. That is
        // 20 ticks plus 40 per level, with the amplifier one below the level.
        assertEquals(140, poison.getDuration());
        assertEquals(2, poison.getAmplifier());

        victim.setItemInHand(InteractionHand.MAIN_HAND, spear("caprice_lunge", 1));
        player.hurtServer(level, new DamageSource(victim), 2.0F);
        poison = player.getEffect(MobEffects.POISON);
        assertEquals(60, poison.getDuration());
        assertEquals(0, poison.getAmplifier());
    }

    @Test
    void capriceTrailShowsOnTheSevenTicksAfterAForwardMoveAbove033() {
        // 0.34 triggers the seven-tick trail and 0.32 does not, so the threshold lies between
        // them. Wax-on particles come along with the witch ones.
        assertEquals(7, trailTicks(spear("caprice_lunge", 1), 0.34, ParticleTypes.WITCH));
        assertEquals(0, trailTicks(spear("caprice_lunge", 1), 0.32, ParticleTypes.WITCH));
        assertEquals(7, trailTicks(spear("caprice_lunge", 1), 0.34, ParticleTypes.WAX_ON));
    }

    @Test
    void thunderclapHitAddsDamagePerLevelAndAVisualBoltAtTheVictim() {
        player.getInventory().setItem(0, spear("thunderclap_lunge", 2));
        victim.hurtServer(level, new DamageSource(player), 5.0F);
        // Five 1-point hits leave 15 in the last test, so the zombie starts at 20. Here 13 means 7
        // damage: the 5 dealt plus 2 at level 2.
        assertEquals(13.0F, victim.getHealth());
        LightningBolt bolt = bolts().get(0);
        assertEquals(1, bolts().size());
        assertTrue(bolt.isVisualOnly());
        assertEquals(2.0, bolt.getZ());
    }

    @Test
    void thunderclapTrailShowsOnTheSixTicksAfterAForwardMoveAbove045() {
        // Thunderclap follows the same pattern: 0.46 triggers six trail ticks and 0.44 none.
        // End-rod particles come along with soul fire.
        assertEquals(6, trailTicks(spear("thunderclap_lunge", 1), 0.46, ParticleTypes.SOUL_FIRE_FLAME));
        assertEquals(0, trailTicks(spear("thunderclap_lunge", 1), 0.44, ParticleTypes.SOUL_FIRE_FLAME));
        assertEquals(6, trailTicks(spear("thunderclap_lunge", 1), 0.46, ParticleTypes.END_ROD));
    }

    @Test
    void neitherTrailStartsWhileTheOtherRuns() {
        ItemStack both = spear("caprice_lunge", 1);
        both.enchant(Game.enchantment(level, "thunderclap_lunge"), 1);
        // The motion is never reset, so the 0.5 speed stays above both thresholds on every one of
        // the 30 ticks.
        runner(both).setDeltaMovement(0, 0, 0.5);
        int caprice = 0;
        int thunder = 0;
        for (int tick = 0; tick < 30; tick++) {
            level.particles.clear();
            level.tick();
            boolean witch = level.particleCount(ParticleTypes.WITCH::equals) > 0;
            boolean soul = level.particleCount(ParticleTypes.SOUL_FIRE_FLAME::equals) > 0;
            // No tick may carry both trails, yet each must show at some point.
            assertFalse(witch && soul, "tick " + tick);
            if (witch) caprice++;
            if (soul) thunder++;
        }
        assertTrue(caprice > 0 && thunder > 0);
    }

    @Test
    void nothingWithoutEnchantmentVanillaSpearLivingAttackerOrDirectHit() {
        List<ItemStack> held = List.of(new ItemStack(Items.DIAMOND_SPEAR), Game.enchanted(level, Items.STICK, "caprice_lunge", 3),
                Game.enchanted(level, Items.STICK, "thunderclap_lunge", 3));
        for (ItemStack stack : held) {
            player.getInventory().setItem(0, stack);
            victim.hurtServer(level, new DamageSource(player), 1.0F);
            // Speed 1.0 is far above both thresholds, so a missing trail comes from the item, not
            // the move.
            assertEquals(0, trailTicks(stack, 1.0, ParticleTypes.WITCH) + trailTicks(stack, 1.0, ParticleTypes.SOUL_FIRE_FLAME));
        }
        // The bolt is the only source given here. Below, the player holding both enchantments is
        // passed after the bolt.
        victim.hurtServer(level, new DamageSource(new LightningBolt(level)), 1.0F);
        ItemStack both = spear("caprice_lunge", 3);
        both.enchant(Game.enchantment(level, "thunderclap_lunge"), 3);
        player.getInventory().setItem(0, both);
        victim.hurtServer(level, new DamageSource(new LightningBolt(level), player), 1.0F);

        // 20 minus five 1-point hits: none of them brought bonus damage, poison or a bolt.
        assertEquals(15.0F, victim.getHealth());
        assertNull(victim.getEffect(MobEffects.POISON));
        assertTrue(bolts().isEmpty());
    }
}
