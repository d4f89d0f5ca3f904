// Stand-in for Iris's IrisApiConfig: only what the host needs to switch shaders on and off.
package net.irisshaders.iris.api.v0;

public interface IrisApiConfig {
    void setShadersEnabledAndApply(boolean enabled);
}
