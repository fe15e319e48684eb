/*
 * Exercises NorbeZa against the stub Fabric and NeoForge hosts: NeoForge starts once in the static
 * block, and each test either fires the newest listener of a static Fabric event or runs a
 * configuration handshake through ExampleHost.connect. Mods are folders under stubs/mods put into
 * the shared loader map, and registrations on the static stub events pile up across tests, which
 * is why listeners are taken from the end.
 */
package com.norbeza;

import static com.norbeza.platform.Services.*;
import static net.minecraft.resources.Identifier.fromNamespaceAndPath;
import static net.minecraft.server.permissions.PermissionLevel.*;
import static net.minecraft.world.InteractionResult.*;
import static net.neoforged.api.distmarker.Dist.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.norbeza.api.EnchantmentEntrypoint;
import com.norbeza.example.ExampleHost;
import com.norbeza.fabric.NorbeZaFabric;
import com.norbeza.neoforge.platform.NeoForgeNetworkBridge;
import com.norbeza.network.*;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.*;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.loader.api.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.*;
import net.neoforged.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.*;

class NorbeZaTest {
	/**
	 * Used only to set the report handler and the client's version supplier before handshakes.
	 */
	private static final NeoForgeNetworkBridge BRIDGE = new NeoForgeNetworkBridge();

	static {
		// ExampleHost asks for this once per JVM, so payload handlers are registered a single time
		// for all tests.
		ExampleHost.startNeoForge();
	}

	@BeforeEach
	void reset() {
		// The dist must be CLIENT before the supplier is set, since the last test shows a supplier
		// set on DEDICATED_SERVER has no effect.
		FMLEnvironment.dist = CLIENT;
		BRIDGE.onClientVersionReported(null);
		BRIDGE.sendHandshakeFromClient(NorbeZa::getModVersion);
	}

	private static void loadMods(String... ids) {
		// The loader is a singleton shared by all tests, so clearing first leaves exactly the
		// given ids, in the given order.
		FabricLoader.getInstance().mods.clear();
		for (String id : ids) {
			FabricLoader.getInstance().mods.put(id, new ModContainer(Path.of("stubs/mods", id)));
		}
	}

	/**
	 * Throws an index error if nothing has registered on the event yet.
	 */
	private static <T> T last(Event<T> event) {
		return event.listeners.get(event.listeners.size() - 1);
	}

	private static String handshake(UUID id) {
		// Expects exactly one configuration task and that it finished; a null id skips the
		// registry, whose concurrent map would throw on a null key.
		assertEquals(List.of(true), List.copyOf(ExampleHost.connect(new GameProfile(id), Set.of(HelloPayload.ID)).values()));
		return id == null ? null : ClientVersionRegistry.getVersion(id);
	}

	@Test
	void startRegistersIntegrationsAndScansOnServerStartAndReload() {
		List<Object> broken = new ArrayList<>();
		// One integration that records each broken block's position, registered under the
		// entrypoint group named in EnchantmentEntrypoint.
		FabricLoader.getInstance().entrypoints.put("norbeza:enchantments", List.of((EnchantmentEntrypoint) events -> events.onBlockBreak((level, player, pos, state) -> broken.add(pos))));
		loadMods("beta");
		new NorbeZaFabric().onInitialize();
		last(PlayerBlockBreakEvents.AFTER).afterBlockBreak(new ServerLevel(), new ServerPlayer(), null, null, null);
		// Server start runs the first scan; with only beta loaded one file is expected, and the
		// break above makes one recorded position.
		last(ServerLifecycleEvents.SERVER_STARTED).accept(null);
		assertEquals(List.of(1, 1), List.of(broken.size(), NorbeZa.getEnchantSync().size()));
		loadMods("alpha", "beta");
		// The reload rescans with alpha and beta loaded, each holding one file, so 1 + 1 = 2.
		last(ServerLifecycleEvents.START_DATA_PACK_RELOAD).accept(null, null);
		assertEquals(2, NorbeZa.getEnchantSync().size());
	}

	@Test
	void scanReadsNestedEnchantSyncFilesAndPassesOverTheRest() {
		loadMods("alpha", "beta", "gamma");
		// Nested folders stay in the identifier path, so the id is
		// alpha:enchant_sync/swords/sharpness.json.
		var sharpness = fromNamespaceAndPath("alpha", "enchant_sync/swords/sharpness.json");
		var found = ASSETS.scanEnchantSync();
		assertEquals(Set.of(sharpness, fromNamespaceAndPath("beta", "enchant_sync/power.json")), found.keySet());
		// The bytes are the file content unchanged, trailing newline included.
		assertEquals("{\"sharpness\": 2}\n", new String(found.get(sharpness)));
		// Three mods are loaded yet both counts are expected to be 2; beta2 was never loaded, so
		// it must read false although beta was.
		assertEquals(List.of(2, 2, true, false), List.of(ASSETS.scannedModCount(), ASSETS.scannedNamespaceCount(), ASSETS.isModLoaded("gamma"), ASSETS.isModLoaded("beta2")));
	}

