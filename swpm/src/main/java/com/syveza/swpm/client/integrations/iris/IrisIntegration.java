/*
 * Wraps the Iris API query for whether a shader pack is active.
 */
package com.syveza.swpm.client.integrations.iris;

import net.irisshaders.iris.api.v0.IrisApi;

public class IrisIntegration {

    public static boolean isShaderPackInUse() {
        return IrisApi.getInstance().isShaderPackInUse();
    }
}
