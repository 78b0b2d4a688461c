// Stand-in for Minecraft's ItemStack: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** A count of one item with its damage, enchantment levels (by enchantment id) and components. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** Saves id, count, damage and enchantments. */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.fieldOf("id").forGetter(stack -> stack.getItem().getId()),
            Codec.INT.fieldOf("count").forGetter(ItemStack::getCount),
            Codec.INT.optionalFieldOf("damage", 0).forGetter(ItemStack::getDamageValue),
            Codec.unboundedMap(Identifier.CODEC, Codec.INT).optionalFieldOf("enchantments", Map.of()).forGetter(stack -> stack.enchantments)
    ).apply(instance, (id, count, damage, enchantments) -> {
        // An unknown id loads here as an empty stack of air, where the game's codec fails.
        // Components are neither saved nor loaded, unlike the game's. The count has no range
        // check, unlike the game's, which keeps it between 1 and 99.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(id).orElse(Items.AIR), count);
        stack.damage = damage;
        stack.enchantments.putAll(enchantments);
        return stack;
    }));

    private final Item item;
    private int count;
    private int damage;
    private final Map<Identifier, Integer> enchantments = new LinkedHashMap<>();
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = Objects.requireNonNull(item);
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        copy.components.putAll(components);
        return copy;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.clamp(damage, 0, Math.max(0, getMaxDamage()));
    }

    /** Wears the item; one that reaches its maximum damage breaks: the stack loses one item and onBroken runs. */
    public void hurtAndBreak(int amount, Consumer<Item> onBroken) {
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        // Wear is added in full here, with no Unbreaking roll and no exemption for creative
        // players, unlike the game's hurtAndBreak.
        damage += amount;
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            damage = 0;
            onBroken.accept(broken);
        }
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, @Nullable T value) {
        if (value == null) {
            components.remove(type);
        } else {
            components.put(type, value);
        }
    }

    /** The level of an enchantment on this stack, 0 when absent. */
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return enchantment.unwrapKey().map(key -> enchantments.getOrDefault(key.identifier(), 0)).orElse(0);
    }

    /** Puts an enchantment on the stack at a level (the host's anvil). */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        // A lower level replaces a higher one here, while the game's enchant keeps the higher of
        // the two.
        enchantment.unwrapKey().map(ResourceKey::identifier).ifPresent(id -> enchantments.put(id, level));
    }

    /** Same item with the same damage, enchantments and components, so the two may merge. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && a.enchantments.equals(b.enchantments)
                && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
