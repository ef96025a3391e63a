// Stand-in for Forge's ServerStartingEvent, posted once the server's levels are loaded.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
