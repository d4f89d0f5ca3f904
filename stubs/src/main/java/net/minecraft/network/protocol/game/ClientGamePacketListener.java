// Stand-in for the game's ClientGamePacketListener: only what swpm calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
