// Stand-in for the game's Packet: only what swpm calls. Packets here are plain data holders.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
