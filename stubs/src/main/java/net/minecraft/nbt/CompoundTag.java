// Stand-in for Minecraft's CompoundTag: named values, kept on disk as a properties file with each
// value behind its type letter.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        // Truncates a float toward zero, so -2.5F gives -2, where Minecraft's FloatTag floors it
        // to -3.
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0.0F;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public Properties toProperties() {
        Properties properties = new Properties();
        values.forEach((key, value) -> properties.setProperty(key, value.getClass().getSimpleName().charAt(0) + ":" + value));
        return properties;
    }

    public static CompoundTag fromProperties(Properties properties) {
        CompoundTag tag = new CompoundTag();
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key).substring(2);
            switch (properties.getProperty(key).charAt(0)) {
                case 'I' -> tag.putInt(key, Integer.parseInt(value));
                case 'L' -> tag.putLong(key, Long.parseLong(value));
                case 'F' -> tag.putFloat(key, Float.parseFloat(value));
                default -> tag.putString(key, value);
            }
        }
        return tag;
    }
}
