/*
 * Adds a mob head to the loot of a dying entity when every gate passes. The gates are the feature
 * switch, a living victim with a damage source in the loot context, an optional requirement that a
 * real player killed it, a head for that entity, and a random roll. The head is appended to the
 * loot that was already generated, so other drops stay unchanged.
 */
package dev.obtalia.smartutility.feature.mobheads;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.common.util.FakePlayer;

public class MobHeadsLootModifier extends LootModifier {

	/**
	 * codecStart supplies the shared conditions and priority fields, and these are the only values
	 * the constructor takes.
	 */
	public static final MapCodec<MobHeadsLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
																															 .apply(instance, MobHeadsLootModifier::new));

	public MobHeadsLootModifier(Optional<Holder<LootItemCondition>> condition, int priority) {
		super(condition, priority);
	}

	@Override
	protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		// The id is checked as a string because the modifier holds no reference to the feature
		// object.
		if (!SmartUtilityServerConfig.isEnabled("mobHeads")) {
			return generatedLoot;
		}

		Entity victim = context.getOptional(LootContextParams.THIS_ENTITY);
		// A damage source in the context limits this to loot rolled for a kill, and a victim that
		// is not a living entity is ignored.
		if (!(victim instanceof LivingEntity) || !context.hasParameter(LootContextParams.DAMAGE_SOURCE)) {
			return generatedLoot;
		}
		if (MobHeadsConfig.requirePlayerKill()) {
			Player killer = context.getOptional(LootContextParams.LAST_DAMAGE_PLAYER);
			// Fake players count as no killer, so automated kills get no head while the
			// requirement is on.
			if (killer == null || killer instanceof FakePlayer) {
				return generatedLoot;
			}
		}

		ItemStack head = MobHeadTable.headFor(victim);
		if (head.isEmpty()) {
			return generatedLoot;
		}
		// The roll comes last, so randomness is only consumed when a head could drop. nextDouble
		// returns a value in [0, 1). A chance of 1.0 therefore always drops, 0.0 never does, and
		// 0.05 drops on rolls below 0.05.
		if (context.getRandom().nextDouble() >= MobHeadsConfig.dropChance()) {
			return generatedLoot;
		}

		// The head is appended to the existing loot list, which is returned to the caller with the
		// head added.
		generatedLoot.add(head);
		SmartUtilityLog.debugFeature(
				"mobHeads",
				"{} dropped {}",
				victim.getType().getDescription().getString(),
				head.getItem().getName(head).getString()
		);
		return generatedLoot;
	}

	@Override
	public MapCodec<? extends IGlobalLootModifier> codec() {
		return CODEC;
	}
}
