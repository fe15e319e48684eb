/*
 * Custom packet carrying one version string under the norbeza:hello id; its stream codec writes
 * that field with the UTF-8 string codec and rebuilds the record through its constructor on
 * decode.
 */
package com.norbeza.network;

import com.norbeza.NorbeZa;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HelloPayload(String version) implements CustomPacketPayload {

	public static final Identifier ID = Identifier.fromNamespaceAndPath(NorbeZa.MOD_ID, "hello");
	public static final Type<HelloPayload> TYPE = new Type<>(ID);
	public static final StreamCodec<ByteBuf, HelloPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.STRING_UTF8, HelloPayload::version, HelloPayload::new);

	@Override
	public Type<HelloPayload> type() {
		return TYPE;
	}
}
