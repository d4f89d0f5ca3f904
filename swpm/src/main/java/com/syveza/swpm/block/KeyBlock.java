/*
 * Defines a block tied to one Key that locks a column to that key. Server players whom
 * KeyBlocks.canPlace rejects are refused placement, which is logged and told to them in red.
 * Successful placing and breaking by server players are logged, and placing is confirmed on the
 * action bar. The block's presence is mirrored into the KeyBlocks registry by onPlace and
 * onRemove, which run on every server-side block change, not only player actions. The tooltip
 * names the key in its colour and adds two lines for the jail key.
 */
package com.syveza.swpm.block;

import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.keyblock.KeyBlocks;
import com.syveza.swpm.utilities.MessageBuilder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class KeyBlock extends Block {

    private final Key key;

    public KeyBlock(Key key) {
        // Copies bedrock's properties, so the block keeps bedrock's unbreakable hardness and blast
        // resistance.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK));

        this.key = key;
    }

    public Key getKey() {
        return this.key;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The check applies only to server players; a placement with no player, or one running on
        // the client, skips it and proceeds normally.
        if (context.getPlayer() instanceof ServerPlayer serverPlayer && !KeyBlocks.canPlace(serverPlayer, key)) {
            SwpmLog.write(SwpmLog.with(LogType.KEY_BLOCKS, SwpmLog.actionTypes(serverPlayer)),
                    SwpmLog.name(serverPlayer) + " tried to place a " + key.displayName() + " key block, refused",
                    SwpmLog.at(context.getLevel(), context.getClickedPos()), serverPlayer);
            new MessageBuilder().text("You can't place ").red().text(key.displayName() ).color(key.textColor()).bold().text(" key blocks.").red().send(serverPlayer);
            // Returning null makes the block placement fail, so no block is set.
            return null;
        }
        return super.getStateForPlacement(context);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack itemStack) {
        // Logging and the confirmation happen only on the server, and only for a player placer.
        if (!(level instanceof ServerLevel) || !(placer instanceof ServerPlayer serverPlayer)) {
            return;
        }

        SwpmLog.write(SwpmLog.with(LogType.KEY_BLOCKS, SwpmLog.actionTypes(serverPlayer)),
                SwpmLog.name(serverPlayer) + " placed a " + key.displayName() + " key block",
                SwpmLog.at(level, pos), serverPlayer);

        // Passing true shows the message on the action bar instead of in chat; only the jail key
        // gets the extra sentence.
        serverPlayer.displayClientMessage(new MessageBuilder().text("Locked this column to the ").green()
                .text(key.displayName()).color(key.textColor()).bold().text(" key.").green()
                .text(key.equals(Keys.JAIL) ? " Players with it are sent here and can't leave." : "").green()
                .build(), true);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (level instanceof ServerLevel && player instanceof ServerPlayer serverPlayer) {
            SwpmLog.write(SwpmLog.with(LogType.KEY_BLOCKS, SwpmLog.actionTypes(serverPlayer)),
                    SwpmLog.name(serverPlayer) + " broke a " + key.displayName() + " key block",
                    SwpmLog.at(level, pos), serverPlayer);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Skipping the case where the old state is already this block keeps a plain state change
        // from adding the position again.
        if (!(level instanceof ServerLevel serverLevel) || oldState.is(this)) {
            return;
        }

        // This runs for every server-side appearance of the block, so the registry also tracks
        // blocks that were not placed by a player.
        KeyBlocks.add(serverLevel, pos, key);
    }


    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Replacing the block with itself is a state change, so the entry is kept, which matches
        // the check in onPlace.
        if (level instanceof ServerLevel serverLevel && !newState.is(this)) {
            KeyBlocks.remove(serverLevel, pos);
        }

        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
  public void appendHoverText(ItemStack pStack, Item.TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
      // The key name, in the key's text colour, is passed as the argument of the first translated
      // line.
      Component name = Component.literal(key.displayName()).withStyle(style -> style.withColor(key.textColor()));
      pTooltipComponents.add(Component.translatable("block.swpm.key_block.tooltip.0", name).withStyle(ChatFormatting.GRAY));
      pTooltipComponents.add(Component.translatable("block.swpm.key_block.tooltip.1").withStyle(ChatFormatting.GRAY));

      if (key.equals(Keys.JAIL)) {
          pTooltipComponents.add(Component.translatable("block.swpm.jail_key_block.tooltip.0").withStyle(ChatFormatting.GRAY));
          pTooltipComponents.add(Component.translatable("block.swpm.jail_key_block.tooltip.1").withStyle(ChatFormatting.GRAY));
      }

    }
}
