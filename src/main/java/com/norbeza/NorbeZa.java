/*
 * Keeps the mod version, read once from the bundled fabric.mod.json, and the latest enchant_sync
 * scan as a map from identifier to file bytes; onInitialize makes the platform event bridge rerun
 * that scan on server start and on every data-pack reload.
 */
package com.norbeza;

import com.norbeza.platform.Services;

import java.util.*;

import net.minecraft.resources.Identifier;
import org.slf4j.*;

public final class NorbeZa {

	public static final String MOD_ID = "norbeza";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static final String MOD_VERSION = readModVersion();
	/**
	 * Replaced whole by each scan and never mutated; empty until the first scan runs.
	 */
	private static volatile Map<Identifier, byte[]> enchantSync = Map.of();

	public static String getModVersion() {
		return MOD_VERSION;
	}

	public static Map<Identifier, byte[]> getEnchantSync() {
		return enchantSync;
	}

	public static void onInitialize() {
		Services.EVENTS.onServerStarted(server -> scanEnchantSync());
		Services.EVENTS.onDataPackReload((server, resourceManager) -> scanEnchantSync());
	}

	private static void scanEnchantSync() {
		enchantSync = Map.copyOf(Services.ASSETS.scanEnchantSync());
		LOGGER.info("[NorbeZa] enchant_sync: {} files from {} mods, {} namespaces",
				enchantSync.size(), Services.ASSETS.scannedModCount(), Services.ASSETS.scannedNamespaceCount());
	}

	private static String readModVersion() {
		try (Scanner json = new Scanner(NorbeZa.class.getResourceAsStream("/fabric.mod.json"))) {
			// Horizon 0 searches the whole file; the lookbehind needs exactly one space after the
			// colon, otherwise this returns null.
			return json.findWithinHorizon("(?<=\"version\": \")[^\"]+", 0);
		}
	}
}
