/*
 * Bundles three managers behind one capability and persists each as its own compound under a fixed
 * key. Each tick call advances a counter that runs the game mode lock manager on every fifth call;
 * the world border and on-duty managers are only stored and exposed here, not ticked. The counter
 * is not saved, so the cycle restarts at zero after loading.
 */
package com.syveza.swpm.capabilities.management;

import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.gamemodelock.GameModeLockManager;
import com.syveza.swpm.management.worldborder.WorldBorderManager;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServerManagement implements IServerManagement, ICapabilitySerializable<CompoundTag> {

    private final LazyOptional<IServerManagement> lazyThis = LazyOptional.of(() -> this);

    private final GameModeLockManager gameModeLockManager;
    private final WorldBorderManager worldBorderManager;
    private final OnDutyManager onDutyManager;

    private int tickCounter = 0;

    /**
     * Default construction starts with fresh managers; the second constructor lets callers supply
     * existing ones.
     */
    public ServerManagement() {
        this(new GameModeLockManager(), new WorldBorderManager(), new OnDutyManager());
    }

    public ServerManagement(GameModeLockManager gameModeLockManager, WorldBorderManager worldBorderManager, OnDutyManager onDutyManager) {
        this.gameModeLockManager = gameModeLockManager;
        this.worldBorderManager = worldBorderManager;
        this.onDutyManager = onDutyManager;
    }

    @Override
    public GameModeLockManager getGameModeLockManager() {
        return this.gameModeLockManager;
    }

    @Override
    public WorldBorderManager getWorldBorderManager() {
        return this.worldBorderManager;
    }

    @Override
    public OnDutyManager getOnDutyManager() {
        return this.onDutyManager;
    }

    @Override
    public void tick(ServerLevel level) {
        this.tickCounter++;

        // The counter runs 1 to 20: calls 5, 10, 15 and 20 execute the lock manager, then 20 wraps
        // to 0, so the value never grows without bound.
        if (this.tickCounter % 5 == 0) {
            this.gameModeLockManager.execute(level);
        }

        this.tickCounter %= 20;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();

        // These keys must match the ones read back in deserializeNBT.
        nbt.m_128365_("gameModeLockManager", this.gameModeLockManager.serializeNBT());
        nbt.m_128365_("worldBorderManager", this.worldBorderManager.serializeNBT());
        nbt.m_128365_("onDutyManager", this.onDutyManager.serializeNBT());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.gameModeLockManager.deserializeNBT(nbt.m_128469_("gameModeLockManager"));
        this.worldBorderManager.deserializeNBT(nbt.m_128469_("worldBorderManager"));
        this.onDutyManager.deserializeNBT(nbt.m_128469_("onDutyManager"));
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return CapabilityServerManagement.SERVER_MANAGEMENT_CAPABILITY.orEmpty(cap, this.lazyThis);
    }
}
