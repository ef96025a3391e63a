// Stand-in for Serene Seasons' SeasonSavedData: where a level is in the season cycle, in ticks.
package sereneseasons.season;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class SeasonSavedData extends SavedData {
    public int seasonCycleTicks;

    public static SeasonSavedData load(CompoundTag tag) {
        SeasonSavedData data = new SeasonSavedData();
        data.seasonCycleTicks = tag.getInt("SeasonCycleTicks");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag) {
        tag.putInt("SeasonCycleTicks", seasonCycleTicks);
        return tag;
    }
}
