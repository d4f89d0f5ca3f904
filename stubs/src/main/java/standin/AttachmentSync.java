// Stand-in host: what syncData does. The value is written through the type's stream codec for each
// player that should see it (everyone in a level; a player itself and those tracking an entity), and
// handed to the in-process client when one listens.
package standin;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.attachment.AttachmentType;
import org.jetbrains.annotations.Nullable;

public final class AttachmentSync {
    public interface Receiver { void receive(ServerPlayer player, AttachmentHolder holder, AttachmentType<?> type, RegistryFriendlyByteBuf data); }

    /** The in-process client; null drops the synced data after encoding it. */
    @Nullable public static Receiver receiver;

    private AttachmentSync() {}

    public static void sync(AttachmentHolder holder, AttachmentType<?> type) {
        Set<ServerPlayer> targets = new LinkedHashSet<>();
        if (holder instanceof ServerLevel level) targets.addAll(level.players());
        else if (holder instanceof Entity entity && entity.level() instanceof ServerLevel level) {
            if (entity instanceof ServerPlayer p) targets.add(p);
            ChunkMap.TrackedEntity tracked = level.getChunkSource().chunkMap.entityMap.get(entity.getId());
            if (tracked != null) targets.addAll(tracked.seenBy);
        } else return;
        for (ServerPlayer player : targets) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.server.registryAccess());
            if (!holder.writeSyncData(type, buf)) return;
            if (receiver != null) receiver.receive(player, holder, type, buf);
        }
    }
}
