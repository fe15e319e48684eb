// Stand-in.
package net.neoforged.neoforge.client.network.event;

import java.util.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class RegisterClientPayloadHandlersEvent extends Event {
	public final Map<Type<?>, IPayloadHandler> handlers = new HashMap<>();

	public <T> void register(Type<T> type, IPayloadHandler<T> handler) {
		handlers.put(type, handler);
	}
}
