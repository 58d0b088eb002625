// Stand-in for NeoForge 21.11's IExtensionPoint (not the real library).
package net.neoforged.fml;

public interface IExtensionPoint {
}
