// Stand-in for NeoForge's DatagenModLoader: whether this run is a data run.
package net.neoforged.neoforge.data.loading;

public class DatagenModLoader {
    private static boolean runningDataGen;

    public static boolean isRunningDataGen() {
        return runningDataGen;
    }

    /** Host: the data run sets this before the mod is loaded. */
    public static void begin() {
        runningDataGen = true;
    }
}
