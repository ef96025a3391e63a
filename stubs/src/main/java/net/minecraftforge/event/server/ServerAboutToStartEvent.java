// Stand-in for Forge's ServerAboutToStartEvent, posted before the server creates its levels.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerAboutToStartEvent extends Event {
}
