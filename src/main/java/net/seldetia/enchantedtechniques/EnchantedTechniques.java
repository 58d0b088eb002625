/*
 * Mod entry point that NeoForge builds with the mod event bus and container. It registers the
 * common config spec, attaches the deferred sound register through ModSounds.register, and sets up
 * the two drop-ripple handlers. The Thunderclap Lunge classes are not called here, because they
 * subscribe on their own through @EventBusSubscriber.
 */
package net.seldetia.enchantedtechniques;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(EnchantedTechniques.MODID)
public final class EnchantedTechniques {
    public static final String MODID = "enchantedtechniques";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EnchantedTechniques(IEventBus modEventBus, ModContainer modContainer) {
        // Register config (common)
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Register sounds
        ModSounds.register(modEventBus);

        // enchantment gameplay
        DropRippleThrustShield.init(modEventBus);
        // Both init calls ignore the bus they are given and add their listeners to the game bus.
        DropRippleThrustVisuals.init(modEventBus);

        LOGGER.info("EnchantedTechniques loaded.");
    }
}
