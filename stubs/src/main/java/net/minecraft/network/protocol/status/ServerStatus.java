// Stand-in for the game's ServerStatus: only what swpm calls.
package net.minecraft.network.protocol.status;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.Component;

public record ServerStatus(Component description, Optional<Players> players) {
    public record Players(int max, int online, List<GameProfile> sample) {
    }
}
