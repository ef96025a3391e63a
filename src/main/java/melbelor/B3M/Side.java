/*
 * Names the two game sides and reports which one code runs on. getSide and the isSide checks read
 * the physical distribution Forge loaded, while getEffectiveSide and the isEffectiveSide checks
 * ask the logical side of the current thread.
 */
package melbelor.B3M;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.util.thread.EffectiveSide;

public enum Side
{
	CLIENT, SERVER;

	public boolean isServer()
	{
		// Any value other than CLIENT counts as server, and with two constants that is exactly
		// SERVER.
		return !isClient();
	}

	public boolean isClient()
	{
		return this == CLIENT;
	}
	
	public static boolean isSideClient()
	{
		return FMLEnvironment.dist == Dist.CLIENT;
	}
	
	public static boolean isSideServer()
	{
		return FMLEnvironment.dist == Dist.DEDICATED_SERVER;
	}
	
	public static boolean isEffectiveSideClient()
	{
		return EffectiveSide.get().isClient();
	}
	
	public static boolean isEffectiveSideServer()
	{
		return EffectiveSide.get().isServer();
	}
	
	public static Side getSide()
	{
		if(FMLEnvironment.dist.isClient())
			return Side.CLIENT;
		else if(FMLEnvironment.dist.isDedicatedServer())
			return Side.SERVER;
		
		// Reached only when the distribution is neither client nor dedicated server, so callers
		// comparing with == find no match.
		return null;
	}
	
	public static Side getEffectiveSide()
	{
		if(EffectiveSide.get().isClient())
			return Side.CLIENT;
		else if(EffectiveSide.get().isServer())
			return Side.SERVER;
		
		return null;
	}
}
