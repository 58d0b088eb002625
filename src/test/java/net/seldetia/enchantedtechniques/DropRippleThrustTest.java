/*
 * Checks drop_ripple_thrust: each hit by a player holding the enchanted spear in the main hand
 * gives that player a hidden resistance effect, plays the ripple sound at the player and draws
 * rings of dust that widen over the next 12 ticks. mainRingRadius reads the first particle sent,
 * which the tests measure as a point of the main ring.
 */
package net.seldetia.enchantedtechniques;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class DropRippleThrustTest {
    private final ServerLevel level = Game.start();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Zombie victim = new Zombie(level);
    private final ItemStack rippleSpear = Game.enchanted(level, Items.IRON_SPEAR, "drop_ripple_thrust", 1);

    private double mainRingRadius() {
        ServerLevel.SentParticles first = level.particles.get(0);
        // This is the particle's distance from (0, 1.62) in the x–y plane. The rings sit at a
        // fixed z, which is 1.85 on the hit.
        return Math.hypot(first.x(), first.y() - 1.62);
    }

    @Test
    void everyHitGivesResistanceAndPlaysTheRipple() {
        player.getInventory().setItem(0, rippleSpear);
        victim.hurtServer(level, new DamageSource(player), 1.0F);
        victim.hurtServer(level, new DamageSource(player), 1.0F);

        MobEffectInstance resistance = player.getEffect(MobEffects.RESISTANCE);
        // The effect has amplifier 255 and lasts 40 ticks, with no effect particles but a visible
        // icon. The second hit plays the ripple again, so repeat hits are not merged.
        assertEquals(255, resistance.getAmplifier());
        assertEquals(40, resistance.getDuration());
        assertFalse(resistance.isVisible());
        assertTrue(resistance.showIcon());
        Level.PlayedSound ripple = new Level.PlayedSound(ModSounds.DROP_RIPPLE.get(), SoundSource.PLAYERS, 0, 0, 0);
        assertEquals(List.of(ripple, ripple), level.sounds);
    }

    @Test
    void ringsAreDrawnAtOnceThenGrowEachTickFor12TicksAndEnd() {
        player.getInventory().setItem(0, rippleSpear);
        victim.hurtServer(level, new DamageSource(player), 1.0F);
        // The hit itself sends 4 × 32 = 128 single dust particles, all of colour 0x2EA7FF.
        assertEquals(4 * 32, level.particles.size());
        assertTrue(level.particles.stream().allMatch(p -> p.type() instanceof DustParticleOptions dust
                && dust.color() == 0x2EA7FF && p.count() == 1));
        assertEquals(1.85, level.particles.get(0).z(), 1e-6);
        assertEquals(0.18, mainRingRadius(), 1e-6);

        double radius = 0.0;
        // Starting at Float.MAX_VALUE lets tick 1 pass the shrinking-scale check; the radius start
        // of 0.0 does the same for the growth check.
        float size = Float.MAX_VALUE;
        for (int tick = 1; tick <= 14; tick++) {
            level.particles.clear();
            level.tick();
            // Ticks 13 and 14 send nothing: the animation lasts exactly 12 ticks after the hit.
            if (tick > 12) {
                assertTrue(level.particles.isEmpty(), "tick " + tick);
                continue;
            }
            assertEquals(4 * 32, level.particles.size(), "tick " + tick);
            assertTrue(mainRingRadius() >= radius);
            float scale = ((DustParticleOptions) level.particles.get(0).type()).scale();
            assertTrue(scale < size);
            radius = mainRingRadius();
            size = scale;
        }
        // From 0.18 on the hit, the main ring has grown past 1.2 by tick 12.
        assertTrue(radius > 1.2);
    }

    @Test
    void onlyAPlayerHoldingItInTheMainHandTriggersIt() {
        player.setItemInHand(InteractionHand.OFF_HAND, rippleSpear);
        victim.hurtServer(level, new DamageSource(player), 1.0F);
        player.getInventory().setItem(0, new ItemStack(Items.STICK));
        victim.hurtServer(level, new DamageSource(player), 1.0F);
        Zombie mob = new Zombie(level);
        mob.setItemInHand(InteractionHand.MAIN_HAND, rippleSpear);
        victim.hurtServer(level, new DamageSource(mob), 1.0F);
        // The tick shows that none of the three hits queued a ring animation either.
        level.tick();

        assertNull(player.getEffect(MobEffects.RESISTANCE));
        assertNull(mob.getEffect(MobEffects.RESISTANCE));
        assertTrue(level.sounds.isEmpty());
        assertTrue(level.particles.isEmpty());
    }
}
