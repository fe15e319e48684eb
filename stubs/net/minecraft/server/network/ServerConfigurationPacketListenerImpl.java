// Stand-in.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public record ServerConfigurationPacketListenerImpl(GameProfile playerProfile, Set<Identifier> channels) implements ICommonPacketListener {
}
