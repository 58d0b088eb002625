// Stand-in for NeoForge 21.11's ModConfig (not the real library).
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON
    }
}
