// Stand-in for Minecraft's saved data storage; its data folder is a map of saved tags.
package net.minecraft.world.level.storage;

import java.util.*;
import java.util.function.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> dataFolder;

    public DimensionDataStorage(Map<String, CompoundTag> dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** One instance per name: loaded from its saved tag when there is one, else created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) this.cache.computeIfAbsent(name, key -> {
            CompoundTag saved = this.dataFolder.get(key);
            return saved != null ? loader.apply(saved) : factory.get();
        });
    }

    /**
     * Writes dirty data into the map instead of files.
     */
    public void m_78151_() {
        this.cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                this.dataFolder.put(name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
    }
}
