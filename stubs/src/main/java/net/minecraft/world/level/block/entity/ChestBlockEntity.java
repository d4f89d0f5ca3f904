// Stand-in for the game's ChestBlockEntity: what a chest needs for its openers counter (the lid
// and sound follow the count; they do nothing here). 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements MenuProvider {
    private final SimpleContainer items = new SimpleContainer(27) {
        @Override public void startOpen(Player player) {
            if (!remove && !player.isSpectator()) openersCounter.incrementOpeners(player, level, worldPosition, getBlockState());
        }
        @Override public void stopOpen(Player player) {
            if (!remove && !player.isSpectator()) openersCounter.decrementOpeners(player, level, worldPosition, getBlockState());
        }
    };
    private int openCount;
    private final ContainerOpenersCounter openersCounter = new ContainerOpenersCounter() {
        @Override protected void onOpen(Level level, BlockPos pos, BlockState state) {}
        @Override protected void onClose(Level level, BlockPos pos, BlockState state) {}
        // Nothing is sent to clients here; the game's chest sends a block event carrying the new
        // count, which is what moves the lid.
        @Override protected void openerCountChanged(Level level, BlockPos pos, BlockState state, int oldCount, int newCount) {
            openCount = newCount;
            if (newCount > 0) level.scheduleTick(pos, state.getBlock(), 5);
        }
        @Override protected boolean isOwnContainer(Player player) {
            return player.containerMenu instanceof ChestMenu menu && menu.getContainer() == items;
        }
    };

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    /** How many players hold the lid open (what the lid animation and sounds follow). */
    public static int getOpenCount(BlockGetter level, BlockPos pos) {
        // Only a Level is looked into here, so any other BlockGetter gives 0; the game's chest
        // reads the block entity from any getter.
        return level instanceof Level l && l.getBlockEntity(pos) instanceof ChestBlockEntity chest ? chest.openCount : 0;
    }
    public void recheckOpen() { if (!remove && level != null) openersCounter.recheckOpeners(level, worldPosition, getBlockState()); }

    @Override public Component getDisplayName() { return Component.translatable("container.chest"); }
    @Override public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return ChestMenu.threeRows(containerId, inventory, items); }
}
