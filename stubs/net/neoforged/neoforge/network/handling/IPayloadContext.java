// Stand-in.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ConfigurationTask;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public interface IPayloadContext {
	void reply(CustomPacketPayload payload);

	void finishCurrentTask(ConfigurationTask.Type type);

	ICommonPacketListener listener();

	/**
	 * Gives null by default, whereas NeoForge contexts return the player.
	 */
	default Player player() {
		return null;
	}
}
