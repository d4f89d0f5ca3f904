// Stand-in for NeoForge's ExistingFileHelper: the data run checks no existing resources (as with validation off).
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
