// Stand-in for Serene Seasons' SeasonHandler: a level's season data, kept in its data storage, and the
// season update sent to its players (kept here as the cycle they were last told).
package sereneseasons.season;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class SeasonHandler {
    public static final Map<ResourceKey<Level>, Integer> sentSeasonCycleTicks = new HashMap<>();

    public static SeasonSavedData getSeasonSavedData(Level level) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return null;
        }
        return serverLevel.getDataStorage().computeIfAbsent(SeasonSavedData::load, SeasonSavedData::new, "seasons");
    }

    public static void sendSeasonUpdate(Level level) {
        SeasonSavedData data = getSeasonSavedData(level);
        if (data != null) {
            sentSeasonCycleTicks.put(level.dimension(), data.seasonCycleTicks);
        }
    }
}
