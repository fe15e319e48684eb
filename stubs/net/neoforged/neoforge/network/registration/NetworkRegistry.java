// Stand-in.
package net.neoforged.neoforge.network.registration;

import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;

public class NetworkRegistry {
	public static boolean hasChannel(ServerConfigurationPacketListenerImpl listener, Identifier id) {
		return listener.channels().contains(id);
	}
}
