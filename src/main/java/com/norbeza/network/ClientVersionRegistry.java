/*
 * Concurrent map from player UUID to reported client version; a repeat record overwrites, unknown
 * players read null, and null keys or values throw.
 */
package com.norbeza.network;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientVersionRegistry {

	private static final Map<UUID, String> VERSIONS = new ConcurrentHashMap<>();

	public static void record(UUID playerId, String version) {
		VERSIONS.put(playerId, version);
	}

	public static String getVersion(UUID playerId) {
		return VERSIONS.get(playerId);
	}
}
