/*
 * Generates the mod's recipe data by extending RecipeProvider: the overridden m_176531_ runs three
 * groups, and each group pushes its recipes into the one consumer it is given. Every recipe is
 * built inside a lambda and wrapped by Forge's ConditionalRecipe, so the written recipe carries a
 * condition that is tested when the game loads recipes. limitRecipe attaches a
 * BooleanConfigCondition over CommonConfigs.LIMIT_RECIPES, and enabled attaches an
 * EnabledConfigCondition for one ItemSetup item. recipesCrafted covers recipes made from base-game
 * items and tags, moddedRecipes covers ItemSetup results, and paintFillerRecipesCrafted adds one
 * paint-filler recipe per DyeColor. The id handed to the wrapper is the id written out, so ids
 * must stay unique across all three groups.
 */
package com.syveza.swpm.data.server;

import com.syveza.swpm.SWPM;
import com.syveza.swpm.conditions.BooleanConfigCondition;
import com.syveza.swpm.conditions.EnabledConfigCondition;
import com.syveza.swpm.config.CommonConfigs;
import com.syveza.swpm.content.registry.ItemSetup;
import com.syveza.swpm.content.registry.TagSetup;

import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.crafting.CompoundIngredient;
import net.minecraftforge.common.crafting.ConditionalRecipe;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Marks every parameter and return value in this class as non-null by default for tools that read
 * these annotations, so the Consumer, ResourceLocation and RegistryObject arguments below are
 * expected never to be null.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class RecipeGen extends RecipeProvider {
    /**
     * Only hands the generator to RecipeProvider, which keeps it for writing out what m_176531_
     * produces; this class holds no state of its own.
     */
    public RecipeGen(DataGenerator generator) {
        super(generator);
    }

    /**
     * RecipeProvider calls this hook to gather recipes. It runs the three groups in a fixed order,
     * and all of them write to the same consumer, so an id repeated in any two groups clashes. A
     * new id therefore has to be checked against all three methods, not just the one it is added
     * to.
     */
    @Override
    protected void m_176531_(Consumer<FinishedRecipe> builder) {
        // The dye loop runs first; its ids carry a paint_filler/ prefix, which keeps them apart
        // from the single PAINT_FILLER recipe that moddedRecipes writes under the item's own id.
        paintFillerRecipesCrafted(builder);
        recipesCrafted(builder);
        moddedRecipes(builder);
    }

    /**
     * Wraps one recipe so that it is gated on the LIMIT_RECIPES config entry. The recipe lambda is
     * not given builder; ConditionalRecipe hands it a writer, collects what the lambda writes,
     * then emits one conditional recipe to builder under id. The id written is the one passed
     * here, not the one the inner builder would take from its result item. That is why two recipes
     * with the same result, such as grass_from_seeds and grass_from_grass, can both exist.
     */
    private static void limitRecipe(Consumer<FinishedRecipe> builder, ResourceLocation id, Consumer<Consumer<FinishedRecipe>> recipe) {
        // The condition is added before the recipe so that it attaches to that recipe. It is
        // stored in the output and tested only when recipes load, so changing the config changes
        // which recipes load without regenerating data. The false passed with LIMIT_RECIPES is
        // part of the stored condition, and what it is compared against is decided by
        // BooleanConfigCondition.
        ConditionalRecipe.builder().addCondition(new BooleanConfigCondition(CommonConfigs.LIMIT_RECIPES, false)).addRecipe(recipe).build(builder, id);
    }

    /**
     * Short form for a recipe whose id should equal the item's registry id from
     * RegistryObject.getId(). This suits an item with exactly one recipe of its own, and each call
     * in moddedRecipes names a different item.
     */
    private static void enabled(Consumer<FinishedRecipe> builder, RegistryObject<Item> item, Consumer<Consumer<FinishedRecipe>> recipe) {
        enabled(builder, item.getId(), item, recipe);
    }

    /**
     * Gates the recipe on an EnabledConfigCondition built from item, while writing it under an
     * explicit id. Keeping the id apart from the gating item lets many recipes hang off one item's
     * switch: the dye loop gates every recipe on PAINT_FILLER yet gives each its own id. With the
     * short form they would all take PAINT_FILLER's id and collide.
     */
    private static void enabled(Consumer<FinishedRecipe> builder, ResourceLocation id, RegistryObject<Item> item, Consumer<Consumer<FinishedRecipe>> recipe) {
        ConditionalRecipe.builder().addCondition(new EnabledConfigCondition(item)).addRecipe(recipe).build(builder, id);
    }

    /**
     * Recipes built only from base-game items and tags, each gated by limitRecipe and written
     * under an SWPM.res id, apart from the tripwire_hook entry. Every lambda has the same shape:
     * pick a builder and result, give grid rows or inputs, add one named criterion, optionally
     * pass a shared string to m_142409_, and finish with m_176498_(writer). The shared string is
     * how related recipes are tied together.
     */
    private void recipesCrafted(Consumer<FinishedRecipe> builder) {
        // A single column holds two cells, a c cell above an l cell, with c bound to the
        // COAL_BLOCKS tag and l to ItemTags.f_13182_. Here m_126118_ takes the result together
        // with 48, whereas recipes below that call m_126116_ pass the item alone.
        limitRecipe(builder, SWPM.res("torch_from_coal_block"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_42000_, 48)
                .m_126130_("c")
                .m_126130_("l")
                .m_206416_('c', TagSetup.Items.COAL_BLOCKS)
                .m_206416_('l', ItemTags.f_13182_)
                .m_142284_("has_coal_block", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42200_))
                .m_142409_("torch")
                .m_176498_(writer));

        // Same two-row layout as the previous recipe, except that r is bound with m_126127_ to one
        // item rather than with m_206416_ to a tag, and 32 is passed with the result.
        limitRecipe(builder, SWPM.res("redstone_torch_from_redstone_block"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41978_, 32)
                .m_126130_("r")
                .m_126130_("l")
                .m_126127_('r', Items.f_42153_)
                .m_206416_('l', ItemTags.f_13182_)
                .m_142284_("has_redstone_block", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42153_))
                .m_142409_("redstone_torch")
                .m_176498_(writer));

        // The rows lll, "l l" and lll fill eight cells around an empty centre, all from the same
        // tag as the two recipes above, with 4 passed alongside the result.
        limitRecipe(builder, SWPM.res("chest_from_log"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_42009_, 4)
                .m_126130_("lll")
                .m_126130_("l l")
                .m_126130_("lll")
                .m_206416_('l', ItemTags.f_13182_)
                .m_142284_("has_chest", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42009_))
                .m_142409_("chest")
                .m_176498_(writer));

        // The rows " l ", "lcl" and "t t" fill six of the nine cells: three l, one c and two t.
        // The c cell takes an ItemTags tag and the others take single items, and no m_142409_ call
        // is made here, unlike the recipes above.
        limitRecipe(builder, SWPM.res("saddle"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42450_)
                .m_126130_(" l ")
                .m_126130_("lcl")
                .m_126130_("t t")
                .m_126127_('l', Items.f_42454_)
                .m_206416_('c', ItemTags.f_13172_)
                .m_126127_('t', Items.f_42109_)
                .m_142284_("has_leather", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42454_))
                .m_176498_(writer));

        // iron_horse_armor, golden_horse_armor and diamond_horse_armor share one full layout, here
        // lil/ici/tct: two l, three i, two c and two t, using all nine cells. The next two swap
        // only the middle letter and its item, and all three key their criterion on
        // Items.f_42450_, the result of the saddle recipe just above.
        limitRecipe(builder, SWPM.res("iron_horse_armor"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42651_)
                .m_126130_("lil")
                .m_126130_("ici")
                .m_126130_("tct")
                .m_126127_('l', Items.f_42454_)
                .m_126127_('i', Items.f_42416_)
                .m_206416_('c', ItemTags.f_13172_)
                .m_126127_('t', Items.f_42109_)
                .m_142284_("has_saddle", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42450_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("golden_horse_armor"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42652_)
                .m_126130_("lgl")
                .m_126130_("gcg")
                .m_126130_("tct")
                .m_126127_('l', Items.f_42454_)
                .m_126127_('g', Items.f_42417_)
                .m_206416_('c', ItemTags.f_13172_)
                .m_126127_('t', Items.f_42109_)
                .m_142284_("has_saddle", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42450_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("diamond_horse_armor"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42653_)
                .m_126130_("ldl")
                .m_126130_("dcd")
                .m_126130_("tct")
                .m_126127_('l', Items.f_42454_)
                .m_126127_('d', Items.f_42415_)
                .m_206416_('c', ItemTags.f_13172_)
                .m_126127_('t', Items.f_42109_)
                .m_142284_("has_saddle", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42450_))
                .m_176498_(writer));

        // Shapeless, with one input of Items.f_42414_ and Items.f_42498_ as the result; m_126189_
        // is given only the result. Inputs are added with m_126209_ for a single item, or with
        // m_126211_ when a count argument follows.
        limitRecipe(builder, SWPM.res("black_dye_from_charcoal"), writer -> ShapelessRecipeBuilder.m_126189_(Items.f_42498_)
                .m_126209_(Items.f_42414_)
                .m_142284_("has_charcoal", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42414_))
                .m_142409_("black_dye")
                .m_176498_(writer));

        // Cooking recipe whose input is one Ingredient made by Ingredient.m_43929_. The same pair
        // 0.35F and 200 appears in all five cooking recipes in this method.
        limitRecipe(builder, SWPM.res("flint_from_quartz"), writer -> SimpleCookingRecipeBuilder.m_126272_(Ingredient.m_43929_(Items.f_42692_), Items.f_42484_, 0.35F, 200)
                .m_142284_("has_quartz", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42692_))
                .m_142409_("flint")
                .m_176498_(writer));

        // Three of Items.f_41832_ go in through the count argument of m_126211_, the same call the
        // recipes from dandelion to large_fern use for their three extra inputs.
        limitRecipe(builder, SWPM.res("flint_from_gravel"), writer -> ShapelessRecipeBuilder.m_126189_(Items.f_42484_)
                .m_126211_(Items.f_41832_, 3)
                .m_142284_("has_gravel", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41832_))
                .m_176498_(writer));

        // Two stacked l cells, both from ItemTags.f_13182_, with 16 passed; this recipe shares the
        // string sticks with stick_from_sapling through m_142409_.
        limitRecipe(builder, SWPM.res("stick_from_log"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_42398_, 16)
                .m_126130_("l")
                .m_126130_("l")
                .m_206416_('l', ItemTags.f_13182_)
                .m_142284_("has_stick", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42398_))
                .m_142409_("sticks")
                .m_176498_(writer));

        // Two shapeless inputs: one from the ItemTags.f_13143_ tag through m_206419_ and one
        // single item. No count is passed, since m_126189_ takes only the result.
        limitRecipe(builder, SWPM.res("dirt_from_flesh"), writer -> ShapelessRecipeBuilder.m_126189_(Items.f_42329_)
                .m_206419_(ItemTags.f_13143_)
                .m_126209_(Items.f_42583_)
                .m_142284_("has_flesh", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42583_))
                .m_176498_(writer));

        // grass_from_seeds and grass_from_grass share their result, their layout (one item above
        // Items.f_42329_) and the string grass_block. Only the top item and the criterion differ,
        // and their separate SWPM.res ids let both be written.
        limitRecipe(builder, SWPM.res("grass_from_seeds"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42276_)
                .m_126130_("s")
                .m_126130_("d")
                .m_126127_('s', Items.f_42404_)
                .m_126127_('d', Items.f_42329_)
                .m_142284_("has_seeds", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42404_))
                .m_142409_("grass_block")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("grass_from_grass"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42276_)
                .m_126130_("g")
                .m_126130_("d")
                .m_126127_('g', Items.f_41864_)
                .m_126127_('d', Items.f_42329_)
                .m_142284_("has_grass", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41864_))
                .m_142409_("grass_block")
                .m_176498_(writer));

        // The six recipes from oak_sapling to dark_oak_sapling repeat this shape: one item in row
        // l above one in row w, the result itself in the criterion, and the shared string sapling.
        // Only the three item fields change from one to the next.
        limitRecipe(builder, SWPM.res("oak_sapling"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42799_)
                .m_126130_("l")
                .m_126130_("w")
                .m_126127_('l', Items.f_41896_)
                .m_126127_('w', Items.f_41837_)
                .m_142284_("has_sapling", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42799_))
                .m_142409_("sapling")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("spruce_sapling"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42800_)
                .m_126130_("l")
                .m_126130_("w")
                .m_126127_('l', Items.f_41897_)
                .m_126127_('w', Items.f_41838_)
                .m_142284_("has_sapling", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42800_))
                .m_142409_("sapling")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("birch_sapling"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42801_)
                .m_126130_("l")
                .m_126130_("w")
                .m_126127_('l', Items.f_41898_)
                .m_126127_('w', Items.f_41839_)
                .m_142284_("has_sapling", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42801_))
                .m_142409_("sapling")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("acacia_sapling"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_41827_)
                .m_126130_("l")
                .m_126130_("w")
                .m_126127_('l', Items.f_41900_)
                .m_126127_('w', Items.f_41841_)
                .m_142284_("has_sapling", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41827_))
                .m_142409_("sapling")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("jungle_sapling"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_41826_)
                .m_126130_("l")
                .m_126130_("w")
                .m_126127_('l', Items.f_41899_)
                .m_126127_('w', Items.f_41840_)
                .m_142284_("has_sapling", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41826_))
                .m_142409_("sapling")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("dark_oak_sapling"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_41828_)
                .m_126130_("l")
                .m_126130_("w")
                .m_126127_('l', Items.f_41901_)
                .m_126127_('w', Items.f_41842_)
                .m_142284_("has_sapling", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41828_))
                .m_142409_("sapling")
                .m_176498_(writer));

        // Like m_126118_ for the shaped recipes, m_126191_ takes a number beside the result, here
        // 4, against a single input of Items.f_42157_.
        limitRecipe(builder, SWPM.res("quartz_from_block"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42692_, 4)
                .m_126209_(Items.f_42157_)
                .m_142284_("has_quartz_block", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42157_))
                .m_176498_(writer));

        // Any member of the ItemTags.f_13167_ tag counts as the single input, and 4 is passed with
        // the result. The same tag supplies the eight w cells of the recipes from black_wool to
        // yellow_wool.
        limitRecipe(builder, SWPM.res("string_from_wool"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42401_, 4)
                .m_206419_(ItemTags.f_13167_)
                .m_142284_("has_string", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42401_))
                .m_176498_(writer));

        // s sits in the top-left cell, and g and n sit in the middle column of the two lower rows.
        // The other six cells are blank, so the pattern needs that exact placement, and n accepts
        // any member of ItemTags.f_13157_.
        limitRecipe(builder, SWPM.res("name_tag"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_42656_, 4)
                .m_126130_("s  ")
                .m_126130_(" g ")
                .m_126130_(" n ")
                .m_126127_('s', Items.f_42401_)
                .m_126127_('g', Items.f_42587_)
                .m_206416_('n', ItemTags.f_13157_)
                .m_142284_("has_string", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42401_))
                .m_176498_(writer));

        // iron_ingot_from_minecart, iron_ingot_from_minecart_smelting and
        // iron_ingot_from_horse_armor all pass iron_ingot to m_142409_, even though they use two
        // different builders.
        limitRecipe(builder, SWPM.res("iron_ingot_from_minecart"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42416_, 2)
                .m_126209_(Items.f_42449_)
                .m_142284_("has_minecart", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42449_))
                .m_142409_("iron_ingot")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("leather_from_saddle"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42454_, 3)
                .m_126209_(Items.f_42450_)
                .m_142284_("has_saddle", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42450_))
                .m_176498_(writer));

        // Same input and result as the shapeless iron_ingot_from_minecart above, but made through
        // the cooking builder; the distinct ids let both be written.
        limitRecipe(builder, SWPM.res("iron_ingot_from_minecart_smelting"), writer -> SimpleCookingRecipeBuilder.m_126272_(Ingredient.m_43929_(Items.f_42449_), Items.f_42416_, 0.35F, 200)
                .m_142284_("has_minecart", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42449_))
                .m_142409_("iron_ingot")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("iron_ingot_from_horse_armor"), writer -> SimpleCookingRecipeBuilder.m_126272_(Ingredient.m_43929_(Items.f_42651_), Items.f_42416_, 0.35F, 200)
                .m_142284_("has_armor", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42651_))
                .m_142409_("iron_ingot")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("gold_ingot_from_horse_armor"), writer -> SimpleCookingRecipeBuilder.m_126272_(Ingredient.m_43929_(Items.f_42652_), Items.f_42417_, 0.35F, 200)
                .m_142284_("has_armor", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42652_))
                .m_142409_("gold_ingot")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("diamond_from_horse_armor"), writer -> SimpleCookingRecipeBuilder.m_126272_(Ingredient.m_43929_(Items.f_42653_), Items.f_42415_, 0.35F, 200)
                .m_142284_("has_armor", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42653_))
                .m_142409_("diamond")
                .m_176498_(writer));

        // Two stacked cells, Items.f_41897_ above Items.f_42329_. Items.f_41897_ is also the top
        // cell of spruce_sapling, so the two recipes differ only in the lower item and in their
        // results.
        limitRecipe(builder, SWPM.res("podzol_from_spruce_leaves"), writer -> ShapedRecipeBuilder.m_126116_(Items.f_42435_)
                .m_126130_("l")
                .m_126130_("d")
                .m_126127_('l', Items.f_41897_)
                .m_126127_('d', Items.f_42329_)
                .m_142284_("has_leaves", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41897_))
                .m_176498_(writer));

        // One input drawn from the ItemTags.f_13180_ tag yields the result, with no count passed;
        // this recipe shares the string sticks with stick_from_log.
        limitRecipe(builder, SWPM.res("stick_from_sapling"), writer -> ShapelessRecipeBuilder.m_126189_(Items.f_42398_)
                .m_206419_(ItemTags.f_13180_)
                .m_142284_("has_sapling", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42799_))
                .m_142409_("sticks")
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("slime_from_flesh"), writer -> ShapelessRecipeBuilder.m_126189_(Items.f_42518_)
                .m_126209_(Items.f_42447_)
                .m_126209_(Items.f_42583_)
                .m_142284_("has_flesh", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42583_))
                .m_176498_(writer));

        // The recipes from black_wool to yellow_wool all use www/wdw/www: eight w cells from
        // ItemTags.f_13167_ around one d cell, with 8 passed, so eight tag members plus one d item
        // give eight of the result. Only the result, the d item and the criterion item change
        // between them.
        limitRecipe(builder, SWPM.res("black_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41938_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42498_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41938_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("blue_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41934_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42494_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41934_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("cyan_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41932_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42492_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41932_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("brown_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41935_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42495_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41935_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("gray_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41877_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42490_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41877_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("green_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41936_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42496_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41936_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("light_blue_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41873_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42538_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41873_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("light_gray_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41878_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42491_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41878_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("lime_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41875_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42540_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41875_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("magenta_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41872_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42537_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41872_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("orange_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41871_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42536_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41871_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("pink_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41876_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42489_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41876_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("purple_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41933_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42493_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41933_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("red_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41937_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42497_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41937_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("white_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41870_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42535_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41870_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("yellow_wool"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_41874_, 8)
                .m_126130_("www")
                .m_126130_("wdw")
                .m_126130_("www")
                .m_206416_('w', ItemTags.f_13167_)
                .m_126127_('d', Items.f_42539_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41874_))
                .m_176498_(writer));

        // The recipes from dandelion to large_fern share this shape: the result item itself plus
        // three of Items.f_42404_, four inputs in all, with 4 passed. One of the item therefore
        // comes back as four, a net gain of three per craft.
        limitRecipe(builder, SWPM.res("dandelion"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41939_, 4)
                .m_126209_(Items.f_41939_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41939_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("poppy"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41940_, 4)
                .m_126209_(Items.f_41940_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41940_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("blue_orchid"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41941_, 4)
                .m_126209_(Items.f_41941_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41941_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("allium"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41942_, 4)
                .m_126209_(Items.f_41942_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41942_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("azure_bluet"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41943_, 4)
                .m_126209_(Items.f_41943_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41943_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("red_tulip"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41944_, 4)
                .m_126209_(Items.f_41944_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41944_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("orange_tulip"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41945_, 4)
                .m_126209_(Items.f_41945_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41945_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("white_tulip"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41946_, 4)
                .m_126209_(Items.f_41946_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41946_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("pink_tulip"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41947_, 4)
                .m_126209_(Items.f_41947_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41947_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("oxeye_daisy"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41948_, 4)
                .m_126209_(Items.f_41948_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41948_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("cornflower"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41949_, 4)
                .m_126209_(Items.f_41949_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41949_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("lily_of_the_valley"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41950_, 4)
                .m_126209_(Items.f_41950_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41950_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("sunflower"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42206_, 4)
                .m_126209_(Items.f_42206_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42206_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("lilac"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42207_, 4)
                .m_126209_(Items.f_42207_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42207_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("rose_bush"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42208_, 4)
                .m_126209_(Items.f_42208_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42208_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("peony"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42209_, 4)
                .m_126209_(Items.f_42209_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42209_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("fern"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_41865_, 4)
                .m_126209_(Items.f_41865_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41865_))
                .m_176498_(writer));

        limitRecipe(builder, SWPM.res("large_fern"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42211_, 4)
                .m_126209_(Items.f_42211_)
                .m_126211_(Items.f_42404_, 3)
                .m_142284_("has_flower", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42211_))
                .m_176498_(writer));

        // Uses new ResourceLocation with the minecraft namespace instead of SWPM.res, so the id is
        // minecraft:tripwire_hook rather than one in this mod's space. The rows i, s and w stack
        // three cells, w comes from ItemTags.f_13168_, and 8 is passed with the result.
        limitRecipe(builder, new ResourceLocation("minecraft", "tripwire_hook"), writer -> ShapedRecipeBuilder.m_126118_(Items.f_42109_, 8)
                .m_126130_("i")
                .m_126130_("s")
                .m_126130_("w")
                .m_206416_('w', ItemTags.f_13168_)
                .m_126127_('s', Items.f_42401_)
                .m_126127_('i', Items.f_42416_)
                .m_142284_("has_wool", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_41870_))
                .m_176498_(writer));

        // Follows leather_from_saddle: one item in and 3 of Items.f_42454_ out, here from
        // Items.f_42654_.
        limitRecipe(builder, SWPM.res("leather_from_horse_armor"), writer -> ShapelessRecipeBuilder.m_126191_(Items.f_42454_, 3)
                .m_126209_(Items.f_42654_)
                .m_142284_("has_horse_armor", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42654_))
                .m_176498_(writer));

    }

    /**
     * Recipes whose results are ItemSetup items. Each goes through the short enabled form, so its
     * id is the item's registry id and it loads only if that item's EnabledConfigCondition allows.
     * The .get() calls inside each lambda run only when ConditionalRecipe invokes the lambda, so
     * the ItemSetup entries must be registered before generation reaches this method.
     */
    private void moddedRecipes(Consumer<FinishedRecipe> builder) {
        // Two rows, " l " and "kcl": l is the Tags.Items.LEATHER tag used twice, and c is
        // Tags.Items.CHESTS_WOODEN. The criterion comes from m_206406_, inherited from
        // RecipeProvider and given the same tag as c, instead of the single-item trigger used
        // elsewhere.
        enabled(builder, ItemSetup.KNAPSACK, writer -> ShapedRecipeBuilder.m_126116_(ItemSetup.KNAPSACK.get())
                .m_126130_(" l ")
                .m_126130_("kcl")
                .m_206416_('l', Tags.Items.LEATHER)
                .m_126127_('k', Items.f_42576_)
                .m_206416_('c', Tags.Items.CHESTS_WOODEN)
                .m_142284_("has_chest", m_206406_(Tags.Items.CHESTS_WOODEN))
                .m_176498_(writer));

        // Eight d cells of Items.f_42329_ surround one f cell of Items.f_42484_, giving one of the
        // result.
        enabled(builder, ItemSetup.FUEL_BLOCK, writer -> ShapedRecipeBuilder.m_126116_(ItemSetup.FUEL_BLOCK.get())
                .m_126130_("ddd")
                .m_126130_("dfd")
                .m_126130_("ddd")
                .m_126127_('d', Items.f_42329_)
                .m_126127_('f', Items.f_42484_)
                .m_142284_("has_flint", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42484_))
                .m_176498_(writer));

        // A full 3x3 of c uses nine of Items.f_42414_ for one result; this is the same item that
        // black_dye_from_charcoal takes as its only input.
        enabled(builder, ItemSetup.CHARCOAL_BLOCK, writer -> ShapedRecipeBuilder.m_126116_(ItemSetup.CHARCOAL_BLOCK.get())
                .m_126130_("ccc")
                .m_126130_("ccc")
                .m_126130_("ccc")
                .m_126127_('c', Items.f_42414_)
                .m_142284_("has_charcoal", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42414_))
                .m_176498_(writer));

        // A single row of two c cells makes the pattern one high and two wide, so two side-by-side
        // members of ItemTags.f_13172_ match it. It is the same tag as the c cell in the saddle
        // and horse-armour layouts.
        enabled(builder, ItemSetup.BANDAGE, writer -> ShapedRecipeBuilder.m_126116_(ItemSetup.BANDAGE.get())
                .m_126130_("cc")
                .m_206416_('c', ItemTags.f_13172_)
                .m_142284_("has_carpet", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42130_))
                .m_176498_(writer));


        // Two inputs: Items.f_42787_, and one slot built by CompoundIngredient.of, which matches
        // if any of its parts does. Either Items.f_42518_ or a member of
        // TagSetup.Items.STAR_WORM_GOOPS fills that slot, and m_126184_ takes the Ingredient
        // directly, where m_126209_ takes an item.
        enabled(builder, ItemSetup.SALVE, writer -> ShapelessRecipeBuilder.m_126189_(ItemSetup.SALVE.get())
                .m_126209_(Items.f_42787_)
                .m_126184_(CompoundIngredient.of(Ingredient.m_43929_(Items.f_42518_), Ingredient.m_204132_(TagSetup.Items.STAR_WORM_GOOPS)))
                .m_142284_("has_slime", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42518_))
                .m_176498_(writer));

        // Combines the results of the SALVE and BANDAGE recipes above into one item; the criterion
        // watches the BANDAGE item.
        enabled(builder, ItemSetup.MEDICATED_BANDAGE, writer -> ShapelessRecipeBuilder.m_126189_(ItemSetup.MEDICATED_BANDAGE.get())
                .m_126209_(ItemSetup.SALVE.get())
                .m_126209_(ItemSetup.BANDAGE.get())
                .m_142284_("has_bandage", InventoryChangeTrigger.TriggerInstance.m_43199_(ItemSetup.BANDAGE.get()))
                .m_176498_(writer));

        // Two inputs give 2 of PAINT_FILLER, and that item is the first input of every recipe
        // paintFillerRecipesCrafted writes, so one craft here supplies two dye recipes.
        enabled(builder, ItemSetup.PAINT_FILLER, writer -> ShapelessRecipeBuilder.m_126191_(ItemSetup.PAINT_FILLER.get(), 2)
                .m_126209_(Items.f_42447_)
                .m_126209_(Items.f_42518_)
                .m_142284_("has_slime", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42518_))
                .m_176498_(writer));

        // Two cells on a diagonal, b top-right and p bottom-left. The pattern is only two rows by
        // two columns, so it fits wherever a 2x2 area is free.
        enabled(builder, ItemSetup.MERCY_BLADE, writer -> ShapedRecipeBuilder.m_126116_(ItemSetup.MERCY_BLADE.get())
                .m_126130_(" b")
                .m_126130_("p ")
                .m_126127_('p', Items.f_41940_)
                .m_126127_('b', Items.f_42500_)
                .m_142284_("has_bone", InventoryChangeTrigger.TriggerInstance.m_43199_(Items.f_42500_))
                .m_176498_(writer));

    }

    /**
     * Adds one recipe per DyeColor that turns one PAINT_FILLER and one dye into four of that dye.
     * All of them are gated on PAINT_FILLER's switch, and each colour gets its own id.
     */
    private void paintFillerRecipesCrafted(Consumer<FinishedRecipe> builder) {
        // Iterates DyeColor.values() in declaration order. Each pass makes its own dyeItem, which
        // is effectively final and so may be captured by the lambda below.
        for (DyeColor color : DyeColor.values()) {
            // Looks the dye up by name: the colour's string form plus _dye, in the minecraft
            // namespace. For a colour whose string is red, the key is minecraft:red_dye; the
            // lookup runs before the lambda, so the item registry must already be filled.
            Item dyeItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", color + "_dye"));
            // The explicit id paint_filler/<colour>_dye through SWPM.res (paint_filler/red_dye for
            // red) keeps each pass apart; the short enabled form would give every pass
            // PAINT_FILLER's own id. For example, one PAINT_FILLER plus one red dye gives 4 red
            // dye, a net gain of three. All passes share the string paint_filler through
            // m_142409_.
            enabled(builder, SWPM.res("paint_filler/" + color + "_dye"), ItemSetup.PAINT_FILLER, writer -> ShapelessRecipeBuilder.m_126191_(dyeItem, 4)
                    .m_126209_(ItemSetup.PAINT_FILLER.get())
                    .m_126209_(dyeItem)
                    .m_142284_("has_filler", InventoryChangeTrigger.TriggerInstance.m_43199_(ItemSetup.PAINT_FILLER.get()))
                    .m_142409_("paint_filler")
                    .m_176498_(writer));
        }
    }
}
