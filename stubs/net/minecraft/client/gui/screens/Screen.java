// Stand-in for Minecraft 1.21.11's Screen (not the game); nothing is drawn.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
