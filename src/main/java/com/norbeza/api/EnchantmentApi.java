/*
 * Gives each integration in the list, in order, the shared platform event bridge so it can
 * register its handlers.
 */
package com.norbeza.api;

import com.norbeza.platform.Services;

import java.util.List;

public final class EnchantmentApi {

	public static void registerAll(List<EnchantmentEntrypoint> entrypoints) {
		for (EnchantmentEntrypoint entrypoint : entrypoints) {
			entrypoint.register(Services.EVENTS);
		}
	}
}
