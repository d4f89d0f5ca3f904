/*
 * Supplies the en_us display names and tooltip lines for the mod's blocks, items, creative tab,
 * entity selector option and key mapping. addTranslations calls three helpers, one per group.
 * Per-variant names come from each key's own name methods and from each glass block's dye colour.
 * Tooltips are split into numbered lines, and several contain a %s placeholder.
 */
package com.syveza.swpm.datagen.client;

import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.ItemSetup;

import net.minecraft.data.PackOutput;
import net.minecraft.world.item.DyeColor;
import net.neoforged.neoforge.common.data.LanguageProvider;

@SuppressWarnings("SameParameterValue")
public class EnUsLangGen extends LanguageProvider {
  public EnUsLangGen(PackOutput output) {
    super(output, "swpm", "en_us");
  }

  @Override
  protected void addTranslations() {
    blocks();
    items();
    misc();
  }

  private void blocks() {
    this.add(BlockSetup.FUEL_BLOCK.get(), "Fuel Block");
    this.add(BlockSetup.CHARCOAL_BLOCK.get(), "Charcoal Block");
    BlockSetup.KEY_BLOCKS.forEach((key, block) -> this.add(block.get(), key.blockName()));
    // Each tooltip is stored as two keys ending .0 and .1, one per displayed line.
    this.add("block.swpm.key_block.tooltip.0", "Only players with the %s key");
    this.add("block.swpm.key_block.tooltip.1", "can enter the column above and below.");
    this.add("block.swpm.jail_key_block.tooltip.0", "Players with the Jail key are sent");
    this.add("block.swpm.jail_key_block.tooltip.1", "here, and can't leave until it's removed.");
    // Each glass name is built from its colour, for example "One-Way Glass" or "One-Way Light Blue
    // Stained Glass Pane".
    BlockSetup.ONE_WAY_GLASS.forEach(block -> this.add(block.get(),
      "One-Way " + glassName(block.get().color())));
    BlockSetup.ONE_WAY_GLASS_PANES.forEach(block -> this.add(block.get(),
      "One-Way " + glassName(block.get().color()) + " Pane"));
    this.add("block.swpm.one_way_glass.tooltip.0", "See out from the side you place it from.");
    this.add("block.swpm.one_way_glass.tooltip.1", "Nobody can see in from the other side.");
  }

  /**
   * Title-cases the dye's serialized name word by word, so light_blue becomes "Light Blue Stained
   * Glass", and a null colour gives plain "Glass".
   */
  private static String glassName(DyeColor color) {
    if (color == null) {
      return "Glass";
    }
    var name = new StringBuilder();
    for (var word : color.getSerializedName().split("_")) {
      name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(' ');
    }
    // The loop leaves a trailing space after the last word, which separates it from "Stained
    // Glass".
    return name + "Stained Glass";
  }

  private void items() {
    this.add(ItemSetup.PAINT_FILLER.get(), "Paint Filler");
    this.add(ItemSetup.BANDAGE.get(), "Bandage");
    this.add(ItemSetup.SALVE.get(), "Salve");
    this.add(ItemSetup.MEDICATED_BANDAGE.get(), "Medicated Bandage");
    this.add(ItemSetup.MERCY_BLADE.get(), "Mercy Blade");
    this.add(ItemSetup.KNAPSACK.get(), "Knapsack");
    ItemSetup.KEYS.forEach((key, item) -> this.add(item.get(), key.itemName()));
    this.add("item.swpm.key.tooltip.carry.0", "Carry it to get through");
    this.add("item.swpm.key.tooltip.carry.1", "%s key blocks");
    this.add("item.swpm.key.tooltip.claim.0", "Right-click to claim");
    this.add("item.swpm.key.tooltip.claim.1", "the %s key");
    // This pair of lines is for a key turned off in the server config, with %s filled into the
    // parenthesised second line.
    this.add("item.swpm.key.tooltip.off.0", "Turned off in the server config");
    this.add("item.swpm.key.tooltip.off.1", "(%s)");
    this.add(ItemSetup.TAB_DISPLAY.get(), "Tab Display Item [DOES NOTHING]");
  }

  private void misc() {
    this.add("itemGroup.swpm.main", "SWPM");
    // Entries for an entity-argument option named key and its error message, with %s taking the
    // unknown key.
    this.add("argument.swpm.entity.options.key.description", "Players with keys");
    this.add("argument.swpm.entity.options.key.invalid", "Unknown key: %s");
    this.add("key.categories.swpm", "SWPM");
    this.add("key.swpm.open_knapsack", "Open Worn Knapsack");
  }
}
