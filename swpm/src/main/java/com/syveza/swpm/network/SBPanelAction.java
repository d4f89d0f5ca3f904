/*
 * A client-to-server panel command: an Action constant plus two strings and a flag, whose meaning
 * depends on the action. The codec writes action, arg, arg2 and flag in that order. The handler
 * passes the message and the sending player to PanelService.handleAction on the main thread, where
 * the action is interpreted.
 */
package com.syveza.swpm.network;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.panel.PanelService;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.codec.NeoForgeStreamCodecs;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Single panel action sent by the client. {@code arg}, {@code arg2} and {@code flag}
 * carry the parameters of the action.
 */
public record SBPanelAction(Action action, String arg, String arg2, boolean flag) implements CustomPacketPayload {

    /**
     * enumCodec sends the constant's ordinal as a VarInt. Reordering, inserting or removing Action
     * constants therefore changes what each number means, and client and server must share the
     * same enum.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SBPanelAction> STREAM_CODEC =
            StreamCodec.composite(
                    NeoForgeStreamCodecs.enumCodec(Action.class), SBPanelAction::action,
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8, SBPanelAction::arg,
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8, SBPanelAction::arg2,
                    net.minecraft.network.codec.ByteBufCodecs.BOOL, SBPanelAction::flag,
                    SBPanelAction::new);
    public static final Type<SBPanelAction> TYPE =
            new Type<>(ModRef.res("sb_panel_action"));

    /**
     * For actions with no parameters. It fills the fields with empty strings and false, so the
     * string codecs always get a non-null value to encode.
     */
    public SBPanelAction(Action action) {
        this(action, "", "", false);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Order matters: the wire value of each constant is its position, so add new constants at the
     * end.
     */
    public enum Action {
        TOGGLE_FLY,
        SET_ON_DUTY,
        SET_VANISHED,
        TOGGLE_VANISH_SPECTATOR,
        REPORT_TP_TARGET,
        REPORT_TP_REPORTER,
        REPORT_TP_SPOT,
        REPORT_HANDLED,
        THRU,
        SET_KEY,
        BLACKLIST_ADD,
        BLACKLIST_REMOVE,
        REMOVE_LOCK,
        SET_BORDER,
        REMOVE_BORDER,
        ADD_DIMENSION_LOCK,
        REMOVE_DIMENSION_LOCK,
        WORLDEDIT_SELECTION,
        SET_DIMENSION_GAMEMODE,
        SET_DIMENSION_FLY
    }

    public static void handle(SBPanelAction msg, IPayloadContext ctx) {
        // The sender is passed as is; any permission checks happen in PanelService.
        ctx.enqueueWork(() -> PanelService.handleAction(msg, ctx.player()));
    }
}
