package com.norbeza.api;

import com.norbeza.platform.services.IEventBridge;

/** Implemented by integrations in the {@code "norbeza:enchantments"} entrypoint group. */
public interface EnchantmentEntrypoint {

	/**
	 * Called by EnchantmentApi.registerAll with Services.EVENTS.
	 */
	void register(IEventBridge events);
}
