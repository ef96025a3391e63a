// Stand-in for Minecraft's DimensionDataStorage: a level's saved data, one file per name in its folder.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    /** The data stored under name: read back from its file when there is one, else created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(folder, key + ".dat");
            if (!file.exists()) {
                return create.get();
            }
            Properties properties = new Properties();
            try (Reader reader = new FileReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                // A read failure throws here; Minecraft logs it and creates fresh data instead.
                throw new UncheckedIOException(e);
            }
            return load.apply(CompoundTag.fromProperties(properties));
        });
    }

    /** Writes every dirty entry to its file. */
    public void save() {
        folder.mkdirs();
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                try (Writer writer = new FileWriter(new File(folder, name + ".dat"))) {
                    // Written as a properties file, where Minecraft writes compressed NBT.
                    data.save(new CompoundTag()).toProperties().store(writer, name);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.setDirty(false);
            }
        });
    }
}
