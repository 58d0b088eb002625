/*
 * Loads the mod and checks its registrations. The common config is Config.SPEC, each of the four
 * sound holders is named enchantedtechniques:<name>, and that name is quoted in the sounds.json
 * asset. The mod's config-screen factory builds a ConfigurationScreen for the same container.
 */
package net.seldetia.enchantedtechniques;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void loadingRegistersConfigSoundsAndConfigScreen() throws IOException {
        ModContainer container = ModLoader.load().get(EnchantedTechniques.MODID);
        assertSame(Config.SPEC, container.getConfig(ModConfig.Type.COMMON).orElseThrow());

        String soundsJson;
        // getResourceAsStream gives null for a missing asset, so readAllBytes would then throw
        // NullPointerException instead of failing an assertion.
        try (InputStream in = getClass().getResourceAsStream("/assets/enchantedtechniques/sounds.json")) {
            soundsJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, DeferredHolder<SoundEvent, SoundEvent>> sounds = Map.of(
                "thunderclap", ModSounds.THUNDERCLAP,
                "constantflux_water", ModSounds.CONSTANTFLUX_WATER,
                "constantflux_slash", ModSounds.CONSTANTFLUX_SLASH,
                "drop_ripple", ModSounds.DROP_RIPPLE);
        sounds.forEach((name, holder) -> {
            assertEquals(Identifier.fromNamespaceAndPath(EnchantedTechniques.MODID, name), holder.get().location());
            // This is a plain substring check on the quoted name, which also serves as the failure
            // message.
            assertTrue(soundsJson.contains("\"" + name + "\""), name);
        });

        // null is given as the parent screen; only the result's type and mod are checked.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        assertSame(container, assertInstanceOf(ConfigurationScreen.class, screen).getMod());
    }
}
