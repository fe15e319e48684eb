/*
 * NeoForge entry point, built by the loader with the mod event bus, which it hands to
 * NeoForgeNetworkBridge.registerBuses.
 */
package com.norbeza.neoforge;

import com.norbeza.NorbeZa;
import com.norbeza.neoforge.platform.NeoForgeNetworkBridge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(NorbeZa.MOD_ID)
public final class NorbeZaNeoForge {

	public NorbeZaNeoForge(IEventBus modEventBus) {
		NeoForgeNetworkBridge.registerBuses(modEventBus);
	}
}
