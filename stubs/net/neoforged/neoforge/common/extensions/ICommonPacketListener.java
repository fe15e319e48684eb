// Stand-in.
package net.neoforged.neoforge.common.extensions;

public interface ICommonPacketListener {
}
