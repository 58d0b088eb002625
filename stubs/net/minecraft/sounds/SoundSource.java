// Stand-in for Minecraft 1.21.11's SoundSource (not the game).
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE,
    PLAYERS
}
