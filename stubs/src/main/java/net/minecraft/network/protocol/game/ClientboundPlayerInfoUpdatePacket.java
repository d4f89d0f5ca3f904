// Stand-in for the game's ClientboundPlayerInfoUpdatePacket: only what swpm calls.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class ClientboundPlayerInfoUpdatePacket implements Packet<ClientGamePacketListener> {
    private final EnumSet<Action> actions;
    private final List<Entry> entries;

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = actions;
        this.entries = players.stream().map(Entry::new).toList();
    }

    public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) { this(EnumSet.of(action), List.of(player)); }

    public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(EnumSet.of(Action.ADD_PLAYER, Action.INITIALIZE_CHAT, Action.UPDATE_GAME_MODE,
                Action.UPDATE_LISTED, Action.UPDATE_LATENCY, Action.UPDATE_DISPLAY_NAME), players);
    }

    public EnumSet<Action> actions() { return actions; }

    public List<Entry> entries() { return entries; }

    @Override public String toString() { return "ClientboundPlayerInfoUpdatePacket{actions=" + actions + ", entries=" + entries + "}"; }

    public enum Action { ADD_PLAYER, INITIALIZE_CHAT, UPDATE_GAME_MODE, UPDATE_LISTED, UPDATE_LATENCY, UPDATE_DISPLAY_NAME }

    /**
     * Unlike the game's entry, no latency or chat session is held, so UPDATE_LATENCY and
     * INITIALIZE_CHAT carry nothing.
     */
    public record Entry(UUID profileId, @Nullable GameProfile profile, boolean listed, GameType gameMode, @Nullable Component displayName) {
        Entry(ServerPlayer player) {
            this(player.getUUID(), player.getGameProfile(), true, player.gameMode.getGameModeForPlayer(), player.getTabListDisplayName());
        }
    }
}
