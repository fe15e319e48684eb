// Stand-in.
package net.minecraft.commands;

import net.minecraft.server.permissions.PermissionLevel;

public record CommandSourceStack(PermissionLevel permissionLevel) {
}
