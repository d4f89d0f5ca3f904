// Stand-in for the game's ClientLevel: the client's copy of a level; synced attachments arrive through the stand-in client.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    private final List<LocalPlayer> players = new ArrayList<>();
    private final Scoreboard scoreboard = new Scoreboard();

    public ClientLevel(WritableLevelData data, ResourceKey<Level> dimension, RegistryAccess registries, Holder<DimensionType> type) {
        // The debug flag and biome seed are fixed here, while the game's ClientLevel takes both
        // from its caller.
        super(data, dimension, registries, type, () -> null, true, false, 0, 1000000);
    }

    @Override public List<LocalPlayer> players() { return players; }
    @Override public Scoreboard getScoreboard() { return scoreboard; }
}
