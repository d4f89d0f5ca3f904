// Stand-in for the game's BlockPlaceContext: only what swpm calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        // Only air counts as replaceable here; the game also lets replaceable blocks such as short
        // grass be placed over when clicked.
        replaceClicked = getLevel().getBlockState(getHitResult().getBlockPos()).isAir();
        relativePos = replaceClicked ? getHitResult().getBlockPos() : getHitResult().getBlockPos().relative(getHitResult().getDirection());
    }

    @Override public BlockPos getClickedPos() { return relativePos; }
    public boolean canPlace() { return getLevel().getBlockState(relativePos).isAir() && !getLevel().isOutsideBuildHeight(relativePos); }
}
