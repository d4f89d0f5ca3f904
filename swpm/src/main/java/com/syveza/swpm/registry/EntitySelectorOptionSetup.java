package com.syveza.swpm.registry;

import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.key.Keys;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Locale;

import net.minecraft.commands.arguments.selector.options.EntitySelectorOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registers the {@code key} entity-selector option, which selects players whose
 * {@link KeyPermissions} contain the key with the given id.
 */
@EventBusSubscriber
public class EntitySelectorOptionSetup {

    public static final DynamicCommandExceptionType ERROR_KEY_INVALID = new DynamicCommandExceptionType((key) ->
            Component.translatableEscape("argument.swpm.entity.options.key.invalid", key));

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // Parses "key=<id>" in selectors; a leading "!" inverts the match through
        // shouldInvertValue.
        // Registered in enqueued work, as the option map is shared with other mods' setup.
        event.enqueueWork(() -> EntitySelectorOptions.register("key", filter -> {
            boolean inverted = filter.shouldInvertValue();
            int start = filter.getReader().getCursor();
            ResourceLocation keyId = ResourceLocation.read(filter.getReader());

            // Suggest the known key names.
            filter.setSuggestions((builder, vanillaSuggestions) -> {
                // Matching is case-insensitive against the typed prefix, so "Gu" still suggests
                // lowercase names.
                String remainder = builder.getRemaining().toLowerCase(Locale.ROOT);
                for (String name : Keys.getNames()) {
                    if (name.toLowerCase(Locale.ROOT).startsWith(remainder)) {
                        builder.suggest(name);
                    }
                }
                return builder.buildFuture();
            });

            // Unknown ids fail the whole selector parse rather than matching nobody. The cursor
            // goes back to the id's start, where the suggestions then start, at the typed prefix.
            Key key = Keys.fromId(keyId);
            if (key == null) {
                filter.getReader().setCursor(start);
                throw ERROR_KEY_INVALID.create(keyId);
            }

            // Non-players never match, even when inverted, because the instanceof check comes
            // before the comparison with inverted.
            filter.addPredicate(entity -> (entity instanceof ServerPlayer) &&
                    entity.getCapability(CapabilitySetup.KEY_PERMISSIONS).keys().contains(key) != inverted);
        }, entity -> true, Component.translatable("argument.swpm.entity.options.key.description")));
    }
}
