/*
 * Defines an item bound to one Key whose use depends on the server config mode for that key, read
 * fresh on every use and tooltip. In OFF mode, using it only tells the player the item is
 * disabled. In CARRY mode, using it does nothing. In CLAIM mode, the server grants the key
 * permission, consumes one item and logs the claim. Static helpers find or remove a player's items
 * of a given key.
 */
package com.syveza.swpm.item;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.KeyItemMode;
import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.registry.CapabilitySetup;
import com.syveza.swpm.utilities.MessageBuilder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class KeyItem extends Item {
    private final Key key;

    public KeyItem(Key key, Properties properties) {
        super(properties);
        this.key = key;
    }

    public Key getKey() {
        return this.key;
    }

    public static boolean isCarrying(Player player, Key key) {
        return player.getInventory().hasAnyMatching(s -> isKey(s, key));
    }

    /**
     * Removes every inventory stack of this key plus the stack held on the menu cursor, and
     * returns the total count removed. For example, stacks of 3 and 2 with 1 on the cursor return
     * 6, and no matches return 0.
     */
    public static int takeAll(Player player, Key key) {
        int taken = 0;
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (isKey(s, key)) {
                taken += s.getCount();
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
        // The cursor stack is not one of the inventory slots, so without this step a key picked up
        // in an open menu would survive.
        ItemStack carried = player.containerMenu.getCarried();
        if (isKey(carried, key)) {
            taken += carried.getCount();
            player.containerMenu.setCarried(ItemStack.EMPTY);
        }
        return taken;
    }

    private static boolean isKey(ItemStack s, Key key) {
        return s.getItem() instanceof KeyItem k && k.key.equals(key);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        var mode = ServerConfigs.keyItemMode(this.key);
        // Only the server sends this message. Both sides then fall through to the pass below.
        if (mode == KeyItemMode.OFF && player instanceof ServerPlayer sp) {
            new MessageBuilder().text(
                "Key items are turned off on this server (" + ServerConfigs.keyItemOption(this.key) + " in the server config). Ask staff to give you the key."
            ).color(ChatFormatting.GRAY).send(sp);
        }
        // OFF and CARRY both return pass here, so only CLAIM goes on to grant the key.
        if (mode != KeyItemMode.CLAIM) {
            return InteractionResultHolder.pass(stack);
        }

        // On the client this block is skipped and only sidedSuccess is returned.
        if (player instanceof ServerPlayer sp) {
            KeyPermissions perms = sp.getCapability(CapabilitySetup.KEY_PERMISSIONS);
            // A player who already holds the permission gets fail and keeps the item.
            if (perms.keys().contains(this.key)) {
                new MessageBuilder().text("You already have the ").red().text(this.key.displayName()).color(this.key.textColor()).bold().text(" key.").red().send(sp);
                return InteractionResultHolder.fail(stack);
            }
            // Adds the permission, syncs it with updateKeys, then resends the command tree so the
            // client rebuilds its command list after the change.
            perms.addKey(this.key);
            perms.updateKeys();
            sp.server.getCommands().sendCommands(sp);
            // consume with the player passed in does not shrink the stack for players with
            // infinite materials, such as creative mode.
            stack.consume(1, sp);

            SwpmLog.write(SwpmLog.with(LogType.KEYS, SwpmLog.actionTypes(sp)), SwpmLog.name(sp) + " claimed the " + this.key.displayName() + " key with a key item", sp);

            new MessageBuilder().text("You now have the ").green().text(this.key.displayName()).color(this.key.textColor()).bold().text(" key.").green().send(sp);
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        Component keyName = Component.literal(this.key.displayName()).withStyle(s -> s.withColor(this.key.textColor()));
        // All three shown modes add two grey lines. The OFF lines name the config option, and the
        // other modes show the key name in its own colour.
        switch (ServerConfigs.keyItemMode(this.key)) {
            case OFF -> {
                tooltip.add(Component.translatable("item.swpm.key.tooltip.off.0").withStyle(ChatFormatting.GRAY));
                tooltip.add(Component.translatable("item.swpm.key.tooltip.off.1", ServerConfigs.keyItemOption(this.key)).withStyle(ChatFormatting.GRAY));
            }
            case CARRY -> {
                tooltip.add(Component.translatable("item.swpm.key.tooltip.carry.0").withStyle(ChatFormatting.GRAY));
                tooltip.add(Component.translatable("item.swpm.key.tooltip.carry.1", keyName).withStyle(ChatFormatting.GRAY));
            }
            case CLAIM -> {
                tooltip.add(Component.translatable("item.swpm.key.tooltip.claim.0").withStyle(ChatFormatting.GRAY));
                tooltip.add(Component.translatable("item.swpm.key.tooltip.claim.1", keyName).withStyle(ChatFormatting.GRAY));
            }
        }
    }
}
