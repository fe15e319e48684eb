// Stand-in.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerLifecycleEvents {
	public static final Event<Consumer<MinecraftServer>> SERVER_STARTED = new Event<>();
	public static final Event<Consumer<MinecraftServer>> SERVER_STOPPING = new Event<>();
	public static final Event<BiConsumer<MinecraftServer, ResourceManager>> START_DATA_PACK_RELOAD = new Event<>();
}
