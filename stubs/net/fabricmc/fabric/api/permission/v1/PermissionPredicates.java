// Stand-in.
package net.fabricmc.fabric.api.permission.v1;

import java.util.function.Predicate;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.permissions.PermissionLevel;

public class PermissionPredicates {
	public static Predicate<CommandSourceStack> require(PermissionNode<Boolean> node, boolean defaultValue) {
		return source -> defaultValue;
	}

	public static Predicate<CommandSourceStack> require(PermissionNode<Boolean> node, PermissionLevel level) {
		return source -> source.permissionLevel().compareTo(level) >= 0;
	}
}
