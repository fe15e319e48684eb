/*
 * Platform-neutral hooks that common code and integrations register on, with one loader-specific
 * implementation picked by Services. Lifecycle, tick and player join or leave hooks take plain
 * callbacks, while command, combat, block, use and loot hooks take the nested handler types, whose
 * signatures use only game and command types, not loader ones.
 */
package com.norbeza.platform.services;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.*;

import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.*;

public interface IEventBridge {

	void onServerStarted(Consumer<MinecraftServer> listener);

	void onServerStopping(Consumer<MinecraftServer> listener);

	/**
	 * The listener receives both the server and the resource manager; NorbeZa's rescan ignores
	 * both.
	 */
	void onDataPackReload(BiConsumer<MinecraftServer, ResourceManager> listener);

	void onEndServerTick(Consumer<MinecraftServer> listener);

	void onPlayerJoin(Consumer<ServerPlayer> listener);

	void onPlayerLeave(Consumer<ServerPlayer> listener);

	void onCommandRegister(CommandRegistrar registrar);

	void onPostHurt(PostHurtHandler handler);

	void onPostDeath(PostDeathHandler handler);

	void onBlockBreak(BlockBreakHandler handler);

	void onItemUse(ItemUseHandler handler);

	void onBlockUse(BlockUseHandler handler);

	void onEntityUse(EntityUseHandler handler);

	void onLootTableModify(LootModifyHandler handler);

	interface CommandRegistrar {
		void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment);
	}

	interface PostHurtHandler {
		/**
		 * Receives two amounts, baseDamage and damage, plus whether the hit was blocked.
		 */
		void onPostHurt(LivingEntity entity, DamageSource source, float baseDamage, float damage, boolean blocked);
	}

	interface PostDeathHandler {
		void onPostDeath(LivingEntity entity, DamageSource source);
	}

	interface BlockBreakHandler {
		void onBlockBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state);
	}

	/**
	 * Use handlers take ServerPlayer and ServerLevel, narrower than the Player and Level of
	 * Fabric's use callbacks, and return an InteractionResult.
	 */
	interface ItemUseHandler {
		InteractionResult onItemUse(ServerPlayer player, ServerLevel level, InteractionHand hand);
	}

	interface BlockUseHandler {
		InteractionResult onBlockUse(ServerPlayer player, ServerLevel level, InteractionHand hand, BlockHitResult hitResult);
	}

	interface EntityUseHandler {
		InteractionResult onEntityUse(ServerPlayer player, ServerLevel level, InteractionHand hand, Entity entity, EntityHitResult hitResult);
	}

	/**
	 * Handlers get a consumer that adds a pool, not the table builder, so they can append pools
	 * but cannot read or remove existing ones.
	 */
	interface LootModifyHandler {
		void onModify(ResourceKey<LootTable> key, Consumer<LootPool.Builder> addPool, HolderLookup.Provider registries);
	}
}
