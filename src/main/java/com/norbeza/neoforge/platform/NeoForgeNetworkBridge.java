/*
 * Wires a configuration-phase version handshake into NeoForge. registerBuses adds its listeners
 * once: one registers the optional payloads, and one queues a VersionQueryTask only for
 * connections that have the hello channel. On the client it also installs the reply handler. The
 * task sends the query, and the client answers with its version. handleHello then records that
 * version under the player's UUID, through reportHandler if one is set and otherwise through
 * ClientVersionRegistry, and ends the task so configuration can go on. The static versionSupplier
 * and reportHandler are set through the interface methods and read by the handlers.
 */
package com.norbeza.neoforge.platform;

import com.norbeza.NorbeZa;
import com.norbeza.network.ClientVersionRegistry;
import com.norbeza.network.HelloPayload;
import com.norbeza.network.VersionQueryPayload;
import com.norbeza.platform.services.INetworkBridge;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ConfigurationTask;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;
import net.neoforged.neoforge.network.configuration.ICustomConfigurationTask;
import net.neoforged.neoforge.network.event.RegisterConfigurationTasksEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge 通道的 {@link INetworkBridge} 实现。
 *
 * <p>配置阶段流程：</p>
 * <ol>
 *     <li>服务端 {@code RegisterConfigurationTasksEvent} → 检查客户端是否订阅 HelloPayload 通道 → 是则注册 {@link VersionQueryTask}。</li>
 *     <li>客户端 {@code RegisterClientPayloadHandlersEvent} 注册的处理器 → 收到 VersionQueryPayload → 回复 HelloPayload。</li>
 *     <li>服务端 {@code HelloPayload} 处理器收到版本号 → 回调 {@link #reportHandler}（默认 {@link ClientVersionRegistry#record}）。</li>
 * </ol>
 */
public class NeoForgeNetworkBridge implements INetworkBridge {

    /**
     * Read by NeoForgeClientHandshake.handleQuery when answering a query. It starts as the mod
     * version and is replaced only by non-null suppliers.
     */
    static volatile Supplier<String> versionSupplier = NorbeZa::getModVersion;
    /**
     * While null, handleHello falls back to ClientVersionRegistry.record.
     */
    private static volatile BiConsumer<UUID, String> reportHandler;
    private static volatile boolean busesRegistered = false;

    /**
     * 设置自定义的版本号提供者；传入 null 时保持原值。
     */
    public static void setVersionSupplier(Supplier<String> supplier) {
        if (supplier != null) {
            versionSupplier = supplier;
        }
    }

    /**
     * 把握手载荷与配置任务的监听器注册到 Mod 事件总线；重复调用只生效一次。
     */
    public static void registerBuses(IEventBus modEventBus) {
        if (busesRegistered) {
            return;
        }
        busesRegistered = true;

        modEventBus.addListener(RegisterPayloadHandlersEvent.class, event -> {
            // optional() marks these payloads as not required, so peers without them can still
            // connect. That is why the task listener below checks for the channel before queuing
            // the query.
            PayloadRegistrar registrar = event.registrar("1").optional();
            // Only the server-bound hello gets a handler here. The handler for the client-bound
            // query is registered by NeoForgeClientHandshake on the client.
            registrar.configurationToServer(
                    HelloPayload.TYPE,
                    HelloPayload.STREAM_CODEC,
                    NeoForgeNetworkBridge::handleHello);
            registrar.configurationToClient(
                    VersionQueryPayload.TYPE,
                    VersionQueryPayload.STREAM_CODEC);
            NorbeZa.LOGGER.debug("[NorbeZa] NeoForge 握手载荷已注册: {} / {}",
                    HelloPayload.ID, VersionQueryPayload.ID);
        });

        modEventBus.addListener(RegisterConfigurationTasksEvent.class, event -> {
            // A client without the channel would never send a HelloPayload, and only handleHello
            // finishes the task, so queuing it there would leave configuration waiting.
            if (NetworkRegistry.hasChannel(event.getListener(), HelloPayload.ID)) {
                event.register(new VersionQueryTask());
            } else {
                NorbeZa.LOGGER.debug("[NorbeZa] 客户端未注册握手通道，跳过版本查询任务");
            }
        });

        // The reply handler is needed only on the physical client, which is the side that answers
        // queries.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            NeoForgeClientHandshake.registerBuses(modEventBus);
        }
    }

    @Override
    public void registerHandshakePayload() {
        // payload 注册已通过 registerBuses 完成
    }

    @Override
    public void onClientVersionReported(BiConsumer<UUID, String> handler) {
        // Replaces any earlier handler. Passing null restores the ClientVersionRegistry fallback.
        reportHandler = handler;
    }

    @Override
    public void onConnectionClosed(Consumer<UUID> handler) {
        // 此实现不处理连接关闭回调
    }

    @Override
    public void sendHandshakeFromClient(Supplier<String> versionSupplier) {
        // On a dedicated server the supplier is left unchanged.
        if (FMLEnvironment.getDist() != Dist.CLIENT) {
            return;
        }
        // Nothing is sent here. The supplier is stored and used when the server's query arrives,
        // and a null argument keeps the current one.
        setVersionSupplier(versionSupplier);
    }

    // ---------------------------------------------------------------------
    //  服务端收到客户端回传版本时的入口
    // ---------------------------------------------------------------------

    private static void handleHello(HelloPayload payload,
                                    IPayloadContext context) {
        UUID id = resolvePlayerId(context);
        if (id != null) {
            // The volatile field is read once, so the null check and the call see the same
            // handler.
            BiConsumer<UUID, String> handler = reportHandler;
            if (handler != null) {
                handler.accept(id, payload.version());
            } else {
                ClientVersionRegistry.record(id, payload.version());
            }
        } else {
            NorbeZa.LOGGER.warn("[NorbeZa] 收到客户端版本上报但无法解析玩家身份，忽略: {}", payload.version());
        }
        // This runs even when the player cannot be resolved, so a failed report does not hold up
        // configuration.
        context.finishCurrentTask(VersionQueryTask.TYPE);
    }

    private static UUID resolvePlayerId(IPayloadContext context) {
        // 优先从配置阶段的 ServerConfigurationPacketListenerImpl 获取 GameProfile，不需要 Player 实例。
        try {
            ICommonPacketListener listener = context.listener();
            if (listener instanceof ServerConfigurationPacketListenerImpl impl) {
                GameProfile profile = impl.playerProfile();
                return profile != null ? profile.id() : null;
            }
        } catch (Throwable ignored) {
        }

        // 否则退回到 Player 路径。
        try {
            // Any exception in either lookup yields null, which handleHello logs and ignores.
            Player player = context.player();
            return player != null ? player.getUUID() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // ---------------------------------------------------------------------
    //  ICustomConfigurationTask 实现
    // ---------------------------------------------------------------------

    /**
     * 在配置阶段向客户端发送版本查询载荷；服务端收到 HelloPayload 后结束该任务。
     */
    private static final class VersionQueryTask implements ICustomConfigurationTask {

        /**
         * handleHello passes this same TYPE to finishCurrentTask, which is how the client's reply
         * ends this task.
         */
        private static final ConfigurationTask.Type TYPE = new ConfigurationTask.Type(
                Identifier.fromNamespaceAndPath("norbeza", "version_query"));

        @Override
        public ConfigurationTask.Type type() {
            return TYPE;
        }

        @Override
        public void run(Consumer<CustomPacketPayload> sender) {
            sender.accept(new VersionQueryPayload());
            NorbeZa.LOGGER.debug("[NorbeZa] 已向配置阶段的客户端发起版本查询");
        }
    }
}
