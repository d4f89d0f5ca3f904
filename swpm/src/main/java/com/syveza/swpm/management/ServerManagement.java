/*
 * Bundles the game-mode lock, world border and duty managers into one object. It is persisted
 * through a record codec with one named field per manager, and the stream codec sends the same
 * data over the network. tick drives only the game-mode lock manager, on a five-call cycle.
 */
package com.syveza.swpm.management;

import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.gamemodelock.GameModeLockManager;
import com.syveza.swpm.management.worldborder.WorldBorderManager;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;

public class ServerManagement
{

	public static final Codec<ServerManagement> CODEC = RecordCodecBuilder.create(inst -> inst
			.group(GameModeLockManager.CODEC.fieldOf("game_type_lock_manager")
					.forGetter(ServerManagement::getGameModeLockManager),
					WorldBorderManager.CODEC.fieldOf("world_border_manager")
							.forGetter(ServerManagement::getWorldBorderManager),
					OnDutyManager.CODEC.fieldOf("on_duty_manager")
							.forGetter(ServerManagement::getOnDutyManager))
			.apply(inst, ServerManagement::new));

	/**
	 * Derived from CODEC, so the network form always matches the saved form.
	 */
	public static final StreamCodec<ByteBuf, ServerManagement> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

	private final GameModeLockManager gameModeLockManager;
	private final WorldBorderManager worldBorderManager;
	private final OnDutyManager onDutyManager;

	/**
	 * Not part of CODEC, so it starts again at zero after every decode.
	 */
	private int tickCounter;

	private ServerManagement(GameModeLockManager gameModeLockManager, WorldBorderManager worldBorderManager, OnDutyManager onDutyManager)
	{
		this.gameModeLockManager = gameModeLockManager;
		this.worldBorderManager = worldBorderManager;
		this.onDutyManager = onDutyManager;
	}

	public ServerManagement()
	{
		// A fresh instance has no locks, a default border manager and nobody on duty.
		this(new GameModeLockManager(), new WorldBorderManager(), new OnDutyManager(new ArrayList<>()));
	}

	public GameModeLockManager getGameModeLockManager()
	{
		return gameModeLockManager;
	}

	public WorldBorderManager getWorldBorderManager()
	{
		return worldBorderManager;
	}

	public OnDutyManager getOnDutyManager()
	{
		return onDutyManager;
	}

	public void tick(ServerLevel level)
	{
		// The counter cycles 1, 2, 3, 4, 0. Calls one to four do nothing and the fifth runs
		// execute, so the lock check runs once per five ticks.
		this.tickCounter = (this.tickCounter + 1) % 5;
		if (this.tickCounter == 0) {
			this.gameModeLockManager.execute(level);
		}
	}
}
