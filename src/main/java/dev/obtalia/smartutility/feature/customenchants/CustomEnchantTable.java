package dev.obtalia.smartutility.feature.customenchants;

import dev.obtalia.smartutility.SmartUtility;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * The vanilla enchantments Custom Enchants changes and the ones it adds.
 *
 * <p>This list describes the changes, it is not what the game reads. The game reads the data pack's own files.
 */
public final class CustomEnchantTable {
    /** The path of the data pack this feature ships inside the jar. */
    public static final String PACK_PATH = "custom_enchants";

    /**
     * One vanilla enchantment the pack changes.
     *
     * @param name            the enchantment's name as it appears in its data file
     * @param vanillaMaxLevel the level vanilla allows
     * @param maxLevel        the level the data pack raises it to
     */
    public record Entry(String name, int vanillaMaxLevel, int maxLevel) {
        /** The enchantment's registry id. Every one of them is in the default namespace, vanilla's own. */
        public Identifier id() {
            // The default namespace is vanilla's, so name must match a vanilla enchantment id
            // exactly.
            return Identifier.withDefaultNamespace(name);
        }
    }

    /**
     * These are bare names. newEnchantmentId turns them into ids, not Entry.id.
     */
    public static final String TIMBER = "timber";
    public static final String DOUBLE_XP = "double_xp";

    /** The enchantments Custom Enchants adds. */
    public static final List<String> NEW_ENCHANTMENTS = List.of(TIMBER, DOUBLE_XP);

    /** The enchantments Custom Enchants caps higher than vanilla, in listing order. */
    public static final List<Entry> ENTRIES = List.of(
            new Entry("sharpness", 5, 10),
            new Entry("smite", 5, 10),
            new Entry("bane_of_arthropods", 5, 10),
            new Entry("power", 5, 10),
            new Entry("efficiency", 5, 10),
            new Entry("looting", 3, 10),
            new Entry("fortune", 3, 10),
            new Entry("unbreaking", 3, 10));

    /**
     * Holds constants only and is never instantiated.
     */
    private CustomEnchantTable() {
    }

    /**
     * Counts only the raised caps, eight here. The added enchantments are not included.
     */
    public static int size() {
        return ENTRIES.size();
    }

    /** The id of one of the enchantments Custom Enchants adds. */
    public static Identifier newEnchantmentId(String name) {
        // Goes through SmartUtility.id rather than the default namespace, unlike Entry.id.
        return SmartUtility.id(name);
    }
}
