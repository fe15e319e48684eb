/*
 * Adapts the platform-neutral IEventBridge hooks onto Fabric API events so shared code can
 * subscribe to events without depending on Fabric. Each method registers one listener on one
 * Fabric event at call time. Nothing is buffered, so handlers only fire for events raised after
 * registration. Lifecycle, tick and player events forward their arguments unchanged through method
 * references. The world-interaction hooks first narrow Fabric's general Level and Player arguments
 * to ServerLevel and ServerPlayer. Shared handlers therefore only ever see server-side objects.
 */
package com.norbeza.fabric.platform;

import com.norbeza.platform.services.IEventBridge;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionResult;

/**
 * Fabric implementation of {@link IEventBridge}.
 *
 * <p>Maps each bridge method directly to the corresponding Fabric API event
 * registration call.
 */
public final class FabricEventBridge implements IEventBridge {

    // -------------------------------------------------------------------------
    // Server lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onServerStarted(Consumer<MinecraftServer> listener) {
        // The method reference turns the shared Consumer into Fabric's own callback interface.
        // Calling this twice registers the listener twice.
        ServerLifecycleEvents.SERVER_STARTED.register(listener::accept);
    }

    @Override
    public void onServerStopping(Consumer<MinecraftServer> listener) {
        ServerLifecycleEvents.SERVER_STOPPING.register(listener::accept);
    }

    @Override
    public void onDataPackReload(BiConsumer<MinecraftServer, ResourceManager> listener) {
        // This is hooked to the start of a data pack reload, so the listener runs before the new
        // resources are applied.
        ServerLifecycleEvents.START_DATA_PACK_RELOAD.register(listener::accept);
    }

    @Override
    public void onEndServerTick(Consumer<MinecraftServer> listener) {
        ServerTickEvents.END_SERVER_TICK.register(listener::accept);
    }

    // -------------------------------------------------------------------------
    // Player lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onPlayerJoin(Consumer<ServerPlayer> listener) {
        ServerPlayerEvents.JOIN.register(listener::accept);
    }

    @Override
    public void onPlayerLeave(Consumer<ServerPlayer> listener) {
        ServerPlayerEvents.LEAVE.register(listener::accept);
    }

    // -------------------------------------------------------------------------
    // Commands
    // -------------------------------------------------------------------------

    @Override
    public void onCommandRegister(CommandRegistrar registrar) {
        // The registrar's register signature must match CommandRegistrationCallback's arguments,
        // which are the dispatcher, the build context and the environment.
        CommandRegistrationCallback.EVENT.register(registrar::register);
    }

    // -------------------------------------------------------------------------
    // Enchantment hooks
    // -------------------------------------------------------------------------

    @Override
    public void onPostHurt(PostHurtHandler handler) {
        // This fires after damage has been applied. The handler's onPostHurt parameters must line
        // up with Fabric's AFTER_DAMAGE callback.
        ServerLivingEntityEvents.AFTER_DAMAGE.register(handler::onPostHurt);
    }

    @Override
    public void onPostDeath(PostDeathHandler handler) {
        ServerLivingEntityEvents.AFTER_DEATH.register(handler::onPostDeath);
    }

    @Override
    public void onBlockBreak(BlockBreakHandler handler) {
        PlayerBlockBreakEvents.AFTER.register(
                (level, player, pos, state, blockEntity) -> {
                    // If the level is not a ServerLevel or the player is not a ServerPlayer, the
                    // break is silently ignored. For example, a client-side break never reaches
                    // the handler. The block entity is dropped and not passed on.
                    if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
                        handler.onBlockBreak(serverLevel, serverPlayer, pos, state);
                    }
                }
        );
    }

    @Override
    public void onItemUse(ItemUseHandler handler) {
        UseItemCallback.EVENT.register(
                (player, level, hand) -> {
                    if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
                        return handler.onItemUse(serverPlayer, serverLevel, hand);
                    }
                    // PASS leaves the use unhandled, so other listeners and normal processing
                    // continue. It is returned whenever the narrowing fails.
                    return InteractionResult.PASS;
                }
        );
    }

    @Override
    public void onBlockUse(BlockUseHandler handler) {
        UseBlockCallback.EVENT.register(
                (player, level, hand, hitResult) -> {
                    if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
                        // Whatever result the handler returns is passed straight back to Fabric. A
                        // non-PASS value decides the outcome of the block use for the event.
                        return handler.onBlockUse(serverPlayer, serverLevel, hand, hitResult);
                    }
                    return InteractionResult.PASS;
                }
        );
    }

    @Override
    public void onEntityUse(EntityUseHandler handler) {
        UseEntityCallback.EVENT.register(
                (player, level, hand, entity, hitResult) -> {
                    if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
                        // The targeted entity and its hit result are forwarded unchanged. Only the
                        // player and level are narrowed.
                        return handler.onEntityUse(serverPlayer, serverLevel, hand, entity, hitResult);
                    }
                    return InteractionResult.PASS;
                }
        );
    }

    @Override
    public void onLootTableModify(LootModifyHandler handler) {
        // The source argument is ignored, so the handler runs for every loot table regardless of
        // where it was loaded from. The handler only gets tableBuilder::withPool for adding pools,
        // not the builder itself.
        LootTableEvents.MODIFY.register(
                (key, tableBuilder, source, registries) ->
                        handler.onModify(key, tableBuilder::withPool, registries)
        );
    }
}
