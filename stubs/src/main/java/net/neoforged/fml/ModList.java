// Stand-in for NeoForge's ModList: the mods the loader constructed, plus other mod ids the launcher says are present.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();
    private final Set<String> otherMods = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return otherMods.contains(modId) || getModContainerById(modId).isPresent();
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }

    public List<ModContainer> getMods() {
        return mods;
    }

    /** Host: mod ids that count as loaded without being constructed here (e.g. "worldedit"). */
    public Set<String> getOtherMods() {
        return otherMods;
    }
}
