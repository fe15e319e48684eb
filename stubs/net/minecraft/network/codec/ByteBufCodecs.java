// Stand-in.
package net.minecraft.network.codec;

import static java.nio.charset.StandardCharsets.UTF_8;

import io.netty.buffer.ByteBuf;

public class ByteBufCodecs {
	/**
	 * Int length prefix, no cap; Minecraft writes a VarInt length and enforces a maximum length.
	 */
	public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
			(buffer, value) -> buffer.writeInt(value.getBytes(UTF_8).length).writeCharSequence(value, UTF_8),
			buffer -> buffer.readCharSequence(buffer.readInt(), UTF_8).toString());
}
