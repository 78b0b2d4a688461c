/*
 * Registers the mob-heads loot modifier codec and reports its settings and coverage. The codec
 * entry is queued in a static register when the class loads. The register is then attached to the
 * mod event bus during initialize. The drop logic lives in the loot modifier, which reads the same
 * config.
 */
package dev.obtalia.smartutility.feature.mobheads;

import com.mojang.serialization.MapCodec;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class MobHeadsFeature implements SmartUtilityFeature {

	/**
	 * The register is static and filled in the static block, so the mob_heads entry exists before
	 * initialize hands it to the mod bus.
	 */
	private static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS = DeferredRegister.create(
			NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
			"smartutility"
	);

	static {
		// The entry only makes the codec available under the smartutility namespace. A loot
		// modifier of this type comes from data decoded through CODEC.
		LOOT_MODIFIERS.register("mob_heads", () -> MobHeadsLootModifier.CODEC);
	}

	@Override
	public String id() {
		return "mobHeads";
	}

	@Override
	public boolean isEnabled() {
		return SmartUtilityServerConfig.isEnabled(id());
	}

	@Override
	public void initialize(FeatureContext context) {
		// The mod event bus performs the registration, so this has to run while that bus is
		// accepting registrations.
		LOOT_MODIFIERS.register(context.modEventBus());
	}

	@Override
	public List<String> wikiUsageKeys() {
		return List.of(
				translationKey("usage.kill"),
				translationKey("usage.player"),
				translationKey("usage.covered")
		);
	}

	@Override
	public void collectSettings(BiConsumer<String, Component> sink) {
		// The 0 to 1 chance is shown as a percent, so 0.05 displays as "5%".
		sink.accept(
				"smartutility.config.mobHeads.dropChance",
				TextUtil.value(Math.round(MobHeadsConfig.dropChance() * 100.0d) + "%")
		);
		sink.accept(
				"smartutility.config.mobHeads.requirePlayerKill",
				TextUtil.enabledState(MobHeadsConfig.requirePlayerKill())
		);
		sink.accept(
				"smartutility.config.mobHeads.dropPlayerHeads",
				TextUtil.enabledState(MobHeadsConfig.dropPlayerHeads())
		);
	}

	@Override
	public void collectDebugInfo(BiConsumer<String, Component> sink) {
		// The count comes from the head table, so it stays at six and excludes players.
		sink.accept(
				"smartutility.feature.mobHeads.mobsCovered",
				TextUtil.value(Integer.toString(MobHeadTable.size()))
		);
	}
}
