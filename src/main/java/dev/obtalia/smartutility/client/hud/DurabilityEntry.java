package dev.obtalia.smartutility.client.hud;

import net.minecraft.world.item.ItemStack;

/**
 * One row of the HUD. {@link #empty()} is the placeholder shown for an unequipped armor slot; a
 * real entry wraps an equipped item.
 */
public record DurabilityEntry(ItemStack stack, int remaining, int max) {

    public static DurabilityEntry empty() {
        return new DurabilityEntry(ItemStack.EMPTY, 0, 0);
    }

    public static DurabilityEntry of(ItemStack stack) {
        int max = stack.getMaxDamage();
        // remaining is max minus the damage taken. For example, a max of 250 with 50 damage gives
        // 200.
        return new DurabilityEntry(stack, max - stack.getDamageValue(), max);
    }

    public boolean isEmpty() {
        // An entry is also empty when max is 0 or less, which keeps ratio() from dividing by it.
        return max <= 0 || stack.isEmpty();
    }

    /** Remaining fraction from {@code 0} to {@code 1}; empty slots read as full. */
    public float ratio() {
        return isEmpty() ? 1f : Math.clamp((float) remaining / max, 0f, 1f);
    }

    public int percent() {
        // The percentage is rounded. For example, 1 of 3 left gives 33.
        return Math.round(ratio() * 100f);
    }
}
