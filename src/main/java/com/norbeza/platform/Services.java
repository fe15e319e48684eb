/*
 * Loads each platform service once, when the class initializes, taking ServiceLoader's first
 * provider; if a service has none, orElseThrow fails and with it the class initialization.
 */
package com.norbeza.platform;

import com.norbeza.platform.services.*;

import java.util.ServiceLoader;

public final class Services {

	public static final IEventBridge EVENTS = load(IEventBridge.class);
	public static final IPermissionService PERMISSIONS = load(IPermissionService.class);
	public static final IModAssetScanner ASSETS = load(IModAssetScanner.class);

	private static <T> T load(Class<T> service) {
		return ServiceLoader.load(service).findFirst().orElseThrow();
	}
}
