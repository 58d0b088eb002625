// Stand-in for Minecraft 1.21.11's Level (not the game): game time, entities and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z) {}

    public final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final RegistryAccess registryAccess;
    protected long gameTime;

    protected Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() {
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /**
     * Only records the sound, ignoring player, volume and pitch, while the game broadcasts it to
     * nearby players except the given one.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, x, y, z));
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }
}
