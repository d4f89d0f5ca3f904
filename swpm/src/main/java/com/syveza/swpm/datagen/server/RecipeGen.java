/*
 * Generates the mod's recipe data. buildRecipes passes a single RecipeOutput to four helper
 * groups. Recipes whose results are vanilla items go through limitRecipe, and mod item recipes go
 * through enabled, so each of those is saved with a load condition attached. One-way glass recipes
 * are saved without a condition by walking two parallel block lists, and the paint filler group
 * makes one dye recipe per DyeColor. No state is kept between calls; every group reads the shared
 * registries, config entry and tag constants only while recipes are being built.
 */
package com.syveza.swpm.datagen.server;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.block.OneWayGlass;
import com.syveza.swpm.block.OneWayGlassBlock;
import com.syveza.swpm.block.OneWayGlassPaneBlock;
import com.syveza.swpm.conditions.ItemControlCondition;
import com.syveza.swpm.conditions.RecipeControlCondition;
import com.syveza.swpm.config.CommonConfigs;
import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.registry.TagSetup;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.crafting.CompoundIngredient;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Nullness defaults for the whole class: parameters and return values count as non-null unless
 * annotated otherwise, so the helpers below do no null checks on their outputs, holders or items.
 * The class keeps no fields. Every recipe and unlock advancement it produces comes from
 * buildRecipes.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class RecipeGen extends RecipeProvider {

    /**
     * Passes the pack output and the pending registry lookup straight to RecipeProvider.
     * RecipeProvider waits for the lookup and then hands the resolved provider to buildRecipes.
     */
    public RecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Runs the four recipe groups against the same output, so all their recipes share one id
     * space. Saving two recipes under the same id, for example two saves that both fall back to
     * the same result item's default id, makes RecipeProvider reject the run as a duplicate. The
     * order of the four calls changes only the order in which recipes are written.
     */
    @Override
    protected void buildRecipes(RecipeOutput recipeOutput, HolderLookup.Provider provider) {
        paintFillerRecipes(recipeOutput);
        vanillaItemRecipes(recipeOutput);
        swpmItemRecipes(recipeOutput);
        oneWayGlassRecipes(recipeOutput);
    }

    /**
     * Wraps a recipe so that it is limited by the config value
     * {@link com.syveza.swpm.config.CommonConfigs#limitRecipes}.
     *
     * @param builder Recipe output builder.
     * @param recipe  a consumer that saves the recipe to the given output.
     */
    private static void limitRecipe(RecipeOutput builder, Consumer<RecipeOutput> recipe) {
        // withConditions returns a wrapped output, and only that wrapped output reaches the
        // consumer. Every recipe the lambda saves through its own parameter therefore carries a
        // RecipeControlCondition built from the config entry's path and false. The condition is
        // written into the recipe data and checked when recipes load, not while they are
        // generated. A lambda that saved to the outer builder instead of its parameter would get
        // no condition.
        recipe.accept(builder.withConditions(new RecipeControlCondition(CommonConfigs.limitRecipes.getPath(), false)));
    }

    /**
     * Wraps a recipe so that it is only loaded when the given item is enabled in SWPM.
     *
     * @param builder Recipe output builder.
     * @param item    the item whose enabled state controls the recipe.
     * @param recipe  a consumer that saves the recipe to the given output.
     */
    private static void enabled(RecipeOutput builder, DeferredItem<Item> item, Consumer<RecipeOutput> recipe) {
        // Delegates by registry id. getId reads the id the deferred holder was created with, so
        // only the id reaches the condition, not the item itself.
        enabled(builder, item.getId(), recipe);
    }

    /**
     * Wraps a recipe so that it is only loaded when the given item is enabled in SWPM.
     *
     * @param builder Recipe output builder.
     * @param id      the id of the item whose enabled state controls the recipe.
     * @param recipe  a consumer that saves the recipe to the given output.
     */
    private static void enabled(RecipeOutput builder, ResourceLocation id, Consumer<RecipeOutput> recipe) {
        // Hands the consumer a conditioned copy of builder carrying an ItemControlCondition for
        // id, so each recipe saved through it names that item's enabled state. When builder
        // already carries conditions, as in the medicated bandage call, this adds one more to
        // them.
        recipe.accept(builder.withConditions(new ItemControlCondition(id)));
    }

    /**
     * Recipes whose results are vanilla items, each wrapped by limitRecipe so the one config entry
     * controls them all. Every save passes an explicit id from ModRef.res. Without one, the
     * builder would fall back to the result item's own id, such as minecraft:torch, which belongs
     * to the vanilla recipe. The number passed to shaped or shapeless is the output stack size;
     * where it is left out, one item is made.
     */
    private void vanillaItemRecipes(RecipeOutput builder) {
        // Coal-block tag entry above any log makes 48 torches in one craft. The pattern is one
        // column wide, so it fits in any column of the grid.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.TORCH, 48)
                        .pattern("c")
                        .pattern("l")
                        .define('c', TagSetup.Items.COAL_BLOCKS)
                        .define('l', ItemTags.LOGS)
                        .unlockedBy("has_coal_block", InventoryChangeTrigger.TriggerInstance.hasItems(Items.COAL_BLOCK))
                        .group("torch")
                        .save(writer, ModRef.res("torch_from_coal_block"))
        );
        // Same two-row layout as the torch recipe: a redstone block over any log makes 32 redstone
        // torches.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.REDSTONE_TORCH, 32)
                        .pattern("r")
                        .pattern("l")
                        .define('r', Items.REDSTONE_BLOCK)
                        .define('l', ItemTags.LOGS)
                        .unlockedBy("has_redstone_block", InventoryChangeTrigger.TriggerInstance.hasItems(Items.REDSTONE_BLOCK))
                        .group("redstone_torch")
                        .save(writer, ModRef.res("redstone_torch_from_redstone_block"))
        );
        // Eight logs around an empty centre make four chests. The unlock checks for a chest
        // already held, not for logs.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.CHEST, 4)
                        .pattern("lll")
                        .pattern("l l")
                        .pattern("lll")
                        .define('l', ItemTags.LOGS)
                        .unlockedBy("has_chest", InventoryChangeTrigger.TriggerInstance.hasItems(Items.CHEST))
                        .group("chest")
                        .save(writer, ModRef.res("chest_from_log"))
        );
        // Leather at top middle, leather-carpet-leather across the middle, and tripwire hooks in
        // both bottom corners make one saddle. The carpet slot accepts any entry of the wool
        // carpet tag.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.SADDLE)
                        .pattern(" l ")
                        .pattern("lcl")
                        .pattern("t t")
                        .define('l', Items.LEATHER)
                        .define('c', ItemTags.WOOL_CARPETS)
                        .define('t', Items.TRIPWIRE_HOOK)
                        .unlockedBy("has_leather", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LEATHER))
                        .save(writer, ModRef.res("saddle"))
        );
        // The three horse armor recipes share this frame: leather in the top corners, the metal or
        // gem at top middle and both middle sides, carpet in the centre and bottom middle, hooks
        // in the bottom corners. That is three of the key material per armor. All three unlock
        // once a saddle is held.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.IRON_HORSE_ARMOR)
                        .pattern("lil")
                        .pattern("ici")
                        .pattern("tct")
                        .define('l', Items.LEATHER)
                        .define('i', Items.IRON_INGOT)
                        .define('c', ItemTags.WOOL_CARPETS)
                        .define('t', Items.TRIPWIRE_HOOK)
                        .unlockedBy("has_saddle", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SADDLE))
                        .save(writer, ModRef.res("iron_horse_armor"))
        );
        // Gold version of the frame above, using three gold ingots.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.GOLDEN_HORSE_ARMOR)
                        .pattern("lgl")
                        .pattern("gcg")
                        .pattern("tct")
                        .define('l', Items.LEATHER)
                        .define('g', Items.GOLD_INGOT)
                        .define('c', ItemTags.WOOL_CARPETS)
                        .define('t', Items.TRIPWIRE_HOOK)
                        .unlockedBy("has_saddle", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SADDLE))
                        .save(writer, ModRef.res("golden_horse_armor"))
        );
        // Diamond version of the frame, using three diamonds. It is the reverse of the smelting
        // recipe further down, which gives back one diamond.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.DIAMOND_HORSE_ARMOR)
                        .pattern("ldl")
                        .pattern("dcd")
                        .pattern("tct")
                        .define('l', Items.LEATHER)
                        .define('d', Items.DIAMOND)
                        .define('c', ItemTags.WOOL_CARPETS)
                        .define('t', Items.TRIPWIRE_HOOK)
                        .unlockedBy("has_saddle", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SADDLE))
                        .save(writer, ModRef.res("diamond_horse_armor"))
        );
        // One charcoal makes one black dye, shapeless, so it can sit in any slot.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.BLACK_DYE)
                        .requires(Items.CHARCOAL)
                        .unlockedBy("has_charcoal", InventoryChangeTrigger.TriggerInstance.hasItems(Items.CHARCOAL))
                        .group("black_dye")
                        .save(writer, ModRef.res("black_dye_from_charcoal"))
        );
        // Smelts one quartz into one flint for 0.35 experience over 200 ticks, which is ten
        // seconds at the normal 20 ticks per second. The flint_from_gravel recipe below has a
        // different id, so both can exist.
        limitRecipe(builder, (writer) ->
                SimpleCookingRecipeBuilder.smelting(Ingredient.of(Items.QUARTZ), RecipeCategory.MISC, Items.FLINT, 0.35f, 200)
                        .unlockedBy("has_quartz", InventoryChangeTrigger.TriggerInstance.hasItems(Items.QUARTZ))
                        .group("flint")
                        .save(writer, ModRef.res("flint_from_quartz"))
        );
        // requires with a count of 3 adds three separate gravel slots, so three gravel make one
        // flint.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.FLINT)
                        .requires(Items.GRAVEL, 3)
                        .unlockedBy("has_gravel", InventoryChangeTrigger.TriggerInstance.hasItems(Items.GRAVEL))
                        .save(writer, ModRef.res("flint_from_gravel"))
        );
        // Two stacked logs of any kind make 16 sticks. The sticks group is shared with
        // stick_from_sapling below, so the recipe book lists the two together.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.STICK, 16)
                        .pattern("l")
                        .pattern("l")
                        .define('l', ItemTags.LOGS)
                        .unlockedBy("has_stick", InventoryChangeTrigger.TriggerInstance.hasItems(Items.STICK))
                        .group("sticks")
                        .save(writer, ModRef.res("stick_from_log"))
        );
        // Any leaves plus one rotten flesh make one dirt. Both ingredients are consumed.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.DIRT)
                        .requires(ItemTags.LEAVES)
                        .requires(Items.ROTTEN_FLESH)
                        .unlockedBy("has_flesh", InventoryChangeTrigger.TriggerInstance.hasItems(Items.ROTTEN_FLESH))
                        .save(writer, ModRef.res("dirt_from_flesh"))
        );
        // One of two grass block recipes in the grass_block group; wheat seeds over dirt. Its id
        // differs from the short grass recipe below even though the result is the same.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.GRASS_BLOCK)
                        .pattern("s")
                        .pattern("d")
                        .define('s', Items.WHEAT_SEEDS)
                        .define('d', Items.DIRT)
                        .unlockedBy("has_seeds", InventoryChangeTrigger.TriggerInstance.hasItems(Items.WHEAT_SEEDS))
                        .group("grass_block")
                        .save(writer, ModRef.res("grass_from_seeds"))
        );
        // Short grass over dirt makes a grass block. The distinct id and shared group are what let
        // it sit beside the seeds recipe.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.GRASS_BLOCK)
                        .pattern("g")
                        .pattern("d")
                        .define('g', Items.SHORT_GRASS)
                        .define('d', Items.DIRT)
                        .unlockedBy("has_grass", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SHORT_GRASS))
                        .group("grass_block")
                        .save(writer, ModRef.res("grass_from_grass"))
        );
        // Sapling recipes follow one shape for six wood types: the matching leaves over the
        // matching log give one sapling. All six use the sapling group and unlock on holding that
        // sapling.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.OAK_SAPLING)
                        .pattern("l")
                        .pattern("w")
                        .define('l', Items.OAK_LEAVES)
                        .define('w', Items.OAK_LOG)
                        .unlockedBy("has_sapling", InventoryChangeTrigger.TriggerInstance.hasItems(Items.OAK_SAPLING))
                        .group("sapling")
                        .save(writer, ModRef.res("oak_sapling"))
        );
        // Spruce version of the leaves-over-log sapling recipe.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.SPRUCE_SAPLING)
                        .pattern("l")
                        .pattern("w")
                        .define('l', Items.SPRUCE_LEAVES)
                        .define('w', Items.SPRUCE_LOG)
                        .unlockedBy("has_sapling", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SPRUCE_SAPLING))
                        .group("sapling")
                        .save(writer, ModRef.res("spruce_sapling"))
        );
        // Birch version of the leaves-over-log sapling recipe.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.BIRCH_SAPLING)
                        .pattern("l")
                        .pattern("w")
                        .define('l', Items.BIRCH_LEAVES)
                        .define('w', Items.BIRCH_LOG)
                        .unlockedBy("has_sapling", InventoryChangeTrigger.TriggerInstance.hasItems(Items.BIRCH_SAPLING))
                        .group("sapling")
                        .save(writer, ModRef.res("birch_sapling"))
        );
        // Acacia version of the leaves-over-log sapling recipe.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.ACACIA_SAPLING)
                        .pattern("l")
                        .pattern("w")
                        .define('l', Items.ACACIA_LEAVES)
                        .define('w', Items.ACACIA_LOG)
                        .unlockedBy("has_sapling", InventoryChangeTrigger.TriggerInstance.hasItems(Items.ACACIA_SAPLING))
                        .group("sapling")
                        .save(writer, ModRef.res("acacia_sapling"))
        );
        // Jungle version of the leaves-over-log sapling recipe.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.JUNGLE_SAPLING)
                        .pattern("l")
                        .pattern("w")
                        .define('l', Items.JUNGLE_LEAVES)
                        .define('w', Items.JUNGLE_LOG)
                        .unlockedBy("has_sapling", InventoryChangeTrigger.TriggerInstance.hasItems(Items.JUNGLE_SAPLING))
                        .group("sapling")
                        .save(writer, ModRef.res("jungle_sapling"))
        );
        // Dark oak version of the leaves-over-log sapling recipe; the last of the six.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.DARK_OAK_SAPLING)
                        .pattern("l")
                        .pattern("w")
                        .define('l', Items.DARK_OAK_LEAVES)
                        .define('w', Items.DARK_OAK_LOG)
                        .unlockedBy("has_sapling", InventoryChangeTrigger.TriggerInstance.hasItems(Items.DARK_OAK_SAPLING))
                        .group("sapling")
                        .save(writer, ModRef.res("dark_oak_sapling"))
        );
        // Breaks one quartz block into four quartz.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.QUARTZ, 4)
                        .requires(Items.QUARTZ_BLOCK)
                        .unlockedBy("has_quartz_block", InventoryChangeTrigger.TriggerInstance.hasItems(Items.QUARTZ_BLOCK))
                        .save(writer, ModRef.res("quartz_from_block"))
        );
        // Any single wool block from the tag becomes four string.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.STRING, 4)
                        .requires(ItemTags.WOOL)
                        .unlockedBy("has_string", InventoryChangeTrigger.TriggerInstance.hasItems(Items.STRING))
                        .save(writer, ModRef.res("string_from_wool"))
        );
        // Diagonal layout: string top left, gold nugget in the centre, any sign below the nugget.
        // Makes four name tags.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.NAME_TAG, 4)
                        .pattern("s  ")
                        .pattern(" g ")
                        .pattern(" n ")
                        .define('s', Items.STRING)
                        .define('g', Items.GOLD_NUGGET)
                        .define('n', ItemTags.SIGNS)
                        .unlockedBy("has_string", InventoryChangeTrigger.TriggerInstance.hasItems(Items.STRING))
                        .save(writer, ModRef.res("name_tag"))
        );
        // Crafting a minecart back into two iron ingots. It shares the iron_ingot group with the
        // smelting recipe below, which gives only one ingot from the same minecart.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.IRON_INGOT, 2)
                        .requires(Items.MINECART)
                        .unlockedBy("has_minecart", InventoryChangeTrigger.TriggerInstance.hasItems(Items.MINECART))
                        .group("iron_ingot")
                        .save(writer, ModRef.res("iron_ingot_from_minecart"))
        );
        // One saddle breaks down into three leather. leather_from_horse_armor below has the same
        // result, so the two need different explicit ids.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.LEATHER, 3)
                        .requires(Items.SADDLE)
                        .unlockedBy("has_saddle", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SADDLE))
                        .save(writer, ModRef.res("leather_from_saddle"))
        );
        // Smelting path for a minecart: one iron ingot, 0.35 experience, 200 ticks. The _smelting
        // suffix keeps its id apart from the crafting recipe with the same ingredient and result.
        limitRecipe(builder, (writer) ->
                SimpleCookingRecipeBuilder.smelting(Ingredient.of(Items.MINECART), RecipeCategory.MISC, Items.IRON_INGOT, 0.35f, 200)
                        .unlockedBy("has_minecart", InventoryChangeTrigger.TriggerInstance.hasItems(Items.MINECART))
                        .group("iron_ingot")
                        .save(writer, ModRef.res("iron_ingot_from_minecart_smelting"))
        );
        // Smelts diamond horse armor into a single diamond with the same experience and time as
        // the other smelting recipes here.
        limitRecipe(builder, (writer) ->
                SimpleCookingRecipeBuilder.smelting(Ingredient.of(Items.DIAMOND_HORSE_ARMOR), RecipeCategory.MISC, Items.DIAMOND, 0.35f, 200)
                        .unlockedBy("has_armor", InventoryChangeTrigger.TriggerInstance.hasItems(Items.DIAMOND_HORSE_ARMOR))
                        .group("diamond")
                        .save(writer, ModRef.res("diamond_from_horse_armor"))
        );
        // Spruce leaves over dirt make one podzol. Only spruce leaves are accepted, not the leaves
        // tag.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.PODZOL)
                        .pattern("l")
                        .pattern("d")
                        .define('l', Items.SPRUCE_LEAVES)
                        .define('d', Items.DIRT)
                        .unlockedBy("has_leaves", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SPRUCE_LEAVES))
                        .save(writer, ModRef.res("podzol_from_spruce_leaves"))
        );
        // Any sapling from the tag makes one stick. The unlock still checks only for an oak
        // sapling.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.STICK)
                        .requires(ItemTags.SAPLINGS)
                        .unlockedBy("has_sapling", InventoryChangeTrigger.TriggerInstance.hasItems(Items.OAK_SAPLING))
                        .group("sticks")
                        .save(writer, ModRef.res("stick_from_sapling"))
        );
        // Water bucket plus rotten flesh makes one slime ball. A water bucket has an empty bucket
        // as its crafting remainder, so the bucket is handed back rather than lost.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.SLIME_BALL)
                        .requires(Items.WATER_BUCKET)
                        .requires(Items.ROTTEN_FLESH)
                        .unlockedBy("has_flesh", InventoryChangeTrigger.TriggerInstance.hasItems(Items.ROTTEN_FLESH))
                        .save(writer, ModRef.res("slime_from_flesh"))
        );
        // Wool recolor recipes, one per dye colour: eight blocks from the wool tag ringed around
        // one dye make eight wool of that colour. The tag holds every colour, so mixed or already
        // coloured wool works. Each recipe unlocks on holding the target colour.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.BLACK_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.BLACK_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.BLACK_WOOL))
                        .save(writer, ModRef.res("black_wool"))
        );
        // Blue entry of the wool recolor set: eight wool around blue dye.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.BLUE_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.BLUE_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.BLUE_WOOL))
                        .save(writer, ModRef.res("blue_wool"))
        );
        // Cyan entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.CYAN_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.CYAN_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.CYAN_WOOL))
                        .save(writer, ModRef.res("cyan_wool"))
        );
        // Brown entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.BROWN_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.BROWN_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.BROWN_WOOL))
                        .save(writer, ModRef.res("brown_wool"))
        );
        // Gray entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.GRAY_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.GRAY_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.GRAY_WOOL))
                        .save(writer, ModRef.res("gray_wool"))
        );
        // Green entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.GREEN_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.GREEN_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.GREEN_WOOL))
                        .save(writer, ModRef.res("green_wool"))
        );
        // Light blue entry of the wool recolor set. Its id, light_blue_wool, sits under
        // ModRef.res, so it does not clash with vanilla's recipe of that name.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.LIGHT_BLUE_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.LIGHT_BLUE_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LIGHT_BLUE_WOOL))
                        .save(writer, ModRef.res("light_blue_wool"))
        );
        // Light gray entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.LIGHT_GRAY_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.LIGHT_GRAY_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LIGHT_GRAY_WOOL))
                        .save(writer, ModRef.res("light_gray_wool"))
        );
        // Lime entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.LIME_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.LIME_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LIME_WOOL))
                        .save(writer, ModRef.res("lime_wool"))
        );
        // Magenta entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.MAGENTA_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.MAGENTA_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.MAGENTA_WOOL))
                        .save(writer, ModRef.res("magenta_wool"))
        );
        // Orange entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.ORANGE_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.ORANGE_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.ORANGE_WOOL))
                        .save(writer, ModRef.res("orange_wool"))
        );
        // Pink entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.PINK_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.PINK_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.PINK_WOOL))
                        .save(writer, ModRef.res("pink_wool"))
        );
        // Purple entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.PURPLE_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.PURPLE_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.PURPLE_WOOL))
                        .save(writer, ModRef.res("purple_wool"))
        );
        // Red entry of the wool recolor set.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.RED_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.RED_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.RED_WOOL))
                        .save(writer, ModRef.res("red_wool"))
        );
        // White entry of the wool recolor set; white dye over eight wool turns any colours back to
        // white.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.WHITE_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.WHITE_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.WHITE_WOOL))
                        .save(writer, ModRef.res("white_wool"))
        );
        // Yellow entry, the last of the wool recolor recipes.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.YELLOW_WOOL, 8)
                        .pattern("www")
                        .pattern("wdw")
                        .pattern("www")
                        .define('w', ItemTags.WOOL)
                        .define('d', Items.YELLOW_DYE)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.YELLOW_WOOL))
                        .save(writer, ModRef.res("yellow_wool"))
        );
        // Flower multiplying recipes share one shape: one flower plus three wheat seeds gives four
        // of that flower. That is a net gain of three flowers for three seeds per craft. The input
        // flower is also the unlock item, and each recipe's id is the flower's name.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.DANDELION, 4)
                        .requires(Items.DANDELION)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.DANDELION))
                        .save(writer, ModRef.res("dandelion"))
        );
        // Poppy version of the one-flower-plus-three-seeds recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.POPPY, 4)
                        .requires(Items.POPPY)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.POPPY))
                        .save(writer, ModRef.res("poppy"))
        );
        // Blue orchid version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.BLUE_ORCHID, 4)
                        .requires(Items.BLUE_ORCHID)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.BLUE_ORCHID))
                        .save(writer, ModRef.res("blue_orchid"))
        );
        // Allium version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.ALLIUM, 4)
                        .requires(Items.ALLIUM)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.ALLIUM))
                        .save(writer, ModRef.res("allium"))
        );
        // Azure bluet version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.AZURE_BLUET, 4)
                        .requires(Items.AZURE_BLUET)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.AZURE_BLUET))
                        .save(writer, ModRef.res("azure_bluet"))
        );
        // Red tulip version; each tulip colour gets its own recipe because the ingredient must
        // match the result.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.RED_TULIP, 4)
                        .requires(Items.RED_TULIP)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.RED_TULIP))
                        .save(writer, ModRef.res("red_tulip"))
        );
        // Orange tulip version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.ORANGE_TULIP, 4)
                        .requires(Items.ORANGE_TULIP)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.ORANGE_TULIP))
                        .save(writer, ModRef.res("orange_tulip"))
        );
        // White tulip version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.WHITE_TULIP, 4)
                        .requires(Items.WHITE_TULIP)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.WHITE_TULIP))
                        .save(writer, ModRef.res("white_tulip"))
        );
        // Pink tulip version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.PINK_TULIP, 4)
                        .requires(Items.PINK_TULIP)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.PINK_TULIP))
                        .save(writer, ModRef.res("pink_tulip"))
        );
        // Oxeye daisy version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.OXEYE_DAISY, 4)
                        .requires(Items.OXEYE_DAISY)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.OXEYE_DAISY))
                        .save(writer, ModRef.res("oxeye_daisy"))
        );
        // Cornflower version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.CORNFLOWER, 4)
                        .requires(Items.CORNFLOWER)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.CORNFLOWER))
                        .save(writer, ModRef.res("cornflower"))
        );
        // Lily of the valley version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.LILY_OF_THE_VALLEY, 4)
                        .requires(Items.LILY_OF_THE_VALLEY)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LILY_OF_THE_VALLEY))
                        .save(writer, ModRef.res("lily_of_the_valley"))
        );
        // Sunflower version; tall plants use the same one-plus-three-seeds recipe as the short
        // flowers.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.SUNFLOWER, 4)
                        .requires(Items.SUNFLOWER)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SUNFLOWER))
                        .save(writer, ModRef.res("sunflower"))
        );
        // Lilac version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.LILAC, 4)
                        .requires(Items.LILAC)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LILAC))
                        .save(writer, ModRef.res("lilac"))
        );
        // Rose bush version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.ROSE_BUSH, 4)
                        .requires(Items.ROSE_BUSH)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.ROSE_BUSH))
                        .save(writer, ModRef.res("rose_bush"))
        );
        // Peony version of the flower multiplying recipe.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.PEONY, 4)
                        .requires(Items.PEONY)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.PEONY))
                        .save(writer, ModRef.res("peony"))
        );
        // Fern version. It keeps the has_flower unlock key like the flowers, though the unlock
        // item is the fern itself.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.FERN, 4)
                        .requires(Items.FERN)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.FERN))
                        .save(writer, ModRef.res("fern"))
        );
        // Large fern version, the last of the multiplying recipes.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.LARGE_FERN, 4)
                        .requires(Items.LARGE_FERN)
                        .requires(Items.WHEAT_SEEDS, 3)
                        .unlockedBy("has_flower", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LARGE_FERN))
                        .save(writer, ModRef.res("large_fern"))
        );
        // A single column of iron ingot over string over any plank makes eight tripwire hooks. The
        // key letters are defined in a different order from the pattern rows, which does not
        // matter because define maps by character.
        limitRecipe(builder, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, Items.TRIPWIRE_HOOK, 8)
                        .pattern("i")
                        .pattern("s")
                        .pattern("w")
                        .define('w', ItemTags.PLANKS)
                        .define('s', Items.STRING)
                        .define('i', Items.IRON_INGOT)
                        .unlockedBy("has_wool", InventoryChangeTrigger.TriggerInstance.hasItems(Items.WHITE_WOOL))
                        .save(writer, ModRef.res("tripwire_hook_from_string"))
        );
        // A leather horse armor breaks down into three leather. It shares that result with
        // leather_from_saddle and differs from it only by id.
        limitRecipe(builder, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.LEATHER, 3)
                        .requires(Items.LEATHER_HORSE_ARMOR)
                        .unlockedBy("has_horse_armor", InventoryChangeTrigger.TriggerInstance.hasItems(Items.LEATHER_HORSE_ARMOR))
                        .save(writer, ModRef.res("leather_from_horse_armor"))

        );
    }

    /**
     * Recipes for the mod's own items. Each is gated by enabled on the item it produces. These
     * call save without an id, so each recipe id defaults to the result item's registry id. That
     * is unique here because each mod item is the result of exactly one recipe in this method.
     * has(...) comes from RecipeProvider and builds the same kind of inventory trigger as the
     * explicit hasItems calls.
     */
    private void swpmItemRecipes(RecipeOutput builder) {
        // Two-row shaped recipe: leather top middle, then dried kelp, a wooden chest and leather
        // across the second row. Leather and chest slots accept anything in their common tags, and
        // the unlock uses the chest tag too.
        enabled(builder, ItemSetup.KNAPSACK, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ItemSetup.KNAPSACK.get())
                        .pattern(" l ")
                        .pattern("kcl")
                        .define('l', Tags.Items.LEATHERS)
                        .define('k', Items.DRIED_KELP)
                        .define('c', Tags.Items.CHESTS_WOODEN)
                        .unlockedBy("has_chest", has(Tags.Items.CHESTS_WOODEN))
                        .save(writer)
        );
        // Eight dirt around one flint make one fuel block; it unlocks once flint is held.
        enabled(builder, ItemSetup.FUEL_BLOCK, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ItemSetup.FUEL_BLOCK.get())
                        .pattern("ddd")
                        .pattern("dfd")
                        .pattern("ddd")
                        .define('d', Items.DIRT)
                        .define('f', Items.FLINT)
                        .unlockedBy("has_flint", InventoryChangeTrigger.TriggerInstance.hasItems(Items.FLINT))
                        .save(writer)
        );
        // A full grid of nine charcoal makes one charcoal block.
        enabled(builder, ItemSetup.CHARCOAL_BLOCK, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ItemSetup.CHARCOAL_BLOCK.get())
                        .pattern("ccc")
                        .pattern("ccc")
                        .pattern("ccc")
                        .define('c', Items.CHARCOAL)
                        .unlockedBy("has_charcoal", InventoryChangeTrigger.TriggerInstance.hasItems(Items.CHARCOAL))
                        .save(writer)
        );
        // Two carpets side by side, from any colour in the carpet tag, make one bandage. The
        // pattern is one row by two columns, so it can be placed anywhere in the grid it fits. The
        // unlock checks for white carpet only.
        enabled(builder, ItemSetup.BANDAGE, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ItemSetup.BANDAGE.get())
                        .pattern("cc")
                        .define('c', ItemTags.WOOL_CARPETS)
                        .unlockedBy("has_carpet", InventoryChangeTrigger.TriggerInstance.hasItems(Items.WHITE_CARPET))
                        .save(writer)
        );
        // Honey bottle plus one slime ball or any STAR_WORM_GOOPS tag entry makes one salve.
        // CompoundIngredient accepts an item matching either ingredient in that single slot. The
        // honey bottle's crafting remainder is a glass bottle, so the bottle is handed back.
        enabled(builder, ItemSetup.SALVE, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ItemSetup.SALVE.get())
                        .requires(Items.HONEY_BOTTLE)
                        .requires(CompoundIngredient.of(Ingredient.of(Items.SLIME_BALL), Ingredient.of(TagSetup.Items.STAR_WORM_GOOPS)))
                        .unlockedBy("has_slime", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SLIME_BALL))
                        .save(writer)
        );
        // The outer output already carries enabled conditions for the salve and the bandage, and
        // enabled adds the medicated bandage's own condition. The recipe is therefore gated on all
        // three items. It uses the salve and bandage items directly as ingredients.
        enabled(builder.withConditions(new ItemControlCondition(ItemSetup.SALVE.getId()), new ItemControlCondition(ItemSetup.BANDAGE.getId())), ItemSetup.MEDICATED_BANDAGE, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ItemSetup.MEDICATED_BANDAGE.get())
                        .requires(ItemSetup.SALVE.get())
                        .requires(ItemSetup.BANDAGE.get())
                        .unlockedBy("has_bandage", InventoryChangeTrigger.TriggerInstance.hasItems(ItemSetup.BANDAGE.get()))
                        .save(writer)
        );
        // Water bucket plus slime ball or a goop item from the tag gives two paint filler, and the
        // empty bucket comes back as the water bucket's remainder. The same gate on PAINT_FILLER
        // also controls the dye recipes in paintFillerRecipes.
        enabled(builder, ItemSetup.PAINT_FILLER, (writer) ->
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ItemSetup.PAINT_FILLER.get(), 2)
                        .requires(Items.WATER_BUCKET)
                        .requires(CompoundIngredient.of(Ingredient.of(Items.SLIME_BALL), Ingredient.of(TagSetup.Items.STAR_WORM_GOOPS)))
                        .unlockedBy("has_slime", InventoryChangeTrigger.TriggerInstance.hasItems(Items.SLIME_BALL))
                        .save(writer)
        );
        // Bone top right and poppy bottom left on a 2x2 diagonal make one mercy blade. A mirrored
        // diagonal is not listed.
        enabled(builder, ItemSetup.MERCY_BLADE, (writer) ->
                ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ItemSetup.MERCY_BLADE.get())
                        .pattern(" b")
                        .pattern("p ")
                        .define('p', Items.POPPY)
                        .define('b', Items.BONE)
                        .unlockedBy("has_bone", InventoryChangeTrigger.TriggerInstance.hasItems(Items.BONE))
                        .save(writer)
        );
    }

    /**
     * Builds the one-way glass and pane recipes, one set per index of the block lists, saved
     * straight to builder without any condition. Each index gets a vanilla-glass recipe and a pane
     * recipe. Entries with a non-null colour also get dye recipes that start from the list's first
     * glass and pane.
     */
    private void oneWayGlassRecipes(RecipeOutput builder) {

        // The first glass and first pane are the ingredients for every dye recipe below. getFirst
        // throws on an empty list, so both lists need at least one entry.
        Item clearGlass = BlockSetup.ONE_WAY_GLASS.getFirst().get().asItem();
        Item clearPane = BlockSetup.ONE_WAY_GLASS_PANES.getFirst().get().asItem();
        // ONE_WAY_GLASS and ONE_WAY_GLASS_PANES are read with the same index, so the pane list
        // must have at least as many entries, in the same colour order. Otherwise a glass block is
        // paired with the wrong pane or get throws.
        for (int i = 0; i < BlockSetup.ONE_WAY_GLASS.size(); i++) {
            DeferredBlock<OneWayGlassBlock> glassBlock = BlockSetup.ONE_WAY_GLASS.get(i);
            DeferredBlock<OneWayGlassPaneBlock> paneBlock = BlockSetup.ONE_WAY_GLASS_PANES.get(i);

            // The colour comes from the block itself and may be null; the null check below decides
            // whether dye recipes exist for this entry.
            DyeColor color = glassBlock.get().color();
            Item glass = glassBlock.get().asItem();
            Item pane = paneBlock.get().asItem();

            // The vanilla glass ingredient is looked up in the minecraft namespace under the name
            // OneWayGlass.glassName gives for this colour. The item registry's get returns its
            // default entry instead of null when a name is not registered.
            Item vanillaGlass = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(OneWayGlass.glassName(color)));

            // Coloured entries all share one group per shape so the recipe book lists them
            // together, while an entry with no colour gets a separate group value.
            String glassGroup = color == null ? "" : "one_way_stained_glass";
            String paneGroup = color == null ? "" : "one_way_stained_glass_pane";

            // Eight vanilla glass around one iron ingot make eight one-way glass. Saved without an
            // id, so the recipe takes the glass item's own id.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, glass, 8)
                    .pattern("ggg")
                    .pattern("gig")
                    .pattern("ggg")
                    .define('g', vanillaGlass)
                    .define('i', Items.IRON_INGOT)
                    .group(glassGroup)
                    .unlockedBy("has_glass", has(vanillaGlass))
                    .save(builder);
            // Six one-way glass in two rows make sixteen panes. This id also defaults, here to the
            // pane item's id.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, pane, 16)
                    .pattern("ggg")
                    .pattern("ggg")
                    .define('g', glass)
                    .group(paneGroup)
                    .unlockedBy("has_one_way_glass", has(glass))
                    .save(builder);
            // we do this to allow recoloring for non base glass;
            if (color != null) {
                // DyeItem.byColor picks the vanilla dye for this colour, the only ingredient that
                // changes between dye recipes.
                DyeItem item = DyeItem.byColor(color);
                // Eight base one-way glass around one dye make eight of this colour. The explicit
                // id, the glass block's path plus _from_one_way_glass, is required because the
                // default id is already used by the iron-ingot recipe for the same item.
                ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, glass, 8)
                        .pattern("ggg")
                        .pattern("gdg")
                        .pattern("ggg")
                        .define('g', clearGlass)
                        .define('d', item)
                        .group(glassGroup)
                        .unlockedBy("has_one_way_glass", has(clearGlass))
                        .save(builder, ModRef.res(glassBlock.getId().getPath() + "_from_one_way_glass"));
                // Eight base panes around one dye make eight coloured panes. The
                // _from_one_way_glass_pane id keeps it apart from the pane recipe saved under the
                // default id above.
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, pane, 8)
                        .pattern("ggg")
                        .pattern("gdg")
                        .pattern("ggg")
                        .define('g', clearPane)
                        .define('d', item)
                        .group(paneGroup)
                        .unlockedBy("has_one_way_glass_pane", has(clearPane))
                        .save(builder, ModRef.res(paneBlock.getId().getPath() + "_from_one_way_glass_pane"));
            }
        }
    }

    /**
     * For each of the sixteen DyeColor values, saves one shapeless recipe in which a paint filler
     * and one dye give four of that dye. That is three extra dye per filler used. Every recipe is
     * gated on PAINT_FILLER and shares the paint_filler group.
     */
    private void paintFillerRecipes(RecipeOutput builder) {
        // Each item will be called name_dye where name is the vanilla dye color
        // names. i.e black_dye and such.
        for (DyeColor color : DyeColor.values()) {
            // The name comes from DyeColor's string form, which is its lowercase serialized name;
            // LIGHT_BLUE becomes minecraft:light_blue_dye. dyeItem is a fresh local each pass, so
            // each lambda captures its own colour's dye.
            Item dyeItem = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(color + "_dye"));
            // The explicit id paint_filler/<colour>_dye puts the recipes in a sub-path of the mod
            // namespace. It differs from any default id, which would be the vanilla dye's own id.
            // LIGHT_BLUE, for example, yields paint_filler/light_blue_dye.
            enabled(builder, ItemSetup.PAINT_FILLER, (writer) ->
                    ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, dyeItem, 4)
                            .requires(ItemSetup.PAINT_FILLER.get())
                            .requires(dyeItem)
                            .unlockedBy("has_filler", InventoryChangeTrigger.TriggerInstance.hasItems(ItemSetup.PAINT_FILLER.get()))
                            .group("paint_filler")
                            .save(writer, ModRef.res("paint_filler/" + color + "_dye"))
            );
        }

    }

}
