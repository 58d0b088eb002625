// Stand-in for Minecraft 1.21.11's CompoundTag (not the game): numeric tags by name; booleans are bytes.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Holds only numbers; the game's tag also stores strings, lists and nested compounds.
 */
public class CompoundTag {
    private final Map<String, Number> tags = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public Optional<Boolean> getBoolean(String key) {
        return Optional.ofNullable(tags.get(key)).map(n -> n.byteValue() != 0);
    }

    public Optional<Integer> getInt(String key) {
        return Optional.ofNullable(tags.get(key)).map(Number::intValue);
    }

    public Optional<Long> getLong(String key) {
        return Optional.ofNullable(tags.get(key)).map(Number::longValue);
    }
}
