// Stand-in for Minecraft 1.21.11's RegistryDataLoader (not the game): loads data/<namespace>/enchantment/<path>.json from class-path folders.
package net.minecraft.resources;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryDataLoader {
    private RegistryDataLoader() {}

    public static RegistryAccess load() {
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        try {
            for (URL url : Collections.list(RegistryDataLoader.class.getClassLoader().getResources("data"))) {
                // Jar entries are skipped here; the game also reads packs inside jars.
                if (!"file".equals(url.getProtocol())) continue;
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data, 3)) {
                    files.map(data::relativize)
                            .filter(p -> p.getNameCount() == 3 && "enchantment".equals(p.getName(1).toString())
                                    && p.toString().endsWith(".json"))
                            .forEach(p -> {
                                String name = p.getFileName().toString();
                                Identifier id = Identifier.fromNamespaceAndPath(p.getName(0).toString(),
                                        name.substring(0, name.length() - ".json".length()));
                                // The JSON is never parsed: every file yields a blank Enchantment,
                                // unlike the game.
                                enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, id), new Enchantment());
                            });
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the data packs", e);
        }
        return RegistryAccess.of(enchantments);
    }
}
