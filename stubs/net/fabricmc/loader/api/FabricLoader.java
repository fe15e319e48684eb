// Stand-in.
package net.fabricmc.loader.api;

import java.util.*;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public final Map<String, ModContainer> mods = new LinkedHashMap<>();
	public final Map<String, List<Object>> entrypoints = new HashMap<>();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
	}

	public Collection<ModContainer> getAllMods() {
		return mods.values();
	}

	public boolean isModLoaded(String id) {
		return mods.containsKey(id);
	}
}
