// Stand-in for the game's SoundType: only what swpm calls. Sounds do nothing here.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType(), GLASS = new SoundType(), WOOD = new SoundType();
}
