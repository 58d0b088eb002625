/*
 * Drives the constant_flux spear enchantment through the test server: each test builds a grounded
 * player holding an enchanted iron spear in slot 0, starts or stops item use, and calls
 * level.tick(), which moves each entity by its motion before posting its tick event. The tests
 * expect a dash at speed 1.2 along the look while use is held, a water sound and particles during
 * it, and on release a stop-sound packet, a brief halt and a cooldown tied to the starting hand or
 * slot.
 */
package net.seldetia.enchantedtechniques;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ConstantFluxTest {
    private static final Identifier WATER = Identifier.parse("enchantedtechniques:constantflux_water");

    private final ServerLevel level = Game.start();
    private final ServerPlayer player = new ServerPlayer(level);

    ConstantFluxTest() {
        level.addFreshEntity(player);
        player.setOnGround(true);
        player.getInventory().setItem(0, Game.enchanted(level, Items.IRON_SPEAR, "constant_flux", 1));
    }

    /**
     * Ignores y, so jumping or falling never counts as dash speed.
     */
    private double horizontalSpeed() {
        return Math.hypot(player.getDeltaMovement().x, player.getDeltaMovement().z);
    }

    /** Uses the item in the hand for one tick, then releases it for one; true when that tick dashed. */
    private boolean dashes(InteractionHand hand) {
        player.startUsingItem(hand);
        level.tick();
        // 0.5 sits between a standing player and the 1.2 dash speed, so any dash tick counts.
        boolean dashed = horizontalSpeed() > 0.5;
        player.stopUsingItem();
        level.tick();
        return dashed;
    }

    @Test
    void usingTheSpearDashesAlongTheLookUntilReleased() {
        // Yaw 90 faces negative x, so the 1.2 dash shows up as x motion -1.2 with z motion 0.
        player.setRot(90.0F, 0.0F);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        level.tick();
        assertEquals(List.of(new Level.PlayedSound(ModSounds.CONSTANTFLUX_WATER.get(), SoundSource.PLAYERS, 0, 0, 0)), level.sounds);
        assertEquals(-1.2, player.getDeltaMovement().x, 1e-9);
        assertEquals(0.0, player.getDeltaMovement().z, 1e-9);

        // The tick first moves the player from x 0 to -1.2 by the motion set here. The dash then
        // rewrites x motion to -1.0 in the air and keeps the 0.3 vertical motion.
        player.setOnGround(false);
        player.setDeltaMovement(-1.2, 0.3, 0.0);
        level.tick();
        assertEquals(-1.2, player.getX(), 1e-9);
        Vec3 air = player.getDeltaMovement();
        assertEquals(-1.0, air.x, 1e-9);
        assertEquals(0.3, air.y, 1e-9);

        player.stopUsingItem();
        level.tick();
        assertEquals(List.of(new ClientboundStopSoundPacket(WATER, SoundSource.PLAYERS)), player.connection.sent);
        assertTrue(player.getCooldowns().isOnCooldown(player.getInventory().getItem(0)));
        // Ticks 1 to 10 after the release tick cancel the 0.5 motion set each time; on tick 11 it
        // survives.
        for (int tick = 1; tick <= 11; tick++) {
            player.setDeltaMovement(0.5, 0.0, 0.0);
            level.tick();
            assertEquals(tick <= 10 ? 0.0 : 0.5, horizontalSpeed(), 1e-9, "tick " + tick);
        }
        // Only the first dash tick played the water sound; later dash ticks and the release added
        // none.
        assertEquals(1, level.sounds.size());
    }

    @Test
    void trailSpraysWaterParticlesOnlyWhileDashing() {
        player.startUsingItem(InteractionHand.MAIN_HAND);
        level.tick();
        // Clearing after the first tick leaves one full dash tick to count: 22 dolphin and 22
        // bubble particles.
        level.particles.clear();
        level.tick();
        assertEquals(22, level.particleCount(ParticleTypes.DOLPHIN::equals));
        assertEquals(22, level.particleCount(ParticleTypes.BUBBLE::equals));

        player.stopUsingItem();
        level.tick();
        // Drops whatever the release tick sent, so the check covers only the tick after it.
        level.particles.clear();
        level.tick();
        assertTrue(level.particles.isEmpty());
    }

    @Test
    void aDashingHitPlaysOneSlashPerTickAtTheFirstVictim() {
        Zombie first = new Zombie(level);
        Zombie second = new Zombie(level);
        first.setPos(0, 0, 2);
        second.setPos(1, 0, 2);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        level.tick();
        level.sounds.clear();

        // Both hits land within one tick. Only the first victim, at (0, 0, 2), gets a slash then;
        // the second gets its slash from the hit on the next tick.
        first.hurtServer(level, new DamageSource(player), 1.0F);
        second.hurtServer(level, new DamageSource(player), 1.0F);
        level.tick();
        second.hurtServer(level, new DamageSource(player), 1.0F);
        var slash = ModSounds.CONSTANTFLUX_SLASH.get();
        assertEquals(List.of(new Level.PlayedSound(slash, SoundSource.PLAYERS, 0, 0, 2),
                new Level.PlayedSound(slash, SoundSource.PLAYERS, 1, 0, 2)), level.sounds);
    }

    @Test
    void cooldownBlocksOnlyTheStartingHandOrSlotUntilItEnds() {
        player.getInventory().setItem(3, Game.enchanted(level, Items.DIAMOND_SPEAR, "constant_flux", 1));
        player.setItemInHand(InteractionHand.OFF_HAND, Game.enchanted(level, Items.IRON_SPEAR, "constant_flux", 1));

        // Each dashes call spends two ticks. A repeat on the same slot or hand is blocked, while
        // slot 3 and the off hand each start their own dash.
        assertTrue(dashes(InteractionHand.MAIN_HAND));
        assertFalse(dashes(InteractionHand.MAIN_HAND));
        player.getInventory().setSelectedSlot(3);
        assertTrue(dashes(InteractionHand.MAIN_HAND));
        assertTrue(dashes(InteractionHand.OFF_HAND));
        assertFalse(dashes(InteractionHand.OFF_HAND));
        // 100 further ticks are enough for the off-hand cooldown to end.
        for (int tick = 0; tick < 100; tick++) level.tick();
        assertTrue(dashes(InteractionHand.OFF_HAND));
    }

    @Test
    void dashEndsByItselfAfter160Ticks() {
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Through tick 160 the dash holds at 1.2 and no stop-sound packet has been sent; tick 161
        // ends it.
        for (int tick = 0; tick < 160; tick++) level.tick();
        assertTrue(player.isUsingItem());
        assertEquals(1.2, horizontalSpeed(), 1e-9);
        assertTrue(player.connection.sent.isEmpty());

        level.tick();
        assertFalse(player.isUsingItem());
        assertEquals(0.0, horizontalSpeed(), 1e-9);
        assertEquals(1, player.connection.sent.size());
    }

    @Test
    void nothingHappensWithoutEnchantmentUseOrVanillaSpear() {
        Zombie victim = new Zombie(level);
        level.tick();
        // This hit comes while the enchanted spear in slot 0 is held but not in use, so no slash
        // sound may follow.
        victim.hurtServer(level, new DamageSource(player), 1.0F);
        player.getInventory().setItem(1, new ItemStack(Items.IRON_SPEAR));
        player.getInventory().setItem(2, Game.enchanted(level, Items.STICK, "constant_flux", 1));
        for (int slot = 1; slot <= 2; slot++) {
            player.getInventory().setSelectedSlot(slot);
            assertFalse(dashes(InteractionHand.MAIN_HAND));
        }
        assertTrue(level.sounds.isEmpty());
        assertTrue(level.particles.isEmpty());
    }
}
