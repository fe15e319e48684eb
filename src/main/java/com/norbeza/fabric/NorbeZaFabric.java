/*
 * Wires the mod into Fabric's startup: it collects integrations declared under the enchantments
 * entrypoint group and hands them to EnchantmentApi. It then runs the shared NorbeZa initializer.
 */
package com.norbeza.fabric;

import com.norbeza.NorbeZa;
import com.norbeza.api.EnchantmentApi;
import com.norbeza.api.EnchantmentEntrypoint;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric entry point. Integrations use the {@code "norbeza:enchantments"} entrypoint group.
 */
public class NorbeZaFabric implements ModInitializer {

	@Override
	public void onInitialize() {
		List<EnchantmentEntrypoint> fabricEntrypoints = FabricLoader.getInstance().getEntrypoints("norbeza:enchantments", EnchantmentEntrypoint.class);
		// An empty list skips registerAll. Integrations still reach EnchantmentApi before the
		// shared initializer runs.
		if (fabricEntrypoints != null && !fabricEntrypoints.isEmpty()) {
			EnchantmentApi.registerAll(fabricEntrypoints);
		}

		NorbeZa.onInitialize();
	}
}
