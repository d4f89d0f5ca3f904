/*
 * Holds the mod's namespace id and shared logger, and builds resource locations in that namespace.
 */
package com.syveza.swpm;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModRef {
  public static final String ID = "swpm";
  public static final String WIKI_URL = "https://wiki.modmaker.example/books/guide";
  public static final Logger LOGGER = LogManager.getLogger();

  /**
   * For example, res("key_block") yields the location swpm:key_block.
   */
  public static ResourceLocation res(String path) {
    return ResourceLocation.fromNamespaceAndPath(ID, path);
  }

}
