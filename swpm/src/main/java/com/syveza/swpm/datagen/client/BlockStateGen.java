/*
 * Generates blockstate and model JSON at data-generation time. Charcoal and fuel get plain cubes,
 * and every key block shares one of two layered key models. One-way glass blocks and panes get
 * multipart states built in two layers. One layer is the ordinary glass face or pane geometry. The
 * other is a tinted backing quad set just inside a face, and it shows only when
 * OneWayGlass.outside for that axis equals the face's direction. Shared template models are built
 * once, and then each colour derives child models that bind textures and a render type.
 */
package com.syveza.swpm.datagen.client;

import com.syveza.swpm.block.OneWayGlass;
import com.syveza.swpm.registry.BlockSetup;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.client.model.generators.BlockModelBuilder;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class BlockStateGen extends BlockStateProvider {
    /**
     * Gap in model units, out of 16 per block, between a face and its backing plane. The full
     * block uses it as a z of 0.25. The pane templates add it to the 7 edge or subtract it from
     * the 9 edge, for example 7.25 and 8.75.
     */
    private static final float BACKING_INSET = 0.25F;

    public BlockStateGen(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "swpm", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        this.simpleBlockWithItem(BlockSetup.CHARCOAL_BLOCK.get(), cubeAll(BlockSetup.CHARCOAL_BLOCK.get()));
        this.simpleBlockWithItem(BlockSetup.FUEL_BLOCK.get(), cubeAll(BlockSetup.FUEL_BLOCK.get()));
        // Both key models are built once and shared, and isStaffKey picks which model each key
        // block uses.
        var staffKeyModel = keyBlockModel("staff_key_block", "item/staff_key");
        var playerKeyModel = keyBlockModel("player_key_block", "item/player_key");
        BlockSetup.KEY_BLOCKS.forEach(
            (key, block) -> simpleBlockWithItem(block.get(), key.isStaffKey() ? staffKeyModel : playerKeyModel));
        oneWayGlass();
        oneWayGlassPanes();
    }

    /**
     * Two elements share the same bounds, since neither sets from or to. The first is drawn with
     * the anvil texture. The second is drawn with the key texture and tint index 0, so only the
     * key layer can be tinted.
     */
    private BlockModelBuilder keyBlockModel(String name, String keyTexture) {
        var anvil = models().withExistingParent(name, mcLoc("block/block"))
            .renderType("cutout")
            .texture("particle", mcLoc("block/anvil"))
            .texture("anvil", mcLoc("block/anvil"))
            .texture("key", modLoc(keyTexture));
        anvil.element().allFaces((direction, builder) -> builder
            .texture("#anvil")
            .cullface(direction))
            .end();
        anvil.element().allFaces((direction, builder) -> builder
            .texture("#key")
            .cullface(direction)
            .tintindex(0))
            .end();
        return anvil;
    }

    private void oneWayGlass() {
        // Template for one glass face: a single north-facing quad culled against the neighbour on
        // that side, with its texture left as the #glass variable for child models to fill.
        var pane = models().getBuilder("template_one_way_glass_face")
            .texture("particle", "#glass");
        pane.element()
            .face(Direction.NORTH)
            .uvs(0, 0, 16, 16)
            .texture("#glass")
            .cullface(Direction.NORTH)
            .end()
            .end();

        // Template for the backing: one north-facing quad set BACKING_INSET into the block, tinted
        // with index 0 and textured through #backing.
        var backing = models().getBuilder("template_one_way_glass_backing")
            .texture("particle", "#backing");
        backing.element()
            .from(0, 0, BACKING_INSET).to(16, 16, BACKING_INSET)
            .face(Direction.NORTH)
            .uvs(0, 0, 16, 16)
            .texture("#backing")
            .cullface(Direction.NORTH)
            .tintindex(0)
            .end()
            .end();

        for (var holder : BlockSetup.ONE_WAY_GLASS) {
            var block = holder.get();
            var name = holder.getId().getPath();
            var glass = OneWayGlass.glassName(block.color());
            // Uncoloured glass, where color is null, renders as cutout, and stained glass renders
            // as translucent.
            var renderType = block.color() == null ? "cutout" : "translucent";
            var face = models().getBuilder(name + "_face")
                .parent(pane)
                .renderType(renderType)
                .texture("glass", mcLoc("block/" + glass));
            // Backing models are named only by texture plus suffix, so every stained colour
            // resolves to the same backing model. The model carries no colour of its own beyond
            // tint index 0.
            var body = backingModel("", backing, block.color(), renderType);
            var builder = getMultipartBuilder(block);
            // Every one of the six directions gets a face part with no condition. Cullface then
            // hides faces that touch a neighbour on that side.
            for (var direction : Direction.values()) {
                // The north-facing templates are turned to each direction. UP uses x=270 and DOWN
                // uses x=90. For horizontals, y is toYRot+180 mod 360, so north (180) maps to 0,
                // south (0) to 180, east (270) to 90 and west (90) to 270.
                var x = direction == Direction.UP ? 270 : direction == Direction.DOWN ? 90 : 0;
                var y = direction.getAxis().isHorizontal() ? ((int) direction.toYRot() + 180) % 360 : 0;
                builder.part().modelFile(face).rotationX(x).rotationY(y).uvLock(true).addModel().end();
                // The backing is only drawn on the face that points outside
                builder.part().modelFile(body).rotationX(x).rotationY(y).uvLock(true).addModel()
                    .condition(OneWayGlass.outside(direction.getAxis()), direction).end();
            }
        }
    }

    /**
     * Reuses the vanilla glass pane templates with the same part layout and rotations as a vanilla
     * pane. On top of them it adds backing quads that sit inside the 7–9 pane thickness and face
     * one side of each arm or gap.
     */
    private void oneWayGlassPanes() {
        var post = models().getExistingFile(mcLoc("block/template_glass_pane_post"));
        var side = models().getExistingFile(mcLoc("block/template_glass_pane_side"));
        var sideAlt = models().getExistingFile(mcLoc("block/template_glass_pane_side_alt"));
        var paneNoSide = models().getExistingFile(mcLoc("block/template_glass_pane_noside"));
        var paneNoSideAlt = models().getExistingFile(mcLoc("block/template_glass_pane_noside_alt"));

        // Noside backing: a quad across x 7–9 at z 7.25, facing north, with u running from 9 down
        // to 7.
        var nosideBacking = paneBacking("noside",
            7, 7 + BACKING_INSET, 9, 7 + BACKING_INSET, Direction.NORTH, 9, 7);
        var nosideAltBacking = paneBacking("noside_alt",
            9 - BACKING_INSET, 7, 9 - BACKING_INSET, 9, Direction.EAST, 7, 9);
        // Side backings cover the north arm (z 0–7) at x 8.75 facing east or at x 7.25 facing
        // west. The alt versions cover the south arm (z 9–16).
        var sideEastBacking = paneBacking("side_east",
            9 - BACKING_INSET, 0, 9 - BACKING_INSET, 7, Direction.EAST, 9, 16);
        var sideWestBacking = paneBacking("side_west",
            7 + BACKING_INSET, 0, 7 + BACKING_INSET, 7, Direction.WEST, 16, 9);
        var sideAltEastBacking = paneBacking("side_alt_east",
            9 - BACKING_INSET, 9, 9 - BACKING_INSET, 16, Direction.EAST, 0, 7);
        var sideAltWestBacking = paneBacking("side_alt_west",
            7 + BACKING_INSET, 9, 7 + BACKING_INSET, 16, Direction.WEST, 7, 0);

        for (var holder : BlockSetup.ONE_WAY_GLASS_PANES) {
            var block = holder.get();
            var name = holder.getId().getPath();
            var glass = OneWayGlass.glassName(block.color());
            // Uncoloured panes use cutout_mipped here, unlike the cutout used for full blocks.
            var renderType = block.color() == null ? "cutout_mipped" : "translucent";
            var builder = getMultipartBuilder(block);
            // The post part has no condition, so it appears in every state.
            builder.part().modelFile(paneModel(name + "_post", post, renderType, glass)).addModel().end();
            var sideFile = paneModel(name + "_side", side, renderType, glass);
            var sideAltFile = paneModel(name + "_side_alt", sideAlt, renderType, glass);
            panePart(builder, sideFile, 0, IronBarsBlock.NORTH, true);
            panePart(builder, sideFile, 90, IronBarsBlock.EAST, true);
            panePart(builder, sideAltFile, 0, IronBarsBlock.SOUTH, true);
            panePart(builder, sideAltFile, 90, IronBarsBlock.WEST, true);
            var sideEast = backingModel("_pane_side_east", sideEastBacking, block.color(), renderType);
            var sideWest = backingModel("_pane_side_west", sideWestBacking, block.color(), renderType);
            var sideAltEast = backingModel("_pane_side_alt_east", sideAltEastBacking, block.color(), renderType);
            var sideAltWest = backingModel("_pane_side_alt_west", sideAltWestBacking, block.color(), renderType);
            // Each arm gets two backing parts, one per possible outside direction across the arm.
            // Under y=90 a west-facing quad turns to face north, so the east arm pairs sideWest
            // with outside NORTH and sideEast with SOUTH.
            panePart(builder, sideEast, 0, IronBarsBlock.NORTH, true, Direction.EAST);
            panePart(builder, sideWest, 0, IronBarsBlock.NORTH, true, Direction.WEST);
            panePart(builder, sideAltEast, 0, IronBarsBlock.SOUTH, true, Direction.EAST);
            panePart(builder, sideAltWest, 0, IronBarsBlock.SOUTH, true, Direction.WEST);
            panePart(builder, sideWest, 90, IronBarsBlock.EAST, true, Direction.NORTH);
            panePart(builder, sideEast, 90, IronBarsBlock.EAST, true, Direction.SOUTH);
            panePart(builder, sideAltWest, 90, IronBarsBlock.WEST, true, Direction.NORTH);
            panePart(builder, sideAltEast, 90, IronBarsBlock.WEST, true, Direction.SOUTH);
            var nosideFile = paneModel(name + "_noside", paneNoSide, renderType, glass);
            var nosideAltFile = paneModel(name + "_noside_alt", paneNoSideAlt, renderType, glass);
            // Noside parts show when an arm is absent, using the same rotations as a vanilla pane.
            panePart(builder, nosideFile, 0, IronBarsBlock.NORTH, false);
            panePart(builder, nosideAltFile, 0, IronBarsBlock.EAST, false);
            panePart(builder, nosideAltFile, 90, IronBarsBlock.SOUTH, false);
            panePart(builder, nosideFile, 270, IronBarsBlock.WEST, false);
            var noside = backingModel("_pane_noside", nosideBacking, block.color(), renderType);
            var nosideAlt = backingModel("_pane_noside_alt", nosideAltBacking, block.color(), renderType);
            // The noside backing faces north, so at y=270 it faces west, matching outside WEST.
            // The alt version faces east, so at y=90 it faces south.
            panePart(builder, noside, 0, IronBarsBlock.NORTH, false, Direction.NORTH);
            panePart(builder, nosideAlt, 0, IronBarsBlock.EAST, false, Direction.EAST);
            panePart(builder, nosideAlt, 90, IronBarsBlock.SOUTH, false, Direction.SOUTH);
            panePart(builder, noside, 270, IronBarsBlock.WEST, false, Direction.WEST);
        }
    }

    /**
     * Adds a part, rotated y degrees about the vertical axis, that shows when the arm property
     * equals connected.
     */
    private static void panePart(MultiPartBlockStateBuilder builder, ModelFile model, int y,
                                 BooleanProperty arm, boolean connected) {
        builder.part().modelFile(model).rotationY(y).addModel()
            .condition(arm, connected).end();
    }

    /**
     * Both conditions sit on one part, so the part shows only when the arm matches and the outside
     * property for that axis holds this direction.
     */
    private static void panePart(MultiPartBlockStateBuilder builder, ModelFile model, int y,
                                 BooleanProperty arm, boolean connected, Direction outside) {
        builder.part().modelFile(model).rotationY(y).addModel()
            .condition(arm, connected)
            .condition(OneWayGlass.outside(outside.getAxis()), outside)
            .end();
    }

    /**
     * Fills the vanilla pane template's pane and edge textures with the glass texture and its
     * _pane_top counterpart.
     */
    private ModelFile paneModel(String name, ModelFile parent, String renderType, String glass) {
        return models().getBuilder(name)
            .parent(parent)
            .renderType(renderType)
            .texture("pane", mcLoc("block/" + glass))
            .texture("edge", mcLoc("block/" + glass + "_pane_top"));
    }

    /**
     * The model name is the backing texture name plus the suffix, so the same suffix used for two
     * blocks with the same texture gives the same name.
     */
    private ModelFile backingModel(String suffix, ModelFile parent,
                                   @Nullable DyeColor color, String renderType) {
        var texture = color == null ? "one_way_glass_backing" : "one_way_stained_glass_backing";
        return models().getBuilder(texture + suffix)
            .parent(parent)
            .renderType(renderType)
            .texture("backing", modLoc("block/" + texture));
    }

    /**
     * One quad spans the full 16-unit height with u running from uMin to uMax. It has tint index
     * 0, ambient occlusion off, and no cullface, so neighbours never hide it.
     */
    private BlockModelBuilder paneBacking(String name,
                                          float fromX, float fromZ, float toX, float toZ,
                                          Direction direction, float uMin, float uMax) {
        var builder = models().getBuilder("template_one_way_glass_pane_backing_" + name)
            .ao(false)
            .texture("particle", "#backing");
        builder.element()
            .from(fromX, 0, fromZ).to(toX, 16, toZ)
            .face(direction)
            .uvs(uMin, 0, uMax, 16)
            .texture("#backing")
            .tintindex(0)
            .end().end();
        return builder;
    }
}
