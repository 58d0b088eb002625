// Stand-in for Minecraft 1.21.11's ServerLevel (not the game): ticks entities and keeps the particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    /** The data-pack registries, read once as the server starts. */
    private static final RegistryAccess DATA_PACK_REGISTRIES = RegistryDataLoader.load();

    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel() {
        super(DATA_PACK_REGISTRIES);
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                          double xDist, double yDist, double zDist, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    public int particleCount(Predicate<ParticleOptions> kind) {
        return particles.stream().filter(p -> kind.test(p.type())).mapToInt(SentParticles::count).sum();
    }

    /** One server tick: time advances, each entity moves by its motion and ticks, then the server tick ends. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            Vec3 next = entity.position().add(entity.getDeltaMovement());
            entity.setPos(next.x, next.y, next.z);
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
