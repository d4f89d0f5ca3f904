// Stand-in for Iris's IrisApi: whether a shader pack is in use (off until getConfig().setShadersEnabledAndApply(true)).
package net.irisshaders.iris.api.v0;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private boolean shaders;

    public static IrisApi getInstance() { return INSTANCE; }

    public boolean isShaderPackInUse() { return shaders; }

    public IrisApiConfig getConfig() {
        return new IrisApiConfig() {
            @Override public void setShadersEnabledAndApply(boolean enabled) { shaders = enabled; }
        };
    }
}
