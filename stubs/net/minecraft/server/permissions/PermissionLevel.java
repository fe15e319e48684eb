// Stand-in.
package net.minecraft.server.permissions;

public enum PermissionLevel {
	ALL, MODERATORS, GAMEMASTERS
}
