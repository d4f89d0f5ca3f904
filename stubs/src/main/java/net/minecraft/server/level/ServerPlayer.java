// Stand-in for the game's ServerPlayer: only what swpm calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    @Nullable private Component tabListDisplayName;
    private int containerCounter;

    /**
     * Unlike the game, which takes client settings and gets its packet listener at login, this
     * constructor builds the listener itself.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(server, this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }

    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    @Override public boolean broadcastToPlayer(ServerPlayer player) { return player.isSpectator() || !isSpectator(); }
    /**
     * Unlike the game, no game-mode packet goes to this player's client and no
     * PlayerChangeGameModeEvent is posted, so listeners cannot veto the change.
     */
    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        onUpdateAbilities();
        return true;
    }

    @Override protected int getPermissionLevel() { return server.getProfilePermissions(getGameProfile()); }

    @Override public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }
    /**
     * Prints to standard output and ignores overlay, where the game sends a system chat packet to
     * this player's client.
     */
    public void sendSystemMessage(Component message, boolean overlay) { System.out.println("[to " + getGameProfile().getName() + "] " + standin.Launcher.shown(message)); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message, actionBar); }

    /** NeoForge patch: asks TabListNameFormat listeners for the tab-list name and tells everyone when it changed. */
    public void refreshTabListName() {
        Component old = tabListDisplayName;
        tabListDisplayName = NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
        if (!Objects.equals(old, tabListDisplayName))
            server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME), List.of(this)));
    }
    @Nullable public Component getTabListDisplayName() { return tabListDisplayName; }

    @Override public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, buf -> {}); }
    /**
     * Unlike the game, no PlayerContainerEvent.Open is posted and no open-screen packet goes
     * through connection; the menu goes to NetworkRegistry.client when one is set.
     */
    @Override public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        extraData.accept(buf);
        containerMenu = menu;
        if (NetworkRegistry.client != null) NetworkRegistry.client.openScreen(this, menu, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) {
            if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.dimension())).isCanceled()) return;
            ServerLevel from = serverLevel();
            from.removePlayerImmediately(this);
            setLevel(level);
            moveTo(x, y, z, yRot, xRot);
            level.addDuringTeleport(this);
            server.getPlayerList().sendLevelInfo(this, level);
        } else {
            moveTo(x, y, z, yRot, xRot);
        }
    }

    @Override @Nullable public ServerPlayer changeDimension(DimensionTransition t) {
        teleportTo(t.newLevel(), t.pos().x, t.pos().y, t.pos().z, t.yRot(), t.xRot());
        return level() == t.newLevel() ? this : null;
    }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (source.getEntity() instanceof Player attacker && !canHarmPlayer(attacker)) return false;
        return super.hurt(source, amount);
    }

    private boolean isPvpAllowed() { return server.isPvpAllowed(); }
    @Override public boolean canHarmPlayer(Player other) { return isPvpAllowed() && super.canHarmPlayer(other); }

    /** Throws the stack out of the inventory as an item entity; null when ItemTossEvent cancelled it. */
    @Nullable public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        // The game sets the thrower when includeThrower is true, plus a pickup delay and a throw
        // velocity; this stub ignores includeThrower and leaves the item still.
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(item, this)).isCanceled()) return null;
        level().addFreshEntity(item);
        return item;
    }

    /** Copies what survives death or the return from the End onto this new player. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        // Copies far less than the game: experience, health and ender chest contents are not
        // carried over, and the keepInventory rule is not consulted.
        gameMode.setGameModeForPlayer(old.gameMode.getGameModeForPlayer(), old.gameMode.getPreviousGameModeForPlayer());
        getAbilities().flying = old.getAbilities().flying;
        if (keepEverything) for (int i = 0; i < getInventory().getContainerSize(); i++) getInventory().setItem(i, old.getInventory().getItem(i));
        old.copyAttachmentsTo(this, !keepEverything);
    }

}
