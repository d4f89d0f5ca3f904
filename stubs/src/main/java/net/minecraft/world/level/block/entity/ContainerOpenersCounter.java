// Stand-in for the game's ContainerOpenersCounter: only what swpm calls. Counts the players that
// have a container open and tells the container when it opens and closes.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class ContainerOpenersCounter {
    private int openCount;

    protected abstract void onOpen(Level level, BlockPos pos, BlockState state);
    protected abstract void onClose(Level level, BlockPos pos, BlockState state);
    protected abstract void openerCountChanged(Level level, BlockPos pos, BlockState state, int oldCount, int newCount);
    protected abstract boolean isOwnContainer(Player player);

    /**
     * Neither this nor decrementOpeners raises a game event in this stub, unlike the game's
     * counter, which sends container open and close game events at the first opener and the last
     * closer.
     */
    public void incrementOpeners(Player player, Level level, BlockPos pos, BlockState state) {
        int old = openCount++;
        if (old == 0) onOpen(level, pos, state);
        openerCountChanged(level, pos, state, old, openCount);
    }

    public void decrementOpeners(Player player, Level level, BlockPos pos, BlockState state) {
        int old = openCount--;
        if (openCount == 0) onClose(level, pos, state);
        openerCountChanged(level, pos, state, old, openCount);
    }

    private List<Player> getPlayersWithContainerOpen(Level level, BlockPos pos) {
        AABB area = new AABB(pos.getX() - 5, pos.getY() - 5, pos.getZ() - 5, pos.getX() + 6, pos.getY() + 6, pos.getZ() + 6);
        return level.getEntitiesOfClass(Player.class, area, this::isOwnContainer);
    }

    public void recheckOpeners(Level level, BlockPos pos, BlockState state) {
        int count = getPlayersWithContainerOpen(level, pos).size();
        int old = openCount;
        if (old == count) return;
        openCount = count;
        if (count == 0) onClose(level, pos, state);
        else if (old == 0) onOpen(level, pos, state);
        openerCountChanged(level, pos, state, old, count);
    }

    public int getOpenerCount() { return openCount; }
}
