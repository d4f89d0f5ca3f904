// Stand-in for the game's Camera: only what swpm calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    public Vec3 getPosition() { return position; }
    /** Host: where the camera is. */
    public void setPosition(Vec3 position) { this.position = position; }
}
