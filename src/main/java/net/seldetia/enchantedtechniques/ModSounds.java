/*
 * Declares the mod's sound events through one DeferredRegister in the mod namespace. Each holder
 * is filled only after register has attached SOUND_EVENTS to the mod event bus and registration
 * has run. Calling get() on a holder such as DROP_RIPPLE, as the shield handler does, therefore
 * only works after that. Every event is created as a variable range event, whose hearing distance
 * follows the volume it is played at.
 */
package net.seldetia.enchantedtechniques;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    private ModSounds() {}

    /**
     * The namespace literal repeats the value of EnchantedTechniques.MODID; the two must stay
     * equal, or the ids below end up in a different namespace.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "enchantedtechniques");

    // sound ID enchantedtechniques:thunderclap
    public static final DeferredHolder<SoundEvent, SoundEvent> THUNDERCLAP =
            SOUND_EVENTS.register("thunderclap",
                    () -> SoundEvent.createVariableRangeEvent(Identifier.parse("enchantedtechniques:thunderclap")));

    // Enchantment cue sounds
    public static final DeferredHolder<SoundEvent, SoundEvent> CONSTANTFLUX_WATER =
            SOUND_EVENTS.register("constantflux_water",
                    () -> SoundEvent.createVariableRangeEvent(Identifier.parse("enchantedtechniques:constantflux_water")));

    public static final DeferredHolder<SoundEvent, SoundEvent> CONSTANTFLUX_SLASH =
            SOUND_EVENTS.register("constantflux_slash",
                    () -> SoundEvent.createVariableRangeEvent(Identifier.parse("enchantedtechniques:constantflux_slash")));

    /**
     * As with each entry here, the registry name and the path in the supplier's identifier are
     * kept identical.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DROP_RIPPLE =
            SOUND_EVENTS.register("drop_ripple",
                    () -> SoundEvent.createVariableRangeEvent(Identifier.parse("enchantedtechniques:drop_ripple")));

    /**
     * This must be called during mod construction, as EnchantedTechniques does, so the entries are
     * created when sound events are registered.
     */
    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
