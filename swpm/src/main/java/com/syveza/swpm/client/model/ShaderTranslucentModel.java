/*
 * Both overrides check for a shader pack on every call rather than once at bake time, so switching
 * a shader pack on or off changes the reported render types and quads without rebuilding the
 * wrapper. With Iris active, getRenderTypes reports only translucent, and getQuads sends all quads
 * to the translucent pass.
 */
package com.syveza.swpm.client.model;

import com.syveza.swpm.client.integrations.iris.IrisIntegration;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

// A model wrapper that renders the wrapped model's quads in the translucent render type
// while an Iris shader pack is in use, and behaves like the wrapped model otherwise.
public class ShaderTranslucentModel extends BakedModelWrapper<BakedModel> {

    private static final ChunkRenderTypeSet TRANSLUCENT =
            ChunkRenderTypeSet.of(RenderType.translucent());

    /**
     * This is read once at class load, and it is tested first so that IrisIntegration is never
     * called when Iris is not loaded.
     */
    private static final boolean IRIS_LOADED = ModList.get().isLoaded("iris");

    public ShaderTranslucentModel(BakedModel originalModel) {
        super(originalModel);
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        return shaderPackInUse() ? TRANSLUCENT : super.getRenderTypes(state, rand, data);
    }

    @Override
    public List<BakedQuad> getQuads(
            @Nullable BlockState state,
            @Nullable Direction side,
            RandomSource rand,
            ModelData data,
            @Nullable RenderType renderType) {
        // A null render type requests every quad and passes through unchanged. Otherwise the
        // translucent pass gets the wrapped model's full list (queried with null) and other passes
        // get none, so no quad is drawn twice.
        if (renderType != null && shaderPackInUse()) {
            return renderType == RenderType.translucent()
                    ? super.getQuads(state, side, rand, data, null)
                    : List.of();
        }
        return super.getQuads(state, side, rand, data, renderType);
    }

    private static boolean shaderPackInUse() {
        return IRIS_LOADED && IrisIntegration.isShaderPackInUse();
    }
}
