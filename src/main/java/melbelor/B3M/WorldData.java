/*
 * Persists the mod's time and sun settings in the overworld's saved data, while the values live as
 * static fields on B3M_Core rather than in the instance. get fetches or creates the entry under
 * the id "B3M". load copies each key present in the tag into those fields, clamping numbers to
 * fixed ranges, and leaves a field unchanged when its key is missing. save writes every field back
 * under the same keys, so it stores whatever the core holds at save time.
 */
package melbelor.B3M;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class WorldData extends SavedData
{
    private static final String id = "B3M";
    
    public WorldData() {
        this(id);
    }

    public WorldData(String identifier) {
    }
    
    public static WorldData get() {

        // computeIfAbsent passes the stored tag to load when data exists under this id, and builds
        // an empty WorldData otherwise.
        return B3M_Core.getWorldServer(Level.OVERWORLD)
    		.getDataStorage()     		
    		.computeIfAbsent(WorldData::load, WorldData::new, id);
    }
    			
	public static WorldData load(CompoundTag nbtCompound)
	{
		WorldData worldData = new WorldData(id);

		if(nbtCompound.contains("TimeMultiplier"))
		{			
			int timeMultiplier = nbtCompound.getInt("TimeMultiplier");
			
			// The multiplier is held to -20..72. Positive values are the tick scale itself, and
			// negative values give a fraction. For example, -4 yields tickScale 1/4 = 0.25, 100
			// becomes 72, and 0 yields 0.
			if(timeMultiplier > 72) {
				timeMultiplier = 72;
				
				B3M_Core.tickScale = 72f;
			} else if(timeMultiplier < 0) {
				if(timeMultiplier < -20) {
					timeMultiplier = -20;
				}
				
				B3M_Core.tickScale = 1f / (timeMultiplier * -1);
			} else {
				B3M_Core.tickScale = timeMultiplier;
			}
			
			B3M_Core.timeMultiplier = timeMultiplier;
			// Both the live and the temporary multiplier receive the same clamped value.
			B3M_Core.timeMultiplierTemp = timeMultiplier;
		}
		
		if(nbtCompound.contains("SystemTime"))
		{
			String value = nbtCompound.getString("SystemTime");
			
			// Each text option is passed to Settings.parseOption along with the current core
			// value.
			B3M_Core.systemTime = Settings.parseOption(value, B3M_Core.systemTime);
		}
		
		if(nbtCompound.contains("WorldTime"))
		{
			long worldTime = nbtCompound.getLong("WorldTime");
			
			B3M_Core.worldTime = worldTime;
		}
		
		if(nbtCompound.contains("VariableSunDeclination"))
		{
			String value = nbtCompound.getString("VariableSunDeclination");
			
			B3M_Core.variableSunDeclination = Settings.parseOption(value, B3M_Core.variableSunDeclination);
		}
		
		if(nbtCompound.contains("DaylightSaving"))
		{
			String value = nbtCompound.getString("DaylightSaving");
			
			B3M_Core.daylightSaving = Settings.parseOption(value, B3M_Core.daylightSaving);
		}
		
		if(nbtCompound.contains("SereneSeasonControl"))
		{
			String value = nbtCompound.getString("SereneSeasonControl");
			
			B3M_Core.sereneSeasonControl = Settings.parseOption(value, B3M_Core.sereneSeasonControl);
		}
		
		if(nbtCompound.contains("StartYear"))
		{
			int startYear = nbtCompound.getInt("StartYear");
			
			B3M_Core.startYear = minmax(startYear, 1, 9500);
		}
		
		if(nbtCompound.contains("DawnSunAngle"))
		{
			float value = nbtCompound.getFloat("DawnSunAngle");
			
			B3M_Core.dawnSunAngle = minmax(value, -10f, 10f);
		}
		
		if(nbtCompound.contains("SunTilt"))
		{
			float value = nbtCompound.getFloat("SunTilt");
			
			B3M_Core.sunTilt = minmax(value, -23.5f, 23.5f);
		}
		
		if(nbtCompound.contains("SeasonLength"))
		{
			float value = nbtCompound.getFloat("SeasonLength");
			
			// Clamped to 7..91.5 days, then rounded to quarter days. For example, 30.1 becomes
			// round(120.4) = 120, giving 30.0, and 100 becomes 91.5.
			B3M_Core.seasonLength = (Math.round(minmax(value, 7f, 91.5f) * 4f) / 4f);
		}
		
		if(nbtCompound.contains("Latitude"))
		{
			float value = nbtCompound.getFloat("Latitude");
			
			B3M_Core.latitude = minmax(value, -90f, 90f);
		}
		
		if(nbtCompound.contains("LocalOffset"))
		{
			float value = nbtCompound.getFloat("LocalOffset");
			
			B3M_Core.localOffset = minmax(value, -90f, 90f);
		}
		
		return worldData;
	}
	

	/**
	 * Writes all twelve keys unconditionally, so a later load finds every one of them.
	 */
	@Override
	public CompoundTag save(CompoundTag nbtCompound) {
		nbtCompound.putInt("TimeMultiplier", B3M_Core.timeMultiplier);
		nbtCompound.putString("SystemTime", B3M_Core.systemTime);
		nbtCompound.putLong("WorldTime", B3M_Core.worldTime);
		nbtCompound.putString("VariableSunDeclination", B3M_Core.variableSunDeclination);
		nbtCompound.putString("DaylightSaving", B3M_Core.daylightSaving);
		nbtCompound.putString("SereneSeasonControl", B3M_Core.sereneSeasonControl);
		nbtCompound.putInt("StartYear", B3M_Core.startYear);
		nbtCompound.putFloat("DawnSunAngle", B3M_Core.dawnSunAngle);
		nbtCompound.putFloat("SunTilt", B3M_Core.sunTilt);
		nbtCompound.putFloat("SeasonLength", B3M_Core.seasonLength);
		nbtCompound.putFloat("Latitude", B3M_Core.latitude);
		nbtCompound.putFloat("LocalOffset", B3M_Core.localOffset);

		return nbtCompound;
	}

	/**
	 * Max is checked first, so if min exceeds max the result is max.
	 */
	private static float minmax(float value, float min, float max) {
		if(value > max) {
			value = max;
		} else if(value < min) {
			value = min;
		}
		return value;
	}

	private static int minmax(int value, int min, int max) {
		if(value > max) {
			value = max;
		} else if(value < min) {
			value = min;
		}
		return value;
	}
}
