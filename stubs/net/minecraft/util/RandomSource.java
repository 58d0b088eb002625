// Stand-in for Minecraft 1.21.11's RandomSource (not the game).
package net.minecraft.util;

import java.util.Random;

/**
 * Offers only two draws, and create() wraps java.util.Random, where the game's
 * RandomSource.create() returns its own generator.
 */
public interface RandomSource {
    double nextDouble();

    float nextFloat();

    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            @Override
            public double nextDouble() {
                return random.nextDouble();
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }
        };
    }
}
