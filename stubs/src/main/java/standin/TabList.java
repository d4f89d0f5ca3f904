// Stand-in host: the player list (tab list) one player's client keeps from the player info packets it is sent.
package standin;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket.Action;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket.Entry;
import net.minecraft.server.level.ServerPlayer;

public final class TabList implements Consumer<Packet<?>> {
    private static final Map<UUID, TabList> LISTS = new HashMap<>();
    private final Map<UUID, Entry> entries = new LinkedHashMap<>();

    /** Called as the player connects: from then on its client keeps a player list. */
    public static void listen(ServerPlayer player) {
        TabList list = new TabList();
        LISTS.put(player.getUUID(), list);
        player.connection.setClient(list);
    }

    public static Collection<Entry> of(ServerPlayer player) { return LISTS.get(player.getUUID()).entries.values(); }

    /** Like the client: ADD_PLAYER makes an entry, the other actions change only the fields they name, of known entries. */
    @Override public void accept(Packet<?> packet) {
        if (packet instanceof ClientboundPlayerInfoRemovePacket p) p.profileIds().forEach(entries::remove);
        if (!(packet instanceof ClientboundPlayerInfoUpdatePacket p)) return;
        for (Entry e : p.entries()) {
            // Fields an ADD_PLAYER packet leaves unnamed come from the packet entry here, while
            // the client starts them at defaults.
            Entry old = p.actions().contains(Action.ADD_PLAYER) ? e : entries.get(e.profileId());
            if (old != null) entries.put(e.profileId(), new Entry(e.profileId(), old.profile(), p.actions().contains(Action.UPDATE_LISTED) ? e.listed() : old.listed(),
                    p.actions().contains(Action.UPDATE_GAME_MODE) ? e.gameMode() : old.gameMode(), p.actions().contains(Action.UPDATE_DISPLAY_NAME) ? e.displayName() : old.displayName()));
        }
    }
}
