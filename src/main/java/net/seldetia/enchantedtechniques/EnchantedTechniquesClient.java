/*
 * Client-only entry point that registers NeoForge's ConfigurationScreen as this mod's config
 * screen factory, so the common config set up in EnchantedTechniques can be edited in game.
 */
package net.seldetia.enchantedtechniques;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * With dist = CLIENT this constructor runs only on the client, which keeps the GUI classes off a
 * dedicated server.
 */
@Mod(value = EnchantedTechniques.MODID, dist = Dist.CLIENT)
public final class EnchantedTechniquesClient {
    public EnchantedTechniquesClient(ModContainer container) {
        // Makes the in-game config screen available.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new
        );
    }
}
