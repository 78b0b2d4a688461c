package dev.obtalia.smartutility.feature.betterfishing;

import dev.obtalia.smartutility.SmartUtility;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * The enchantments this feature touches: the vanilla ones with their raised level caps, and Angler, the one new
 * enchantment.
 */
public final class BetterFishingTable {
  public static final String ANGLER = "angler";
  public static final List<String> NEW_ENCHANTMENTS = List.of(ANGLER);

  /** A vanilla enchantment this feature raises the cap for, with its vanilla and raised maximum levels. */
  public record Entry(String name, int vanillaMaxLevel, int maxLevel) {
    /** Vanilla identifier for the enchantment. */
    public Identifier id() {
      // Vanilla namespace, because these entries name existing vanilla enchantments.
      return Identifier.withDefaultNamespace(name);
    }
  }

  /**
   * Each entry holds the vanilla cap and the raised cap; both Lure and Luck of the Sea go from 3
   * to 6.
   */
  public static final List<Entry> ENTRIES = List.of(
      new Entry("lure", 3, 6),
      new Entry("luck_of_the_sea", 3, 6));

  private BetterFishingTable() {}

  /** Number of vanilla enchantments this feature raises. */
  public static int size() {
    return ENTRIES.size();
  }

  /** Identifier for the new enchantment named {@code name}, in this mod's namespace. */
  public static Identifier newEnchantmentId(String name) {
    // Uses the mod's own namespace so a new enchantment id never collides with a vanilla one.
    return SmartUtility.id(name);
  }
}
