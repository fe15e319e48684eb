/*
 * Field-less packet under the norbeza:version_query id; its unit codec writes no bytes and
 * decoding returns one shared instance, so the packet carries meaning only by arriving.
 */
package com.norbeza.network;

import com.norbeza.NorbeZa;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record VersionQueryPayload() implements CustomPacketPayload {

	public static final Identifier ID = Identifier.fromNamespaceAndPath(NorbeZa.MOD_ID, "version_query");
	public static final Type<VersionQueryPayload> TYPE = new Type<>(ID);
	public static final StreamCodec<ByteBuf, VersionQueryPayload> STREAM_CODEC = StreamCodec.unit(new VersionQueryPayload());

	@Override
	public Type<VersionQueryPayload> type() {
		return TYPE;
	}
}
