package com.syveza.swpm.integrations.jei;

import com.syveza.swpm.ModRef;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

/**
 * JEI builds this plugin and hands it its runtime; the wrapper holds it while JEI is running.
 */
@JeiPlugin
public class JEIPlugin implements IModPlugin {
    /**
     * JEI tells plugins apart by this uid, so it has to stay the same from run to run.
     */
    @Override
    public ResourceLocation getPluginUid() {
        return ModRef.res("jei_plugin");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        JEIPluginWrapper.setInstance(jeiRuntime);
    }

    @Override
    public void onRuntimeUnavailable() {
        // Cleared here so the wrapper never hands out a runtime that JEI has torn down.
        JEIPluginWrapper.setInstance(null);
    }
}
