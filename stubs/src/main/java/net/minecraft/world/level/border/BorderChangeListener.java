// Stand-in for the game's BorderChangeListener: only what swpm calls.
package net.minecraft.world.level.border;

public interface BorderChangeListener {
    void onBorderSizeSet(WorldBorder border, double size);
    void onBorderSizeLerping(WorldBorder border, double oldSize, double newSize, long time);
    void onBorderCenterSet(WorldBorder border, double x, double z);
    void onBorderSetWarningTime(WorldBorder border, int time);
    void onBorderSetWarningBlocks(WorldBorder border, int blocks);
    void onBorderSetDamagePerBlock(WorldBorder border, double damage);
    void onBorderSetDamageSafeZOne(WorldBorder border, double blocks);

    /** Copies every change onto another border (the nether and end follow the overworld). */
    class DelegateBorderChangeListener implements BorderChangeListener {
        private final WorldBorder worldBorder;

        public DelegateBorderChangeListener(WorldBorder worldBorder) { this.worldBorder = worldBorder; }

        @Override public void onBorderSizeSet(WorldBorder b, double size) { worldBorder.setSize(size); }
        @Override public void onBorderSizeLerping(WorldBorder b, double from, double to, long time) { worldBorder.lerpSizeBetween(from, to, time); }
        @Override public void onBorderCenterSet(WorldBorder b, double x, double z) { worldBorder.setCenter(x, z); }
        @Override public void onBorderSetWarningTime(WorldBorder b, int time) { worldBorder.setWarningTime(time); }
        @Override public void onBorderSetWarningBlocks(WorldBorder b, int blocks) { worldBorder.setWarningBlocks(blocks); }
        @Override public void onBorderSetDamagePerBlock(WorldBorder b, double damage) { worldBorder.setDamagePerBlock(damage); }
        @Override public void onBorderSetDamageSafeZOne(WorldBorder b, double blocks) { worldBorder.setDamageSafeZone(blocks); }
    }
}
