// Stand-in for the game's CommandSourceStack: only what swpm and the stand-in's commands call.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, from where: feedback goes to {@code source}, and is echoed to ops when asked to. */
public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    public CommandSourceStack withLevel(ServerLevel level) {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity);
    }

    public CommandSourceStack withPermission(int permissionLevel) {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity);
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel getLevel() { return level; }

    public Vec3 getPosition() { return worldPosition; }

    /** x = pitch (xRot), y = yaw (yRot), in degrees. */
    public Vec2 getRotation() { return rotation; }

    public String getTextName() { return textName; }

    public Component getDisplayName() { return displayName; }

    @Nullable
    public Entity getEntity() { return entity; }

    public boolean isPlayer() { return entity instanceof ServerPlayer; }

    @Nullable
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer player ? player : null; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSystemMessage(Component message) {
        source.sendSystemMessage(message);
    }

    /** The supplier is only asked when someone will see the message. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // No silent flag exists here, so only the source's own answers gate feedback, unlike the
        // game's stack, which a silent copy mutes.
        boolean toSource = source.acceptsSuccess();
        boolean toAdmins = broadcastToAdmins && source.shouldInformAdmins();
        if (!toSource && !toAdmins) return;
        Component component = message.get();
        if (toSource) source.sendSystemMessage(component);
        if (toAdmins) broadcastToAdmins(component);
    }

    /**
     * Echoes to every other player with permission level 2 or more and to the console, checking no
     * game rule; the game sends to ops and gates these echoes on the sendCommandFeedback and
     * logAdminCommands rules.
     */
    private void broadcastToAdmins(Component message) {
        Component line = Component.literal("[" + textName + ": ").append(message.copy()).append("]").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player != source && player.hasPermissions(2)) player.sendSystemMessage(line);
        }
        if (source != server) server.sendSystemMessage(line);
    }

    public void sendFailure(Component message) {
        if (source.acceptsFailure()) source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }
}
