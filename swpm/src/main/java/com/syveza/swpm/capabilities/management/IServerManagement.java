/*
 * Contract for a holder of the game mode lock, world border and on-duty managers that is driven by
 * a per-call tick with a ServerLevel.
 */
package com.syveza.swpm.capabilities.management;

import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.gamemodelock.GameModeLockManager;
import com.syveza.swpm.management.worldborder.WorldBorderManager;

import net.minecraft.server.level.ServerLevel;

public interface IServerManagement {

    GameModeLockManager getGameModeLockManager();

    WorldBorderManager getWorldBorderManager();

    OnDutyManager getOnDutyManager();

    void tick(ServerLevel level);
}
