// Stand-in for WorldEdit's Actor: only what swpm calls.
package com.sk89q.worldedit.extension.platform;

import java.util.UUID;

public interface Actor {
    String getName();
    UUID getUniqueId();
}
