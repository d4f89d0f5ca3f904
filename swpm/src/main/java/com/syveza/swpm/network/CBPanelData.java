/*
 * Sends the full admin panel state from server to client in one payload. It carries the viewer's
 * flags and permission bitmask, the player lists, the blacklist, dimensions, borders, dimension
 * locks and settings, area locks, editable keys and reports. Each nested record has its own codec,
 * which is wrapped into a list codec below. write and read then walk every field in one fixed
 * order, so the two must always change together. has tests the perms mask, and handle passes the
 * decoded data to ClientPanelHandler on the main thread.
 */
package com.syveza.swpm.network;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.client.screen.panel.ClientPanelHandler;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Full panel state sent to the client.
 */
public record CBPanelData(
        boolean open, int perms,
        boolean onDuty, boolean vanished, boolean flyOn, boolean flyAllowed,
        List<String> myKeys,
        List<PanelPlayer> onDutyPlayers, List<PanelPlayer> onlinePlayers,
        List<String> blacklist,
        List<String> dimensions,
        List<PanelBorder> borders,
        List<String> dimensionLocks,
        List<PanelDimension> dimensionSettings,
        boolean serverPvp, boolean worldEdit,
        List<PanelAreaLock> areaLocks,
        List<String> editableKeys,
        List<PanelReport> reports) implements CustomPacketPayload {

    /**
     * One player entry, encoded as UUID, then name, then the list of key strings.
     */
    public record PanelPlayer(UUID id, String name, List<String> keys) {
        /**
         * STRINGS is declared above PLAYERS. So when CBPanelData's static setup reaches PLAYERS
         * and initializes this record, STRINGS is already assigned; keep that declaration order.
         */
        public static final StreamCodec<ByteBuf, PanelPlayer> STREAM_CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, PanelPlayer::id,
                net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8, PanelPlayer::name,
                STRINGS, PanelPlayer::keys,
                PanelPlayer::new);
    }

    /**
     * The radius travels as a VarInt and the centre coordinates as two full doubles.
     */
    public record PanelBorder(String dimension, int radius, double centerX, double centerZ) {
        public static final StreamCodec<ByteBuf, PanelBorder> STREAM_CODEC = StreamCodec.composite(
                net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8, PanelBorder::dimension,
                net.minecraft.network.codec.ByteBufCodecs.VAR_INT, PanelBorder::radius,
                net.minecraft.network.codec.ByteBufCodecs.DOUBLE, PanelBorder::centerX,
                net.minecraft.network.codec.ByteBufCodecs.DOUBLE, PanelBorder::centerZ,
                PanelBorder::new);
    }

    /**
     * The three int fields travel as VarInts and the two booleans as single bytes, in component
     * order.
     */
    public record PanelDimension(String dimension, int difficulty, int effectiveDifficulty, boolean pvp, int gameMode, boolean allowFlight) {
        public static final StreamCodec<ByteBuf, PanelDimension> STREAM_CODEC = StreamCodec.composite(
                net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8, PanelDimension::dimension,
                net.minecraft.network.codec.ByteBufCodecs.VAR_INT, PanelDimension::difficulty,
                net.minecraft.network.codec.ByteBufCodecs.VAR_INT, PanelDimension::effectiveDifficulty,
                net.minecraft.network.codec.ByteBufCodecs.BOOL, PanelDimension::pvp,
                net.minecraft.network.codec.ByteBufCodecs.VAR_INT, PanelDimension::gameMode,
                net.minecraft.network.codec.ByteBufCodecs.BOOL, PanelDimension::allowFlight,
                PanelDimension::new);
    }

    /**
     * This codec is written by hand, so the decoder must read in exactly the encoder's order: two
     * strings, a VarInt game mode, a boolean, min, max, and the selector string. Java evaluates
     * the constructor arguments left to right, which is what keeps the inline decode aligned.
     */
    public record PanelAreaLock(String dimension, String id, int gameMode, boolean allowFlight, BlockPos min, BlockPos max, String selector) {
        public static final StreamCodec<ByteBuf, PanelAreaLock> STREAM_CODEC = StreamCodec.of(
                (buf, lock) -> {
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.encode(buf, lock.dimension);
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.encode(buf, lock.id);
                    net.minecraft.network.codec.ByteBufCodecs.VAR_INT.encode(buf, lock.gameMode);
                    // writeBoolean here pairs with readBoolean in the decoder; both use one byte.
                    buf.writeBoolean(lock.allowFlight);
                    BlockPos.STREAM_CODEC.encode(buf, lock.min);
                    BlockPos.STREAM_CODEC.encode(buf, lock.max);
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.encode(buf, lock.selector);
                },
                buf -> new PanelAreaLock(
                        net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.VAR_INT.decode(buf),
                        buf.readBoolean(),
                        BlockPos.STREAM_CODEC.decode(buf),
                        BlockPos.STREAM_CODEC.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.decode(buf)));
    }

    /**
     * ageSeconds is a long sent as a VarLong, so small ages take few bytes.
     */
    public record PanelReport(int id, String target, String reporter, String message, long ageSeconds, String place,
                              boolean targetOnline, boolean reporterOnline) {
        public static final StreamCodec<ByteBuf, PanelReport> STREAM_CODEC = StreamCodec.of(
                (buf, report) -> {
                    net.minecraft.network.codec.ByteBufCodecs.VAR_INT.encode(buf, report.id);
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.encode(buf, report.target);
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.encode(buf, report.reporter);
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.encode(buf, report.message);
                    net.minecraft.network.codec.ByteBufCodecs.VAR_LONG.encode(buf, report.ageSeconds);
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.encode(buf, report.place);
                    buf.writeBoolean(report.targetOnline);
                    buf.writeBoolean(report.reporterOnline);
                },
                buf -> new PanelReport(
                        net.minecraft.network.codec.ByteBufCodecs.VAR_INT.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.VAR_LONG.decode(buf),
                        net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.decode(buf),
                        buf.readBoolean(),
                        buf.readBoolean()));
    }

    /**
     * A list codec: a VarInt element count followed by each string. It is shared by five fields.
     */
    private static final StreamCodec<ByteBuf, List<String>> STRINGS =
            net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.apply(net.minecraft.network.codec.ByteBufCodecs.list());
    private static final StreamCodec<ByteBuf, List<PanelPlayer>> PLAYERS =
            PanelPlayer.STREAM_CODEC.apply(net.minecraft.network.codec.ByteBufCodecs.list());
    private static final StreamCodec<ByteBuf, List<PanelBorder>> BORDERS =
            PanelBorder.STREAM_CODEC.apply(net.minecraft.network.codec.ByteBufCodecs.list());
    private static final StreamCodec<ByteBuf, List<PanelDimension>> DIMENSION_SETTINGS =
            PanelDimension.STREAM_CODEC.apply(net.minecraft.network.codec.ByteBufCodecs.list());
    private static final StreamCodec<ByteBuf, List<PanelAreaLock>> AREA_LOCKS =
            PanelAreaLock.STREAM_CODEC.apply(net.minecraft.network.codec.ByteBufCodecs.list());
    private static final StreamCodec<ByteBuf, List<PanelReport>> REPORTS =
            PanelReport.STREAM_CODEC.apply(net.minecraft.network.codec.ByteBufCodecs.list());

    /**
     * Delegates to write and read so that the field order lives in one readable place.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CBPanelData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> write(buf, data),
            buf -> read(buf)
    );

    /**
     * Field order here is the wire format. Worked example: with perms = 1024 and every list empty,
     * the message is 7 boolean bytes, a 2-byte VarInt for perms, and 11 one-byte zero counts, for
     * 20 bytes.
     */
    private static void write(RegistryFriendlyByteBuf buf, CBPanelData data) {
        buf.writeBoolean(data.open);
        buf.writeVarInt(data.perms);
        buf.writeBoolean(data.onDuty);
        buf.writeBoolean(data.vanished);
        buf.writeBoolean(data.flyOn);
        buf.writeBoolean(data.flyAllowed);
        STRINGS.encode(buf, data.myKeys);
        PLAYERS.encode(buf, data.onDutyPlayers);
        PLAYERS.encode(buf, data.onlinePlayers);
        STRINGS.encode(buf, data.blacklist);
        STRINGS.encode(buf, data.dimensions);
        BORDERS.encode(buf, data.borders);
        STRINGS.encode(buf, data.dimensionLocks);
        DIMENSION_SETTINGS.encode(buf, data.dimensionSettings);
        buf.writeBoolean(data.serverPvp);
        buf.writeBoolean(data.worldEdit);
        AREA_LOCKS.encode(buf, data.areaLocks);
        STRINGS.encode(buf, data.editableKeys);
        REPORTS.encode(buf, data.reports);
    }

    /**
     * Arguments are listed in record component order and match write step by step. Adding a field
     * means updating the record, write and read together.
     */
    private static CBPanelData read(RegistryFriendlyByteBuf buf) {
        return new CBPanelData(
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                STRINGS.decode(buf),
                PLAYERS.decode(buf),
                PLAYERS.decode(buf),
                STRINGS.decode(buf),
                STRINGS.decode(buf),
                BORDERS.decode(buf),
                STRINGS.decode(buf),
                DIMENSION_SETTINGS.decode(buf),
                buf.readBoolean(),
                buf.readBoolean(),
                AREA_LOCKS.decode(buf),
                STRINGS.decode(buf),
                REPORTS.decode(buf)
        );
    }

    // Permission bits
    public static final int PERM_BE_ON_DUTY = 1, PERM_LIST_KEYS = 1 << 1, PERM_EDIT_KEYS = 1 << 2,
            PERM_THRU = 1 << 3, PERM_GAMEMODE = 1 << 4, PERM_BLACKLIST = 1 << 5,
            PERM_AREA_BORDER = 1 << 6,
            PERM_DIMENSION_LOCKS = 1 << 7, PERM_VIEW_BLACKLIST = 1 << 8, PERM_VANISH = 1 << 9,
            PERM_REPORTS = 1 << 10;

    /**
     * True if any bit of perm is set, not all of them. Example: with perms = 5, has(PERM_EDIT_KEYS
     * = 4) gives 5 & 4 = 4, so true, and has(PERM_LIST_KEYS = 2) gives 0, so false. has(6) is also
     * true, although bit 2 is missing.
     */
    public boolean has(int perm) {
        return (perms & perm) != 0;
    }

    public static final Type<CBPanelData> TYPE =
            new Type<>(ModRef.res("cb_panel_data"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Network handlers run off the main thread, so the panel update is queued onto it.
     */
    public static void handle(CBPanelData msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ClientPanelHandler.handle(msg));
    }
}
