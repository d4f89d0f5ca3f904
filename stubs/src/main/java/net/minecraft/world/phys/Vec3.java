// Stand-in for the game's Vec3: only what swpm calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public static Vec3 atLowerCornerOf(BlockPos p) { return new Vec3(p.getX(), p.getY(), p.getZ()); }
    public static Vec3 atCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    public static Vec3 atBottomCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        // Exact Math.cos and Math.sin in double are used here, while the game uses Mth's
        // table-based float versions, so the low digits can differ.
        double f = Math.cos(-yRot * Math.PI / 180 - Math.PI), g = Math.sin(-yRot * Math.PI / 180 - Math.PI);
        double h = -Math.cos(-xRot * Math.PI / 180), i = Math.sin(-xRot * Math.PI / 180);
        return new Vec3(g * h, i, f * h);
    }

    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double length() { return Math.sqrt(lengthSqr()); }
    public Vec3 normalize() { double l = length(); return l < 1e-4 ? ZERO : new Vec3(x / l, y / l, z / l); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(double px, double py, double pz) { double dx = px - x, dy = py - y, dz = pz - z; return dx * dx + dy * dy + dz * dz; }

    /**
     * Uses == where the game uses Double.compare, so 0.0 and -0.0 count as equal here.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
