// Stand-in for NeoForge's NeoForgeMod: only what swpm calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class NeoForgeMod {
    public static final Holder<Attribute> CREATIVE_FLIGHT = Holder.direct(new RangedAttribute("neoforge.creative_flight", 0, 0, 1));
}
