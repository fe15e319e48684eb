// Stand-in.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ServerLivingEntityEvents {
	public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>();
	public static final Event<BiConsumer<LivingEntity, DamageSource>> AFTER_DEATH = new Event<>();

	public interface AfterDamage {
		void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked);
	}
}
