/*
 * Reacts to the overworld loading and unloading. On load it records the world, and on the logical
 * server it attaches saved data, sets the start day time for a fresh world, starts system or
 * stored world time, and seeds Serene Seasons' cycle counter. getDawnTime scans forward in 10-tick
 * steps with the core's sun-height math until the sun reaches the dawn angle, falling back to
 * fixed ticks of the day. On unload it clears the world references and may save config.
 */
package melbelor.B3M;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

public class WorldEvents 
{		
		
	@SubscribeEvent
	public void onWorldLoad(LevelEvent.Load event)
	{
		Level world = (Level) event.getLevel();
		
        if (world.dimension() == Level.OVERWORLD)
        {
			// The world is recorded even when the mod is disabled, while all the later steps need
			// it enabled.
			B3M_Core.world = world;
			
			if(!B3M_Core.isModEnabled())
				return;
			
	        if (Side.getEffectiveSide() == Side.SERVER)
	        {
	            // Loaded once per world, because unload resets it to null. Marking it dirty makes
	            // the data be written out even without changes.
	            if(B3M_Core.worldData == null)
	            {
	            	B3M_Core.worldData = WorldData.get();	            	
		            B3M_Core.worldData.setDirty(true);
	            }
	            
	            ServerLevel serverWorld = (ServerLevel)event.getLevel();
	            
				// Game time under 20 ticks treats the world as new, so the start time is applied
				// only then.
				if(serverWorld.getGameTime() < 20) {				
					if(B3M_Core.startDate > 0) {
						// With an override the world starts exactly at startDate; otherwise it may
						// search forward from startDate for dawn, or else starts at startDate.
						if(Settings.shouldOverrideDawn()) {
		            		serverWorld.setDayTime(B3M_Core.startDate);
						} else {
							if(B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") && B3M_Core.startOnDawn.equalsIgnoreCase("yes")) {
			            		long dawnTime = getDawnTime(serverWorld, B3M_Core.startDate);
			            		serverWorld.setDayTime(dawnTime);
			            	} else {
			            		serverWorld.setDayTime(B3M_Core.startDate);
			            	}
							
						}
					} else {
						// With no start date, dawn is searched from the current game time, and the
						// day time is left alone if dawn start is off.
						if(B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") && B3M_Core.startOnDawn.equalsIgnoreCase("yes")) {
		            		long dawnTime = getDawnTime(serverWorld, serverWorld.getGameTime());
		            		serverWorld.setDayTime(dawnTime);
		            	}
					}
				}
				
	            // System time takes precedence, and a stored world time is restored only when it
	            // is positive.
	            if(B3M_Core.systemTime.equalsIgnoreCase("yes")) {
	            	B3M_Core.initSystemTime(B3M_Core.getWorldServer(Level.OVERWORLD));
	            } else {
	            	if(B3M_Core.worldTime > 0) {
	            		B3M_Core.resetWorldTime(B3M_Core.getWorldServer(Level.OVERWORLD));
	            	}
	            }
	            
	            if(B3M_Core.hasSerene() && B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes"))
		    	{
		        	// Uses the same cycle math as TickHandler.onWorldTick, but writes the counter
		        	// unconditionally instead of only on drift.
		        	float springStart = (305f / (91.25f / B3M_Core.seasonLength));
		        	long worldTime = serverWorld.getDayTime();
		    		long timeInCycle = (worldTime + (long)(24000f * springStart)) % (int)(24000f * B3M_Core.seasonLength * 4f);
		    		if(B3M_Core.latitude < 0)
		    			timeInCycle = (worldTime + (long)(24000f * (springStart - (B3M_Core.seasonLength * 2f)))) % (int)(24000f * B3M_Core.seasonLength * 4f);
		    		
		    		SeasonSavedData seasonData = SeasonHandler.getSeasonSavedData(serverWorld);    		
		    		seasonData.seasonCycleTicks = (int)timeInCycle;
		    		seasonData.setDirty(true);
	        		SeasonHandler.sendSeasonUpdate(serverWorld);
		    	}
			}
        }
        	
	}
	
	@SubscribeEvent
	public void onWorldUnload(LevelEvent.Unload event)
	{
		Level world = (Level) event.getLevel();
		if (world.dimension() == Level.OVERWORLD)
        {
            B3M_Core.world = null;

            B3M_Core.worldData = null;
             
            // Config is saved only when the logical side matches the physical one. That covers the
            // dedicated server and the client thread, but not an integrated server running inside
            // a client.
            if (Side.getEffectiveSide() == Side.getSide())
            {
				Settings.saveConfig();
            }
        }
	}	

    private long getDawnTime(Level world, long startTime) {
    	
		// dawn is only calculated from world time values
		if(B3M_Core.systemTime.equalsIgnoreCase("yes") || !B3M_Core.isModEnabled())
			return startTime;
		
		int scanTicks = 200; // number of 10-tick steps left out of the scan

		// Sun height comes from the seasonal tilt split into cosine and sine parts of a 100-unit
		// distance, combined with the celestial angle.
		double seasonalTilt = B3M_Core.getSunTilt(startTime, 0f);
		double drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
		double seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
		
		float celestialAngle = B3M_Core.getCelestialAngle(world, startTime, 0f);
		float angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
		
		// If the sun is already above the dawn angle, or the tick in day is at least 12000, this
		// day's dawn is missed. Before tick 2000 the start moves to tick 2000 of the same day, and
		// otherwise to tick 2000 of the next day. For example, time 39000 with tick in day 15000
		// gives 39000 + 24000 − 15000 + 2000 = 50000.
		if(angle > B3M_Core.dawnSunAngle || B3M_Core.getTickInDay(startTime) >= 12000l) {
			if(B3M_Core.getTickInDay(startTime) < 2000l) {
				startTime = startTime - B3M_Core.getTickInDay(startTime) + 2000l;
			} else {
				startTime = startTime + 24000l - B3M_Core.getTickInDay(startTime) + 2000l;
			}		
		} else {
			// Otherwise one step is dropped per 10 ticks already into the day, with at least 200
			// dropped. For example, tick in day 5000 drops 500 steps and scans 701.
			scanTicks = (int) (B3M_Core.getTickInDay(startTime) / 10l);
			if(scanTicks < 200) {
				scanTicks = 200;
			}
		}
		
		long time = startTime;		
		
		// At most 1001 steps of 10 ticks, covering up to 10000 ticks after startTime.
		for (int i = 0; i <= (1200 - scanTicks); i++) {
			time = startTime + i * 10;
			
			seasonalTilt = B3M_Core.getSunTilt(time, 0f);
			drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
			seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
			
			celestialAngle = B3M_Core.getCelestialAngle(world, time, 0f);
			angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
			
			if(angle >= B3M_Core.dawnSunAngle) {
				// A dawn at or before tick 2000 is moved to tick 2000 of that day, labelled 8AM.
				if(B3M_Core.getTickInDay(time) <= 2000l) {
					return (time - B3M_Core.getTickInDay(time) + 2000l); // 8AM
				} else {
					// step back tick by tick to find the exact dawn
					for (int j = 1; j < 10; j++) {
						seasonalTilt = B3M_Core.getSunTilt(time - j, 0f);
						drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
						seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
					
						celestialAngle = B3M_Core.getCelestialAngle(world, time - j, 0f);
						angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
						
						if(angle < B3M_Core.dawnSunAngle) {
							// time − j + 1 is the first tick at or above the dawn angle.
							return (time - j + 1);
						}
					}
					
					// All nine earlier ticks were at or above the angle, so the earliest one
					// checked is returned.
					return (time - 9);
				}
			}
		
		}

		// With no crossing in the window, the result falls back to tick 12000 of startTime's day,
		// using startTime as it may have been moved above.
		return (startTime - B3M_Core.getTickInDay(startTime) + 12000l); // 6PM

   }
    	
}
