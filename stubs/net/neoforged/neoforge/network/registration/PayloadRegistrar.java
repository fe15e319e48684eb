// Stand-in.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import java.util.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	public final Map<Type<?>, StreamCodec> codecs = new HashMap<>();
	public final Map<Type<?>, IPayloadHandler> serverHandlers = new HashMap<>();

	/**
	 * Returns this unchanged, unlike NeoForge, which returns an optional copy.
	 */
	public PayloadRegistrar optional() {
		return this;
	}

	public <T> void configurationToServer(Type<T> type, StreamCodec<ByteBuf, T> codec, IPayloadHandler<T> handler) {
		serverHandlers.put(type, handler);
		codecs.put(type, codec);
	}

	public <T> void configurationToClient(Type<T> type, StreamCodec<ByteBuf, T> codec) {
		codecs.put(type, codec);
	}
}
