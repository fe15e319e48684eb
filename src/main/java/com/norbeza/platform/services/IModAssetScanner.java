/*
 * Finds enchant_sync files as identifier-to-bytes maps and answers mod presence; NorbeZa reads
 * both counts right after each scan for its log line.
 */
package com.norbeza.platform.services;

import java.util.Map;

import net.minecraft.resources.Identifier;

public interface IModAssetScanner {

	Map<Identifier, byte[]> scanEnchantSync();

	int scannedModCount();

	int scannedNamespaceCount();

	boolean isModLoaded(String modId);
}
