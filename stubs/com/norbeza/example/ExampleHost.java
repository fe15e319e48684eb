// Stand-in of the host: starts NorbeZa as Fabric or NeoForge would.
package com.norbeza.example;

import com.mojang.authlib.GameProfile;
import com.norbeza.api.EnchantmentEntrypoint;
import com.norbeza.fabric.NorbeZaFabric;
import com.norbeza.neoforge.NorbeZaNeoForge;
import com.norbeza.network.*;
import com.norbeza.platform.services.IEventBridge;
import io.netty.buffer.*;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;
import net.minecraft.world.InteractionResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.network.handling.*;

public final class ExampleHost {
	private static final IEventBus BUS = BusBuilder.builder().build();
	private static final RegisterPayloadHandlersEvent PAYLOADS = new RegisterPayloadHandlersEvent();
	private static final RegisterClientPayloadHandlersEvent CLIENT = new RegisterClientPayloadHandlersEvent();

	public static void main(String[] args) {
		List<String> names = List.of(args).subList(1, args.length);
		if (args[0].equals("neoforge")) {
			startNeoForge();
			for (String player : names) {
				String name = player.replace(":vanilla", "");
				UUID id = UUID.randomUUID();
				var tasks = connect(new GameProfile(id), player.equals(name) ? Set.of(HelloPayload.ID) : Set.of());
				System.out.println(name + ": " + (tasks.isEmpty() ? "no version query sent"
						: "recorded version " + ClientVersionRegistry.getVersion(id) + ", finished " + tasks.values()));
			}
			return;
		}
		for (String folder : names) {
			FabricLoader.getInstance().mods.put(Path.of(folder).getFileName().toString(), new ModContainer(Path.of(folder)));
		}
		FabricLoader.getInstance().entrypoints.put("norbeza:enchantments", List.of(new ExampleIntegration()));
		new NorbeZaFabric().onInitialize();
		ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.accept(null));
		ServerPlayer player = new ServerPlayer();
		ServerPlayerEvents.JOIN.listeners.forEach(listener -> listener.accept(player));
		ServerLivingEntityEvents.AFTER_DAMAGE.listeners.forEach(listener -> listener.afterDamage(player, null, 4, 3, false));
		UseBlockCallback.EVENT.listeners.forEach(listener ->
				System.out.println("host: block use -> " + listener.interact(player, new ServerLevel(), null, null)));
	}

	static class ExampleIntegration implements EnchantmentEntrypoint {
		public void register(IEventBridge events) {
			events.onPlayerJoin(player -> System.out.println("integration: player joined"));
			events.onPostHurt((entity, source, baseDamage, damage, blocked) -> System.out.println("integration: hurt for " + damage));
			events.onBlockUse((player, level, hand, hitResult) -> InteractionResult.SUCCESS);
		}
	}

	/** Once per JVM. */
	public static void startNeoForge() {
		FMLEnvironment.dist = Dist.CLIENT;
		new NorbeZaNeoForge(BUS);
		BUS.post(PAYLOADS);
		BUS.post(CLIENT);
	}

	public static Map<?, Boolean> connect(GameProfile profile, Set<Identifier> channels) {
		var listener = new ServerConfigurationPacketListenerImpl(profile, channels);
		var server = new Context(listener, new LinkedHashMap<>(), false);
		for (var task : BUS.post(new RegisterConfigurationTasksEvent(listener)).tasks) {
			server.tasks().put(task.type(), false);
			task.run(server::reply);
		}
		return server.tasks();
	}

	/** A side's context: what it sends crosses the codec to the other side. */
	private record Context(ServerConfigurationPacketListenerImpl listener, Map<ConfigurationTask.Type, Boolean> tasks,
			boolean client) implements IPayloadContext {
		public void reply(CustomPacketPayload payload) {
			var codec = PAYLOADS.registrar.codecs.get(payload.type());
			ByteBuf buffer = Unpooled.buffer();
			codec.encode(buffer, payload);
			(client ? PAYLOADS.registrar.serverHandlers : CLIENT.handlers).get(payload.type())
					.handle(codec.decode(buffer), new Context(listener, tasks, !client));
		}

		public void finishCurrentTask(ConfigurationTask.Type type) {
			tasks.put(type, true);
		}
	}
}
