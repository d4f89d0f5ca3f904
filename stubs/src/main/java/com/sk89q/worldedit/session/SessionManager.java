// Stand-in for WorldEdit's SessionManager: only what swpm calls. One session per player, made on first get().
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.extension.platform.Actor;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;

public class SessionManager {
    private final Map<UUID, LocalSession> sessions = new ConcurrentHashMap<>();

    @Nullable public LocalSession getIfPresent(Actor owner) { return sessions.get(owner.getUniqueId()); }
    public LocalSession get(Actor owner) { return sessions.computeIfAbsent(owner.getUniqueId(), k -> new LocalSession()); }
}
