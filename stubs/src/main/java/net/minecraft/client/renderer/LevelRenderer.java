// Stand-in for the game's LevelRenderer: line boxes are not drawn, only recorded (render type, box, colour) for the stand-in client to show.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    /** Host record of the boxes passed to renderLineBox since the stand-in client last cleared it. */
    public static final List<String> LINE_BOXES = new ArrayList<>();

    /**
     * Records text here; the game draws the edges.
     */
    public static void renderLineBox(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        LINE_BOXES.add(String.format(java.util.Locale.ROOT, "%s %s rgba=%.2f,%.2f,%.2f,%.2f", consumer, box, r, g, b, a));
    }
}
