// Stand-in for the game's CrossCollisionBlock: only what swpm calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public abstract class CrossCollisionBlock extends Block {
    public static final BooleanProperty NORTH = BooleanProperty.create("north"), EAST = BooleanProperty.create("east"),
            SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west"), WATERLOGGED = BooleanProperty.create("waterlogged");

    protected CrossCollisionBlock(Properties properties) { super(properties); }

    public static BooleanProperty side(Direction d) {
        return switch (d) { case NORTH -> NORTH; case EAST -> EAST; case SOUTH -> SOUTH; case WEST -> WEST; default -> throw new IllegalArgumentException(d.toString()); };
    }

    /**
     * Always the pane-sized post and arms; the game sizes these from widths each subclass passes
     * to its constructor.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos) {
        VoxelShape shape = Shapes.box(0.4375, 0, 0.4375, 0.5625, 1, 0.5625);
        if (state.getValue(NORTH)) shape = Shapes.or(shape, Shapes.box(0.4375, 0, 0, 0.5625, 1, 0.4375));
        if (state.getValue(SOUTH)) shape = Shapes.or(shape, Shapes.box(0.4375, 0, 0.5625, 0.5625, 1, 1));
        if (state.getValue(WEST)) shape = Shapes.or(shape, Shapes.box(0, 0, 0.4375, 0.4375, 1, 0.5625));
        if (state.getValue(EAST)) shape = Shapes.or(shape, Shapes.box(0.5625, 0, 0.4375, 1, 1, 0.5625));
        return shape;
    }

    @Override protected BlockState rotate(BlockState state, Rotation rotation) {
        BlockState out = state;
        for (Direction d : new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST})
            out = out.setValue(side(rotation.rotate(d)), state.getValue(side(d)));
        return out;
    }
    @Override protected BlockState mirror(BlockState state, Mirror mirror) {
        BlockState out = state;
        for (Direction d : new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST})
            out = out.setValue(side(mirror.mirror(d)), state.getValue(side(d)));
        return out;
    }
}
