/*
 * Tracks which players are on duty as a list of UUIDs, saved to and loaded from NBT under OnDuty
 * as compounds that each hold an Id. putOnDuty and takeOffDuty act only when the player has the
 * key-holder capability. They update the list, refresh the player's tab list name and send a bold
 * system-type message in the holder's chat color, and they return false when the capability is
 * missing. isOnDuty reads the same list, and list reports only the stored players that the server
 * can currently find.
 */
package com.syveza.swpm.management.duty;

import com.syveza.swpm.capabilities.keyholder.CapabilityKeyHolder;
import com.syveza.swpm.capabilities.keyholder.IKeyHolder;
import com.syveza.swpm.utilities.MessageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.INBTSerializable;

public class OnDutyManager implements INBTSerializable<CompoundTag> {

    /**
     * Stores UUIDs rather than player objects, so entries outlive logouts and can be written to
     * NBT; as an ArrayList it accepts duplicates.
     */
    private final List<UUID> playersOnDuty = new ArrayList<>();

    public OnDutyManager() {

    }

    /**
     * Never checks for an existing entry, so a second call adds the UUID again and broadcasts
     * again. Besides gating the action, the capability only supplies the message color.
     */
    public boolean putOnDuty(ServerPlayer player) {
        return player.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).map(keys -> {
            this.playersOnDuty.add(player.m_142081_());
            player.refreshTabListName();
            player.m_20194_().m_6846_().m_11264_(new TextComponent(player.m_5446_().getString() + " is now ON duty.").m_130948_(Style.f_131099_.m_131136_(true).m_131140_(keys.getChatColor())), ChatType.SYSTEM, Util.f_137441_);

            return true;
        }).orElse(false);
    }

    public boolean takeOffDuty(ServerPlayer player) {
        return player.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).map(keys -> {
            // removeIf removes every copy of the UUID, so an entry added twice is gone too.
            this.playersOnDuty.removeIf(id -> id.equals(player.m_142081_()));
            player.refreshTabListName();
            player.m_20194_().m_6846_().m_11264_(new TextComponent(player.m_5446_().getString() + " is now OFF duty.").m_130948_(Style.f_131099_.m_131136_(true).m_131140_(keys.getChatColor())), ChatType.SYSTEM, Util.f_137441_);

            return true;
        }).orElse(false);
    }

    /**
     * Matches by UUID, so it stays true for a player who logged out while on duty.
     */
    public boolean isOnDuty(Player player) {
        return this.playersOnDuty.contains(player.m_142081_());
    }

    @Override
    public CompoundTag serializeNBT() {
        // Writes one compound per UUID in list order, duplicates included.
        CompoundTag tag = new CompoundTag();
        ListTag onDutyTag = new ListTag();

        this.playersOnDuty.forEach(id -> {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("Id", id);
            onDutyTag.add(playerTag);
        });

        tag.m_128365_("OnDuty", onDutyTag);
        return tag;
    }

    /**
     * Appends to the current list without clearing it first, so loading into a manager that
     * already has entries keeps them and can create duplicates.
     */
    @Override
    public void deserializeNBT(CompoundTag tag) {
        // 10 is the compound tag type id
        tag.m_128437_("OnDuty", 10)
                .stream().map(CompoundTag.class::cast).forEach(playerTag -> {
                    UUID id = playerTag.m_128342_("Id");
                    this.playersOnDuty.add(id);
        });
    }

    public void list(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // Drops UUIDs whose player lookup returns null, so only online players are counted. For
        // example, three stored ids with one player offline print "Currently 2 players on duty."
        // followed by two names.
        List<UUID> onDuty = this.playersOnDuty.stream().filter(onlineId -> server.m_6846_().m_11259_(onlineId) != null).toList();

        new MessageBuilder(player).text("Currently " + onDuty.size() + " players on duty.").send();

        MessageBuilder builder = new MessageBuilder(player);
        for (int i = 0; i < onDuty.size(); i++) {
            UUID id = onDuty.get(i);
            // Looked up again by id; the filter above found this player non-null just before.
            ServerPlayer playerOnDuty = server.m_6846_().m_11259_(id);

            // Players without the key-holder capability are shown in white.
            ChatFormatting chatColor = playerOnDuty.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY)
                    .map(IKeyHolder::getChatColor).orElse(ChatFormatting.WHITE);

            builder.text(playerOnDuty.m_5446_())
                    .bold()
                    .color(chatColor);
            // A separator goes only between names: for two players the output is the first name,
            // ", ", then the second name, with nothing trailing.
            if (i < onDuty.size() -1) {
                builder.text(", ");
            }
        }

        // Sent even when the filtered list is empty.
        builder.send();
    }
}
