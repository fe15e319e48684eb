package com.norbeza.fabric.platform;

import com.norbeza.platform.services.IModAssetScanner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.resources.Identifier;

/**
 * Fabric implementation of {@link IModAssetScanner}.
 *
 * <p>Uses {@link FabricLoader} to enumerate mod containers and
 * iterates {@code assets/}. For each namespace directory it checks whether the
 * mod's JAR (or folder) contains {@code assets/<namespace>/enchant_sync/}.
 */
public final class FabricAssetScanner implements IModAssetScanner {

	private static final String ASSETS_PREFIX = "assets/";
	private static final String ENCHANT_SYNC_DIR = "enchant_sync";

	/**
	 * Static counters describe only the most recent scanEnchantSync call and are reset at its
	 * start.
	 */
	private static int modCount = 0;
	private static int namespaceCount = 0;

	@Override
	public Map<Identifier, byte[]> scanEnchantSync() {
		var results = new HashMap<Identifier, byte[]>();
		modCount = 0;
		namespaceCount = 0;

		for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
			try {
				// Mods without an assets directory are skipped and not counted, so modCount
				// includes mods that have assets but no enchant_sync folder.
				Optional<Path> assetsOpt = mod.findPath(ASSETS_PREFIX);
				if (assetsOpt.isEmpty()) continue;
				Path assetsDir = assetsOpt.get();
				if (!Files.isDirectory(assetsDir)) continue;
				modCount++;

				// assetsDir = .../assets/ - list namespace subdirectories
				try (Stream<Path> nsDirs = Files.list(assetsDir)) {
					for (Path nsDir : nsDirs.filter(Files::isDirectory).toList()) {
						Path syncDir = nsDir.resolve(ENCHANT_SYNC_DIR);
						if (!Files.isDirectory(syncDir)) continue;

						String namespace = nsDir.getFileName().toString();
						int before = results.size();
						scanDirectory(namespace, syncDir, results);
						// A namespace counts only if it added new ids; if another mod already
						// supplied every id it holds, its files overwrite those bytes but it is
						// not counted again.
						if (results.size() > before) namespaceCount++;
					}
				}
			} catch (IOException ignored) {
				// Skip mods whose assets cannot be read
			}
		}
		return results;
	}

	@Override
	public int scannedModCount() {
		return modCount;
	}

	@Override
	public int scannedNamespaceCount() {
		return namespaceCount;
	}

	@Override
	public boolean isModLoaded(String modId) {
		return FabricLoader.getInstance().isModLoaded(modId);
	}

	private static void scanDirectory(String namespace, Path syncDir, Map<Identifier, byte[]> results) throws IOException {
		try (Stream<Path> stream = Files.walk(syncDir)) {
			for (Path file : stream.filter(Files::isRegularFile).toList()) {
				// Backslashes are normalised so Windows paths form valid resource paths, e.g.
				// syncDir/a/b.json becomes enchant_sync/a/b.json.
				String relativePath = syncDir.relativize(file).toString().replace('\\', '/');
				String resourcePath = ENCHANT_SYNC_DIR + "/" + relativePath;
				Identifier id = Identifier.fromNamespaceAndPath(namespace, resourcePath);
				results.put(id, Files.readAllBytes(file));
			}
		}
	}
}
