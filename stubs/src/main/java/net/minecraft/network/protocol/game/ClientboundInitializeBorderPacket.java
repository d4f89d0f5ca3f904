// Stand-in for the game's ClientboundInitializeBorderPacket: only what swpm calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public class ClientboundInitializeBorderPacket implements Packet<ClientGamePacketListener> {
    /**
     * Unlike the game's packet, no old size, lerp time or maximum size is carried.
     */
    private final double newCenterX, newCenterZ, newSize;
    private final int warningBlocks, warningTime;

    public ClientboundInitializeBorderPacket(WorldBorder border) {
        this.newCenterX = border.getCenterX();
        this.newCenterZ = border.getCenterZ();
        this.newSize = border.getSize();
        this.warningBlocks = border.getWarningBlocks();
        this.warningTime = border.getWarningTime();
    }

    public double getNewCenterX() { return newCenterX; }
    public double getNewCenterZ() { return newCenterZ; }
    public double getNewSize() { return newSize; }
    public int getWarningBlocks() { return warningBlocks; }
    public int getWarningTime() { return warningTime; }
}
