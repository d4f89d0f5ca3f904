/*
 * Declares the mod's data attachment types on a deferred register and hooks that register onto an
 * event bus. Each type pairs a factory for the value a holder gets on first access with a codec
 * that saves the value alongside its holder. Some types also carry the value into the respawned
 * player after death, or send it to clients. The holders are bound only after init has run and
 * registration has fired, so calling get() on them earlier fails.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.key.KeyHolder;
import com.syveza.swpm.management.ServerManagement;
import com.syveza.swpm.management.report.ReportList;

import java.util.ArrayList;

import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentSetup {

    public static final DeferredRegister<AttachmentType<?>> REGISTRY = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "swpm");

    /**
     * The factory builds a new empty ArrayList for each holder, so no two players share one key
     * list, and copyOnDeath keeps the keys through respawn.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<KeyHolder>> KEY_HOLDER = REGISTRY.register("key_holders",
            () -> AttachmentType.builder(h -> new KeyHolder(new ArrayList<>()))
                    .serialize(KeyHolder.CODEC)
                    .copyOnDeath()
                    .build());

    /**
     * The only type here with sync, so its stream codec must stay readable by clients; it is saved
     * but not copied on death.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ServerManagement>> SERVER_MANAGEMENT =
            REGISTRY.register("server_management", () ->
                    AttachmentType.builder(h -> new ServerManagement())
                            .serialize(ServerManagement.CODEC)
                            .sync(ServerManagement.STREAM_CODEC)
                            .build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ReportList>> REPORTS =
            REGISTRY.register("reports", () ->
                    AttachmentType.builder(h -> new ReportList())
                            .serialize(ReportList.CODEC)
                            .build());

    /** The player's game mode from before vanishing; kept across death. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<GameType>> GAME_MODE_BEFORE_VANISH =
            REGISTRY.register("game_mode_before_vanish", () ->
                    AttachmentType.builder(h -> GameType.SURVIVAL)
                            .serialize(GameType.CODEC)
                            .copyOnDeath()
                            .build());

    /**
     * Must be given the mod event bus before registration fires, or none of these types get
     * registered.
     */
    public static void init(IEventBus bus) {
        REGISTRY.register(bus);
    }

}
