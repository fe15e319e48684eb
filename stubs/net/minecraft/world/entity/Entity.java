// Stand-in.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
	private final UUID uuid = UUID.randomUUID();

	public UUID getUUID() {
		return uuid;
	}
}
