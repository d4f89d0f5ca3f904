// Stand-in for the game's RecipeCategory: only what swpm calls.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    /**
     * Only three of the game's categories exist in this stub.
     */
    BUILDING_BLOCKS("building_blocks"), DECORATIONS("decorations"), MISC("misc");

    private final String folder;

    RecipeCategory(String folder) { this.folder = folder; }

    public String getFolderName() { return folder; }
}
