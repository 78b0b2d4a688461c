/*
 * Adds a bonus catch to fishing when the rod carries the Angler enchantment. On each catch by a
 * server player, the rod is found, its Angler level is read from the enchantment registry, and a
 * chance of level times the configured percentage decides whether to roll the vanilla fish loot
 * table once more. The rolled items are appended to the event's drops next to the normal catch.
 */
package dev.obtalia.smartutility.feature.betterfishing;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

/**
 * Handles {@link #ANGLER_ID Angler}. On each catch the rod's Angler level is read, and with the configured chance per
 * level a freshly rolled result from the vanilla fish loot table is added on top of the normal catch.
 *
 * <p>The hook checks {@link BetterFishingFeature#isEnabled()} before doing anything; it stays registered even while
 * the feature is disabled rather than unregistering.
 */
final class BetterFishingEvents {
  /**
   * Vanilla fish loot table, used for the bonus roll instead of the full fishing table.
   */
  private static final Identifier FISH_TABLE_ID = Identifier.withDefaultNamespace("gameplay/fishing/fish");
  private static final ResourceKey<LootTable> FISH_TABLE_KEY = ResourceKey.create(Registries.LOOT_TABLE, FISH_TABLE_ID);

  /**
   * Angler lives in this mod's namespace, unlike the vanilla enchantments listed in
   * BetterFishingTable.
   */
  private static final Identifier ANGLER_ID = BetterFishingTable.newEnchantmentId("angler");
  private static final ResourceKey<Enchantment> ANGLER_KEY = ResourceKey.create(Registries.ENCHANTMENT, ANGLER_ID);

  private final BetterFishingFeature feature;

  BetterFishingEvents(BetterFishingFeature feature) {
    this.feature = feature;
  }

  void register(IEventBus gameEventBus) {
    gameEventBus.addListener(ItemFishedEvent.class, this::onItemFished);
  }

  private void onItemFished(ItemFishedEvent event) {
    if (!feature.isEnabled()) {
      return;
    }
    // Only server players in a server level go on, since the loot roll and registry lookup need
    // the server.
    if (!(event.getEntity() instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) {
      return;
    }
    ItemStack rod = rodUsed(player);
    int anglerLevel = anglerLevel(level, rod);
    // A rod with no Angler, or a hand item that is not a rod, ends here with no bonus.
    if (anglerLevel <= 0) {
      return;
    }
    // Level 2 at the default 15 gives 30 / 100 = 0.30; level 7 gives 105 / 100, capped to 1.0. A
    // configured 0 gives 0, so no bonus.
    double chance = Math.min(1.0, (anglerLevel * BetterFishingConfig.anglerBonusChancePerLevel()) / 100.0);
    // nextDouble lies in [0, 1), so a chance of 1.0 always passes and a chance of 0 never does.
    if (level.getRandom().nextDouble() >= chance) {
      return;
    }
    List<ItemStack> bonus = rollBonusCatch(level, player, rod, event.getHookEntity());
    // The bonus items are added to the event's drop list beside the normal catch.
    event.getDrops().addAll(bonus);
    SmartUtilityLog.debugFeature(
        "betterFishing", "{} landed an Angler bonus catch ({} item(s))",
        player.getGameProfile().name(), bonus.size());
  }

  /**
   * The main hand wins if it holds a rod; otherwise the offhand item is returned even when it is
   * not a rod, and anglerLevel then reports 0.
   */
  private static ItemStack rodUsed(ServerPlayer player) {
    ItemStack main = player.getMainHandItem();
    if (main.is(Items.FISHING_ROD)) {
      return main;
    }
    return player.getOffhandItem();
  }

  /**
   * When Angler is missing from the enchantment registry, the lookup gives an empty Optional and
   * the level is 0.
   */
  private static int anglerLevel(ServerLevel level, ItemStack rod) {
    if (!rod.is(Items.FISHING_ROD)) {
      return 0;
    }
    return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
        .get(ANGLER_KEY)
        .map(rod::getEnchantmentLevel)
        .orElse(0);
  }

  /**
   * Builds a fishing loot context from the hook's position, the rod, the hook entity and the
   * player's luck, then rolls the table separately from the normal catch.
   */
  private static List<ItemStack> rollBonusCatch(
      ServerLevel level, ServerPlayer player, ItemStack rod, FishingHook hook) {
    LootTable table = level.getServer().reloadableRegistries().getLootTable(FISH_TABLE_KEY);
    LootParams params = new LootParams.Builder(level)
        .withParameter(LootContextParams.ORIGIN, hook.position())
        .withParameter(LootContextParams.TOOL, rod)
        .withOptionalParameter(LootContextParams.THIS_ENTITY, hook)
        .withLuck(player.getLuck())
        .create(LootContextParamSets.FISHING);
    // The roll may come back empty, in which case nothing is added and the debug log reports 0
    // items.
    return table.getRandomItems(params);
  }
}
