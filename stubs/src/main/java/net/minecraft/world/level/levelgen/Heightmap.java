// Stand-in for the game's Heightmap: only what swpm calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE(s -> !s.isAir()), MOTION_BLOCKING(s -> s.getBlock().properties.hasCollision()),
        /**
         * Leaves still count as blocking for MOTION_BLOCKING_NO_LEAVES here, unlike the game,
         * where that type leaves them out.
         */
        MOTION_BLOCKING_NO_LEAVES(s -> s.getBlock().properties.hasCollision()), OCEAN_FLOOR(s -> s.getBlock().properties.hasCollision());

        private final Predicate<BlockState> isOpaque;
        Types(Predicate<BlockState> isOpaque) { this.isOpaque = isOpaque; }
        public Predicate<BlockState> isOpaque() { return isOpaque; }
    }
}
