// Stand-in for the game's DimensionDataStorage: only what swpm calls. Each entry is an NBT file
// <name>.dat in the dimension's data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;
import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) { this.dataFolder = dataFolder; this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            cache.put(name, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked") @Nullable
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            Path file = dataFolder.resolve(name + ".dat");
            if (Files.exists(file)) {
                try {
                    data = factory.deserializer().apply(NbtIo.read(file).getCompound("data"), registries);
                } catch (IOException e) {
                    // A read failure throws here, while the game logs the error and treats the
                    // entry as absent.
                    throw new UncheckedIOException(e);
                }
                cache.put(name, data);
            }
        }
        return (T) data;
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag tag = new CompoundTag();
            tag.put("data", data.save(new CompoundTag(), registries));
            try {
                Files.createDirectories(dataFolder);
                NbtIo.write(tag, dataFolder.resolve(name + ".dat"));
            } catch (IOException e) {
                // A write failure throws and ends the loop, where the game logs the error and goes
                // on.
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
