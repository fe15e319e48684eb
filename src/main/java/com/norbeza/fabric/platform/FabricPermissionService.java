/*
 * Supplies the command permission checks for Fabric through Fabric's permission API. There are two
 * fixed nodes, one for querying and one for admin commands. Each getter builds a fresh predicate
 * from PermissionPredicates.require. The two checks differ only in the node path and in the second
 * argument passed to require: true for query, and the GAMEMASTERS level for admin.
 */
package com.norbeza.fabric.platform;

import com.norbeza.platform.services.IPermissionService;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.permission.v1.PermissionNode;
import net.fabricmc.fabric.api.permission.v1.PermissionPredicates;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.PermissionLevel;

public final class FabricPermissionService implements IPermissionService {
    /**
     * The node is identified as norbeza:command/query. Permission setups must use this exact path.
     */
    private static final PermissionNode<Boolean> QUERY_NODE = PermissionNode.of(
            Identifier.fromNamespaceAndPath("norbeza", "command/query")
    );
    private static final PermissionNode<Boolean> ADMIN_NODE = PermissionNode.of(
            Identifier.fromNamespaceAndPath("norbeza", "command/admin")
    );

    @Override
    public Predicate<CommandSourceStack> requireQuery() {
        return PermissionPredicates.require(QUERY_NODE, true);
    }

    @Override
    public Predicate<CommandSourceStack> requireAdmin() {
        // Unlike requireQuery, this passes a PermissionLevel rather than a boolean, tying admin
        // access to the GAMEMASTERS level.
        return PermissionPredicates.require(ADMIN_NODE, PermissionLevel.GAMEMASTERS);
    }
}
