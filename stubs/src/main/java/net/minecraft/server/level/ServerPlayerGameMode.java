// Stand-in for the game's ServerPlayerGameMode: only what swpm calls.
package net.minecraft.server.level;

import java.util.EnumSet;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.jetbrains.annotations.Nullable;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    @Nullable private GameType previousGameModeForPlayer;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    @Nullable public GameType getPreviousGameModeForPlayer() { return previousGameModeForPlayer; }
    public boolean isCreative() { return gameModeForPlayer.isCreative(); }
    public boolean isSurvival() { return gameModeForPlayer.isSurvival(); }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        setGameModeForPlayer(type, gameModeForPlayer);
        player.server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE), List.of(player)));
        return true;
    }

    protected void setGameModeForPlayer(GameType type, @Nullable GameType previous) {
        previousGameModeForPlayer = previous;
        gameModeForPlayer = type;
        type.updatePlayerAbilities(player.getAbilities());
    }

    /** Breaks the block as this player would: BreakEvent first, then playerWillDestroy and the removal. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || gameModeForPlayer.isBlockPlacingRestricted()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        // Unlike the game, nothing drops and no tool wears: playerDestroy is never called, harvest
        // checks are skipped and creative mode is not treated apart.
        BlockState destroyed = state.getBlock().playerWillDestroy(level, pos, state, player);
        boolean removed = level.removeBlock(pos, false);
        if (removed) level.gameEvent(player, GameEvent.BLOCK_DESTROY, Vec3.atCenterOf(pos));
        return removed;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        // The game first checks the item cooldown and posts PlayerInteractEvent.RightClickItem;
        // this stub does neither.
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // A spectator here always gets PASS, where the game opens the block's menu, and no
        // PlayerInteractEvent.RightClickBlock is posted.
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        if (!player.isShiftKeyDown() || stack.isEmpty()) {
            InteractionResult used = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
            if (used != InteractionResult.PASS) return used;
        }
        if (stack.isEmpty() || gameModeForPlayer == GameType.ADVENTURE) return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(player, hand, hit));
    }
}
