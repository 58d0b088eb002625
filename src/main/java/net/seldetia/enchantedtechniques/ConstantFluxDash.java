/*
 * Runs a timed dash for server players: starting to use a minecraft-namespace spear carrying
 * Constant Flux overrides horizontal velocity along the look direction each tick. All state lives
 * in the player's persistent data: the active flag, ticks left, the starting hand and slot, a
 * brake counter, and the cooldown end time with its hand and slot. The dash ends when the timer
 * runs out or spear use stops. Ending it stops the ambience, brakes, ends item use and starts a
 * cooldown tied to the starting hand and slot. ConstantFluxTrail reads the active flag.
 */
package net.seldetia.enchantedtechniques;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "enchantedtechniques")
public final class ConstantFluxDash {

    private static final ResourceKey<Enchantment> CONSTANT_FLUX = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.parse("enchantedtechniques:constant_flux")
    );

    // Keys on player persistent data
    static final String CF_ACTIVE_KEY = "et_cf_active";
    /**
     * Ticks of forced horizontal stop left after a dash ends; set to 0 when a new dash starts.
     */
    private static final String CF_BRAKE_TICKS_KEY = "et_cf_brake";

    private static final String CF_TICKS_LEFT_KEY = "et_cf_ticks_left";
    private static final String CF_START_HAND_KEY = "et_cf_start_hand"; // 0 main,1 off
    private static final String CF_START_SLOT_KEY = "et_cf_start_slot"; // hotbar slot if main

    // Cooldown tracking
    private static final String CF_CD_END_KEY = "et_cf_cd_end";
    /**
     * Hand and slot of the dash that set the cooldown. Only that hand, and for the main hand only
     * that selected slot, is blocked until the stored end time.
     */
    private static final String CF_CD_HAND_KEY = "et_cf_cd_hand";
    private static final String CF_CD_SLOT_KEY = "et_cf_cd_slot";

    /**
     * The countdown gives exactly 160 ticks of forced movement: the start tick plus 159 ticks
     * reading 160 down to 2. The dash ends on the tick that reads 1.
     */
    private static final int FLUX_DURATION_TICKS = 160; // 8s
    private static final int COOLDOWN_TICKS = 100;      // 5s

    // Movement tuning
    private static final double SPEED_GROUND = 1.2;
    /**
     * Blocks per tick written straight into velocity, so it replaces walking speed rather than
     * adding to it.
     */
    private static final double SPEED_AIR = 1.0;

    /**
     * endFlux zeroes horizontal velocity at once, then again on each of these 10 later ticks.
     */
    private static final int BRAKE_TICKS_ON_END = 10;

    // Stop ambience when flux ends
    private static final Identifier WATER_SOUND_ID = Identifier.parse("enchantedtechniques:constantflux_water");

    private ConstantFluxDash() {}

    // =========================================================================
    // Main loop (movement + duration + brake)
    // =========================================================================
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;

        // Includes the cooldown check, so a spear still cooling down for the same hand and slot
        // never starts a dash.
        boolean shouldBeActive = isUsingSpearWithFlux(player.registryAccess(), player);
        boolean wasActive = getBool(player, CF_ACTIVE_KEY, false);

        // Count down FIRST so "expiring now" tick doesn't apply movement
        if (wasActive) {
            int left = getInt(player, CF_TICKS_LEFT_KEY, 0);
            if (left > 0) putInt(player, CF_TICKS_LEFT_KEY, left - 1);

            // If timer is done, end immediately
            if (left <= 1) {
                // Reading 1 (or 0 if missing) ends the dash on this tick without moving the
                // player.
                endFlux(player, true);
                return;
            }
        }

        // START on the first tick of use
        if (shouldBeActive) {
            if (!wasActive) {
                // Main-hand starts also record the selected hotbar slot so the cooldown can target
                // that slot.
                InteractionHand hand = player.getUsedItemHand();
                if (hand == InteractionHand.OFF_HAND) {
                    putInt(player, CF_START_HAND_KEY, 1);
                    putInt(player, CF_START_SLOT_KEY, -1);
                } else {
                    putInt(player, CF_START_HAND_KEY, 0);
                    putInt(player, CF_START_SLOT_KEY, player.getInventory().getSelectedSlot());
                }

                putBool(player, CF_ACTIVE_KEY, true);
                putInt(player, CF_TICKS_LEFT_KEY, FLUX_DURATION_TICKS);
                putInt(player, CF_BRAKE_TICKS_KEY, 0);

                // Play water sound on activation
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        ModSounds.CONSTANTFLUX_WATER.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            }

            // While active, force forward movement every tick
            forceForwardMove(player);
            // Returning here skips the brake block, so braking never fights forced movement while
            // a dash is active.
            return;
        }

        // Not active anymore but still flagged: end it.
        if (wasActive) {
            // Use stopped before the timer ran out; the cooldown still applies.
            endFlux(player, true);
            return;
        }

        // Brake handling when not active
        int brake = getInt(player, CF_BRAKE_TICKS_KEY, 0);
        if (brake > 0) {
            // The tick that calls endFlux returns before reaching this block, so braking totals
            // the immediate stop plus 10 ticks.
            killHorizontalVelocity(player);
            putInt(player, CF_BRAKE_TICKS_KEY, brake - 1);
        }
    }

    /**
     * Both callers pass true, so ending a dash always starts the cooldown.
     */
    private static void endFlux(ServerPlayer player, boolean applyCooldown) {
        putBool(player, CF_ACTIVE_KEY, false);
        putInt(player, CF_TICKS_LEFT_KEY, 0);

        stopWaterSound(player);

        // start brake window after running ends
        putInt(player, CF_BRAKE_TICKS_KEY, BRAKE_TICKS_ON_END);

        // also kill immediately so it feels consistent
        killHorizontalVelocity(player);

        // End item use
        player.stopUsingItem();

        if (applyCooldown) {
            int hand = getInt(player, CF_START_HAND_KEY, 0);
            int slot = getInt(player, CF_START_SLOT_KEY, -1);

            // The end is stored as absolute game time. For example, ending at time 1000 blocks the
            // same hand and slot until 1100.
            long now = player.level().getGameTime();
            putLong(player, CF_CD_END_KEY, now + COOLDOWN_TICKS);
            putInt(player, CF_CD_HAND_KEY, hand);
            putInt(player, CF_CD_SLOT_KEY, slot);

            // Also puts the vanilla item cooldown on the starting stack; an empty stack gets none.
            ItemStack stack = getStartedStack(player, hand, slot);
            if (!stack.isEmpty()) {
                player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
            }
        }
    }

    private static ItemStack getStartedStack(ServerPlayer player, int hand, int slot) {
        if (hand == 1) return player.getOffhandItem();
        // Slots 0-8 are the hotbar; any other value, including the stored -1, yields the empty
        // stack.
        if (slot >= 0 && slot <= 8) return player.getInventory().getItem(slot);
        return ItemStack.EMPTY;
    }

    private static boolean isUsingSpearWithFlux(RegistryAccess access, Player player) {
        if (!player.isUsingItem()) return false;

        ItemStack using = player.getUseItem();
        if (!isVanillaSpear(using)) return false;

        int lvl = getLevel(access, CONSTANT_FLUX, using);
        if (lvl <= 0) return false;

        // Respect per-dash cooldown
        long cdEnd = getLong(player, CF_CD_END_KEY, 0L);
        if (cdEnd > 0L) {
            long now = player.level().getGameTime();
            if (now < cdEnd) {
                int cdHand = getInt(player, CF_CD_HAND_KEY, 0);
                int cdSlot = getInt(player, CF_CD_SLOT_KEY, -999);

                InteractionHand usedHand = player.getUsedItemHand();
                // An off-hand cooldown blocks only off-hand use. A main-hand cooldown blocks only
                // the same selected slot, so a spear in another hotbar slot can dash at once.
                if (usedHand == InteractionHand.OFF_HAND) {
                    if (cdHand == 1) return false;
                } else {
                    if (cdHand == 0 && cdSlot == player.getInventory().getSelectedSlot()) return false;
                }
            }
        }

        return true;
    }

    private static void forceForwardMove(Player p) {
        Vec3 look = p.getLookAngle();
        Vec3 dir = new Vec3(look.x, 0.0, look.z);
        // Looking straight up or down leaves no horizontal direction, so velocity is left
        // untouched on that tick.
        if (dir.lengthSqr() < 1.0e-6) return;
        dir = dir.normalize();

        double speed = p.onGround() ? SPEED_GROUND : SPEED_AIR;

        Vec3 cur = p.getDeltaMovement();
        p.setDeltaMovement(dir.x * speed, cur.y, dir.z * speed);
        // Flags the velocity change so the server sends it to the client, which otherwise keeps
        // its own motion.
        p.hurtMarked = true;
    }

    private static void killHorizontalVelocity(Player p) {
        Vec3 cur = p.getDeltaMovement();
        p.setDeltaMovement(0.0, cur.y, 0.0);
        p.hurtMarked = true;
    }

    private static int getLevel(RegistryAccess access, ResourceKey<Enchantment> key, ItemStack stack) {
        Holder<Enchantment> holder = access.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
        return EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }

    private static void stopWaterSound(ServerPlayer player) {
        // Asks the client to stop this sound id in the PLAYERS category, ending the water ambience
        // started at activation.
        player.connection.send(new ClientboundStopSoundPacket(WATER_SOUND_ID, SoundSource.PLAYERS));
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

    private static void putBool(LivingEntity e, String key, boolean value) {
        e.getPersistentData().putBoolean(key, value);
    }

    private static int getInt(LivingEntity e, String key, int fallback) {
        return e.getPersistentData().getInt(key).orElse(fallback);
    }

    private static void putInt(LivingEntity e, String key, int value) {
        e.getPersistentData().putInt(key, value);
    }

    private static long getLong(LivingEntity e, String key, long fallback) {
        return e.getPersistentData().getLong(key).orElse(fallback);
    }

    private static void putLong(LivingEntity e, String key, long value) {
        e.getPersistentData().putLong(key, value);
    }
}
