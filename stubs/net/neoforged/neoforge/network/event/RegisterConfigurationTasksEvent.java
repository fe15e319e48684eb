// Stand-in.
package net.neoforged.neoforge.network.event;

import java.util.*;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.configuration.ICustomConfigurationTask;

public class RegisterConfigurationTasksEvent extends Event {
	public final List<ICustomConfigurationTask> tasks = new ArrayList<>();
	private final ServerConfigurationPacketListenerImpl listener;

	public RegisterConfigurationTasksEvent(ServerConfigurationPacketListenerImpl listener) {
		this.listener = listener;
	}

	public ServerConfigurationPacketListenerImpl getListener() {
		return listener;
	}

	public void register(ICustomConfigurationTask task) {
		tasks.add(task);
	}
}
