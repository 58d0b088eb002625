// Stand-in for NeoForge 21.11's mod loader (not the real library): starts the mods found beside META-INF/neoforge.mods.toml, as on a client.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static Map<String, ModContainer> containers;

    private ModLoader() {}

    /**
     * Constructs each @Mod class for the client, registers each @EventBusSubscriber class on the game bus,
     * then posts the registration event on each mod bus. Runs once; later calls return the same containers.
     */
    public static synchronized Map<String, ModContainer> load() {
        if (containers != null) return containers;
        containers = new LinkedHashMap<>();
        try {
            List<Class<?>> classes = modClasses();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null || !Arrays.asList(mod.dist()).contains(Dist.CLIENT)) continue;
                ModContainer container = containers.computeIfAbsent(mod.value(),
                        id -> new ModContainer(BusBuilder.builder().build()));
                // Fills parameters by type and gives the container to any that is neither
                // IEventBus nor Dist, while NeoForge rejects unsupported parameter types.
                Constructor<?> constructor = type.getConstructors()[0];
                Object[] args = Arrays.stream(constructor.getParameterTypes())
                        .map(p -> p == IEventBus.class ? container.getEventBus() : p == Dist.class ? Dist.CLIENT : container)
                        .toArray();
                constructor.newInstance(args);
            }
            for (Class<?> type : classes) {
                // Every subscriber class goes on the game bus, while NeoForge sends mod-bus events
                // to the mod's own bus.
                if (type.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(type);
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
        // Posts one bare RegisterEvent per mod bus, while NeoForge posts one per registry.
        containers.values().forEach(c -> c.getEventBus().post(new RegisterEvent()));
        return containers;
    }

    /** The classes in the class-path folder that holds META-INF/neoforge.mods.toml. */
    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(root::relativize).map(Path::toString).filter(n -> n.endsWith(".class")).sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
        }
        return classes;
    }
}
