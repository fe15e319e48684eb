// Stand-in.
package net.minecraft.server.network;

import net.minecraft.resources.Identifier;

public interface ConfigurationTask {
	Type type();

	record Type(Identifier id) {
	}
}
