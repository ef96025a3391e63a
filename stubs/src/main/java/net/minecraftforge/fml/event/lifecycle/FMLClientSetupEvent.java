// Stand-in for Forge's FMLClientSetupEvent, posted on each mod's bus after common setup, on a game only.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
