// Stand-in for the game's WorldBorder: only what swpm calls.
package net.minecraft.world.level.border;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    public static final double MAX_SIZE = 5.999997E7F;
    private final List<BorderChangeListener> listeners = new ArrayList<>();
    private double centerX, centerZ, damagePerBlock = 0.2, damageSafeZone = 5;
    private int warningTime = 15, warningBlocks = 5;
    private double lerpFrom = MAX_SIZE, lerpTo = MAX_SIZE;
    private long lerpStart, lerpEnd;

    public void addListener(BorderChangeListener l) { listeners.add(l); }

    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public void setCenter(double x, double z) { centerX = x; centerZ = z; listeners.forEach(l -> l.onBorderCenterSet(this, x, z)); }

    public double getSize() {
        // This stub reads wall-clock time, so a change to the system clock shifts a running lerp;
        // the game's moving border reads its own monotonic millisecond clock.
        long now = System.currentTimeMillis();
        if (now >= lerpEnd) return lerpTo;
        double t = (double) (now - lerpStart) / (lerpEnd - lerpStart);
        return lerpFrom + (lerpTo - lerpFrom) * t;
    }
    public void setSize(double size) { lerpFrom = lerpTo = size; lerpEnd = 0; listeners.forEach(l -> l.onBorderSizeSet(this, size)); }
    public void lerpSizeBetween(double from, double to, long millis) {
        // Equal sizes go through setSize in this stub, so listeners get a size-set call; the
        // game's border also ends up at a fixed size but still sends them a lerping call.
        if (from == to) { setSize(to); return; }
        lerpFrom = from; lerpTo = to; lerpStart = System.currentTimeMillis(); lerpEnd = lerpStart + millis;
        listeners.forEach(l -> l.onBorderSizeLerping(this, from, to, millis));
    }
    public long getLerpRemainingTime() { return Math.max(0, lerpEnd - System.currentTimeMillis()); }

    public double getMinX() { return Math.max(getCenterX() - getSize() / 2, -MAX_SIZE / 2); }
    public double getMaxX() { return Math.min(getCenterX() + getSize() / 2, MAX_SIZE / 2); }
    public double getMinZ() { return Math.max(getCenterZ() - getSize() / 2, -MAX_SIZE / 2); }
    public double getMaxZ() { return Math.min(getCenterZ() + getSize() / 2, MAX_SIZE / 2); }
    public boolean isWithinBounds(double x, double z) { return x >= getMinX() && x < getMaxX() && z >= getMinZ() && z < getMaxZ(); }
    public boolean isWithinBounds(BlockPos p) { return isWithinBounds(p.getX(), p.getZ()); }
    public double getDistanceToBorder(Entity e) { return Math.min(Math.min(e.getX() - getMinX(), getMaxX() - e.getX()), Math.min(e.getZ() - getMinZ(), getMaxZ() - e.getZ())); }
    public boolean isWithinBounds(AABB b) { return b.maxX > getMinX() && b.minX < getMaxX() && b.maxZ > getMinZ() && b.minZ < getMaxZ(); }

    public double getDamagePerBlock() { return damagePerBlock; }
    public void setDamagePerBlock(double v) { damagePerBlock = v; listeners.forEach(l -> l.onBorderSetDamagePerBlock(this, v)); }
    public double getDamageSafeZone() { return damageSafeZone; }
    public void setDamageSafeZone(double v) { damageSafeZone = v; listeners.forEach(l -> l.onBorderSetDamageSafeZOne(this, v)); }
    public int getWarningTime() { return warningTime; }
    public void setWarningTime(int v) { warningTime = v; listeners.forEach(l -> l.onBorderSetWarningTime(this, v)); }
    public int getWarningBlocks() { return warningBlocks; }
    public void setWarningBlocks(int v) { warningBlocks = v; listeners.forEach(l -> l.onBorderSetWarningBlocks(this, v)); }

    public Settings createSettings() { return new Settings(this); }
    public void applySettings(Settings s) {
        setCenter(s.centerX, s.centerZ);
        setDamagePerBlock(s.damagePerBlock);
        setDamageSafeZone(s.safeZone);
        setWarningBlocks(s.warningBlocks);
        setWarningTime(s.warningTime);
        if (s.sizeLerpTime > 0) lerpSizeBetween(s.size, s.sizeLerpTarget, s.sizeLerpTime); else setSize(s.size);
    }

    public static class Settings {
        public static final Settings DEFAULT = new WorldBorder().createSettings();
        private final double centerX, centerZ, damagePerBlock, safeZone, size, sizeLerpTarget;
        private final int warningBlocks, warningTime;
        private final long sizeLerpTime;

        Settings(WorldBorder b) {
            centerX = b.getCenterX(); centerZ = b.getCenterZ(); damagePerBlock = b.damagePerBlock; safeZone = b.damageSafeZone;
            warningBlocks = b.warningBlocks; warningTime = b.warningTime; size = b.getSize(); sizeLerpTime = b.getLerpRemainingTime(); sizeLerpTarget = b.lerpTo;
        }

        public double getCenterX() { return centerX; }
        public double getCenterZ() { return centerZ; }
        public double getDamagePerBlock() { return damagePerBlock; }
        public double getSafeZone() { return safeZone; }
        public int getWarningBlocks() { return warningBlocks; }
        public int getWarningTime() { return warningTime; }
        public double getSize() { return size; }
    }
}
