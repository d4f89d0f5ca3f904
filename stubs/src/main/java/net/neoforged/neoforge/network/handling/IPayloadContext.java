// Stand-in for NeoForge's IPayloadContext: the receiving side of one payload.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sender on the server; the local player on the client. */
    Player player();

    /** Runs the task on the main thread; delivery here is already on it, so the task runs now. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
