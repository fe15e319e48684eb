/*
 * Command-source predicates for query and admin commands; the tests expect query open to everyone
 * and admin from GAMEMASTERS up.
 */
package com.norbeza.platform.services;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;

public interface IPermissionService {

	Predicate<CommandSourceStack> requireQuery();

	Predicate<CommandSourceStack> requireAdmin();
}