	@Test
	void playerHooksReachOnlyServerPlayersInServerLevelsAndLootPoolsAreAdded() {
		List<Object> calls = new ArrayList<>();
		EVENTS.onBlockBreak((level, player, pos, state) -> calls.add("break"));
		// ArrayList.add always returns true, so each use handler records its name and then returns
		// SUCCESS.
		EVENTS.onItemUse((player, level, hand) -> calls.add("item") ? SUCCESS : null);
		EVENTS.onBlockUse((player, level, hand, hit) -> calls.add("block") ? SUCCESS : null);
		EVENTS.onEntityUse((player, level, hand, entity, hit) -> calls.add("entity") ? SUCCESS : null);
		// Index 0 pairs a plain Player with a server level, 1 a server player with a plain Level,
		// 2 both server types; only round 2 should reach the handlers.
		Player[] players = {new Player(), new ServerPlayer(), new ServerPlayer()};
		Level[] levels = {new ServerLevel(), new Level(), new ServerLevel()};
		for (int i = 0; i < 3; i++) {
			last(PlayerBlockBreakEvents.AFTER).afterBlockBreak(levels[i], players[i], null, null, null);
			calls.add(last(UseItemCallback.EVENT).interact(players[i], levels[i], null));
			calls.add(last(UseBlockCallback.EVENT).interact(players[i], levels[i], null, null));
			calls.add(last(UseEntityCallback.EVENT).interact(players[i], levels[i], null, null, null));
		}
		// Rounds 0 and 1 each add three PASS results, the break hook returning nothing; round 2
		// adds break, then each use hook's name followed by its SUCCESS.
		assertEquals(List.of(PASS, PASS, PASS, PASS, PASS, PASS, "break", "item", SUCCESS, "block", SUCCESS, "entity", SUCCESS), calls);

		var pool = new LootPool.Builder();
		EVENTS.onLootTableModify((key, addPool, registries) -> addPool.accept(pool));
		var table = new LootTable.Builder();
		last(LootTableEvents.MODIFY).modifyLootTable(null, table, null, null);
		// The handler only ever saw addPool, so the builder must end with exactly that one pool.
		assertEquals(List.of(pool), table.pools);
	}

	@Test
	void queryIsGrantedByDefaultAndAdminNeedsGamemasters() {
		// Query passes even at ALL; admin fails at MODERATORS and passes at GAMEMASTERS, placing
		// its threshold between the two.
		assertTrue(PERMISSIONS.requireQuery().test(new CommandSourceStack(ALL)));
		assertFalse(PERMISSIONS.requireAdmin().test(new CommandSourceStack(MODERATORS)));
		assertTrue(PERMISSIONS.requireAdmin().test(new CommandSourceStack(GAMEMASTERS)));
	}

	@Test
	void reportHandlerGetsResolvedPlayersVersionsAndClientsWithoutTheChannelGetNoTask() {
		Map<UUID, String> reported = new HashMap<>();
		// Collects reports straight from the bridge, separate from what the registry stores.
		BRIDGE.onClientVersionReported(reported::put);
		UUID id = UUID.randomUUID();
		// The registry is expected to hold nothing for this player, although the handler still
		// gets the report.
		assertNull(handshake(id));
		// A client without a UUID finishes its task too, but must not reach the handler: the map
		// below holds only the first player.
		handshake(null);
		assertEquals(Map.of(id, NorbeZa.getModVersion()), reported);
		// The version read from fabric.mod.json must look like major.minor.patch, for example
		// 1.2.3.
		assertTrue(NorbeZa.getModVersion().matches("\\d+\\.\\d+\\.\\d+"));
		// Without the hello channel no configuration task is queued at all.
		assertEquals(Map.of(), ExampleHost.connect(new GameProfile(UUID.randomUUID()), Set.of()));
	}

	@Test
	void clientAnswersWithTheSupplierSetOnTheClientDistOnly() {
		BRIDGE.sendHandshakeFromClient(() -> "2.5.0");
		assertEquals("2.5.0", handshake(UUID.randomUUID()));
		BRIDGE.sendHandshakeFromClient(() -> null);
		// A null from the supplier arrives as an empty string.
		assertEquals("", handshake(UUID.randomUUID()));
		FMLEnvironment.dist = DEDICATED_SERVER;
		BRIDGE.sendHandshakeFromClient(() -> "9.9.9");
		FMLEnvironment.dist = CLIENT;
		// The supplier set on DEDICATED_SERVER takes no effect, so the answer is empty, not 9.9.9.
		assertEquals("", handshake(UUID.randomUUID()));
	}
}
