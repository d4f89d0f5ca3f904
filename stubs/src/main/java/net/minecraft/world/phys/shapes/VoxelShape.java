// Stand-in for the game's VoxelShape: only what swpm calls. A union of boxes in block-local
// coordinates (0..1).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public VoxelShape move(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }

    /** Where the segment from..to first enters this shape placed at pos, or null when it misses. */
    @Nullable public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        // Inside hits face UP here; the game faces them against the motion.
        for (AABB b : boxes) if (b.move(pos.getX(), pos.getY(), pos.getZ()).contains(from)) return new BlockHitResult(from, Direction.UP, pos, true);
        return AABB.clip(boxes, from, to, pos);
    }
}
