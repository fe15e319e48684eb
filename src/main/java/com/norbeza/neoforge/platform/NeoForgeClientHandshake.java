/*
 * Client side of the version handshake. registerBuses adds a single listener that, when client
 * payload handlers are registered, binds VersionQueryPayload to handleQuery. handleQuery answers
 * each query with a HelloPayload carrying the version from NeoForgeNetworkBridge.versionSupplier.
 */
package com.norbeza.neoforge.platform;

import com.norbeza.NorbeZa;
import com.norbeza.network.HelloPayload;
import com.norbeza.network.VersionQueryPayload;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * NeoForge 客户端握手处理：收到服务端的 VersionQueryPayload 后以 HelloPayload 应答本地版本号。
 */
public final class NeoForgeClientHandshake {

    /**
     * Set on the first registerBuses call, so later calls return before adding a second listener.
     */
    private static volatile boolean registered = false;

    private NeoForgeClientHandshake() {
    }

    public static void registerBuses(IEventBus modEventBus) {
        if (registered) {
            return;
        }
        registered = true;

        modEventBus.addListener(RegisterClientPayloadHandlersEvent.class, event ->
                event.register(VersionQueryPayload.TYPE, NeoForgeClientHandshake::handleQuery));

        NorbeZa.LOGGER.debug("[NorbeZa] NeoForge 客户端握手处理器已注册");
    }

    private static void handleQuery(VersionQueryPayload payload,
                                    IPayloadContext context) {
        String version = NeoForgeNetworkBridge.versionSupplier.get();
        // A null version is sent as an empty string, so the server still gets a reply and its
        // handleHello can finish the waiting configuration task.
        context.reply(new HelloPayload(version == null ? "" : version));
        NorbeZa.LOGGER.debug("[NorbeZa] 已应答服务端版本查询: {}", version);
    }
}
