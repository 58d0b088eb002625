// Stand-in for NeoForge 21.11's IConfigSpec (not the real library).
package net.neoforged.fml.config;

public interface IConfigSpec {
}
