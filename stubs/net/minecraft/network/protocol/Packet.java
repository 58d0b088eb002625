// Stand-in for Minecraft 1.21.11's Packet (not the game).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
