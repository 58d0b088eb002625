// Stand-in for Minecraft 1.21.11's MobEffects (not the game): the effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> RESISTANCE = Holder.direct(new MobEffect());

    private MobEffects() {}
}
