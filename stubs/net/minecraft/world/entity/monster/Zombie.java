// Stand-in for Minecraft 1.21.11's Zombie (not the game): a plain mob with no AI.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level, 1.95F, 1.74F, 20.0F);
    }
}
