// Stand-in for the game's LocalPlayer: the client's player; the stand-in client mirrors position and game mode from the server.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    /** Host: the game mode the server last reported. */
    public GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.ZERO, 0, profile); }

    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
}
