/*
 * Runs per-tick work on both sides. On the client, each tick with no open screen goes to the
 * core's in-game tick, and a screen with no player after a sync request clears the request and
 * restores default settings. On the server, each level tick keeps Serene Seasons' cycle counter
 * aligned with that level's day time, rewriting it only when it drifts.
 */
package melbelor.B3M;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

public class TickHandler 
{		
	private static Minecraft mc;

	/**
	 * mc is set only on the physical client, where the client-only onTick is the sole reader.
	 */
	public TickHandler()
	{
		if(Side.isSideClient())
			mc = Minecraft.getInstance();
    }
		
		
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public void onTick(TickEvent.ClientTickEvent event)
	{
		// Both handlers act only in the END phase, so each tick is handled once.
		if(event.phase.equals(TickEvent.Phase.START))
			return;
		
		Screen guiscreen = mc.screen;

		if (guiscreen == null)
		{
			B3M_Core.getInstance().onTickInGame();
		}
		else if(mc.player == null && B3M_Core.sentSyncRequest)
		{
			B3M_Core.sentSyncRequest = false;
	
			Settings.setDefaults();
		}
	}

	@SubscribeEvent
	public void onWorldTick(TickEvent.LevelTickEvent event)
	{
		if(event.phase.equals(TickEvent.Phase.START))
			return;
		
		if(!B3M_Core.isModEnabled())
			return;

	    if (Side.isEffectiveSideServer())
	    {
	    	if(B3M_Core.hasSerene() && B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes"))
	    	{
	        	// springStart is a day offset scaled from day 305 of a 4 × 91.25 day cycle. For
	        	// example, seasonLength 30 gives 305 / (91.25 / 30) ≈ 100.27 days, and a cycle of
	        	// 24000 × 30 × 4 = 2,880,000 ticks.
	        	float springStart = (305f / (91.25f / B3M_Core.seasonLength));
	        	long worldTime = event.level.getLevelData().getDayTime();
	    		long timeInCycle = (worldTime + (long)(24000f * springStart)) % (int)(24000f * B3M_Core.seasonLength * 4f);
	    		// At negative latitude the offset moves back two seasons, putting the cycle half a
	    		// cycle out of phase.
	    		if(B3M_Core.latitude < 0)
	    			timeInCycle = (worldTime + (long)(24000f * (springStart - (B3M_Core.seasonLength * 2f)))) % (int)(24000f * B3M_Core.seasonLength * 4f);
	    		
	    		SeasonSavedData seasonData = SeasonHandler.getSeasonSavedData(event.level);    		
	    		
	    		// only resync when the season clock drifts more than a few ticks
	    		if(seasonData != null && (seasonData.seasonCycleTicks > (timeInCycle + 5) || seasonData.seasonCycleTicks < (timeInCycle - 5))) {
	        		seasonData.seasonCycleTicks = (int)timeInCycle;
	        		seasonData.setDirty(true);
	        		SeasonHandler.sendSeasonUpdate(event.level);
	    		}

	    	}

	    }
	    
	}

}
