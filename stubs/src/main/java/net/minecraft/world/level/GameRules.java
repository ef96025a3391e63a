// Stand-in for Minecraft's GameRules: the boolean rules the mod reads, true unless set otherwise.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public record Key<T>(String id) {}

    /** RULE_WEATHER_CYCLE */
    public static final Key<Boolean> f_46150_ = new Key<>("doWeatherCycle");

    private final Map<Key<Boolean>, Boolean> values = new HashMap<>();

    public boolean getBoolean(Key<Boolean> key) {
        // Unset rules read true here; Minecraft uses each rule's own default.
        return values.getOrDefault(key, true);
    }

    public void set(Key<Boolean> key, boolean value) {
        values.put(key, value);
    }

    /** getBoolean */
    public boolean m_46207_(Key<Boolean> key) {
        return getBoolean(key);
    }
}
