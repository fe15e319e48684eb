/*
 * Version handshake seam: registers the hello payload, passes each reported UUID and version to a
 * handler, reports closed connections and sets the client's version supplier.
 */
package com.norbeza.platform.services;

import java.util.UUID;
import java.util.function.*;

public interface INetworkBridge {

	void registerHandshakePayload();

	void onClientVersionReported(BiConsumer<UUID, String> handler);

	void onConnectionClosed(Consumer<UUID> handler);

	void sendHandshakeFromClient(Supplier<String> versionSupplier);
}
