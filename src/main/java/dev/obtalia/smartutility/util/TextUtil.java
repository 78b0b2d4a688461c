/*
 * Builds styled chat components from one shared colour palette: a "[SU]" prefix, enabled or
 * disabled labels, "label: value" lines and highlighted values.
 */
package dev.obtalia.smartutility.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class TextUtil {
	public static final ChatFormatting ACCENT = ChatFormatting.AQUA;
	public static final ChatFormatting VALUE = ChatFormatting.WHITE;
	public static final ChatFormatting MUTED = ChatFormatting.GRAY;
	public static final ChatFormatting GOOD = ChatFormatting.GREEN;
	public static final ChatFormatting BAD = ChatFormatting.RED;

	private TextUtil() {
	}

	/**
	 * Produces "[SU] " followed by the message. The brackets are dark gray, the tag is aqua, and
	 * the message keeps its own style.
	 */
	public static MutableComponent prefixed(Component message) {
		return Component.empty()
				.append(Component.literal("[").withStyle(ChatFormatting.DARK_GRAY))
				.append(Component.literal("SU").withStyle(ACCENT))
				.append(Component.literal("] ").withStyle(ChatFormatting.DARK_GRAY))
				.append(message);
	}

	/**
	 * Picks a translated green or red word from the flag.
	 */
	public static MutableComponent enabledState(boolean enabled) {
		return enabled
				? Component.translatable("smartutility.state.enabled").withStyle(GOOD)
				: Component.translatable("smartutility.state.disabled").withStyle(BAD);
	}

	/**
	 * The label is copied before it is greyed, so the component the caller passed in is not
	 * restyled. The value is appended with its own style.
	 */
	public static MutableComponent entry(Component label, Component value) {
		return Component.empty()
				.append(label.copy().withStyle(MUTED))
				.append(Component.literal(": ").withStyle(ChatFormatting.DARK_GRAY))
				.append(value);
	}

	public static MutableComponent entry(String labelKey, Component value) {
		return entry(Component.translatable(labelKey), value);
	}

	/**
	 * Used for setting values such as "2.0x", shown in white.
	 */
	public static MutableComponent value(String text) {
		return Component.literal(text).withStyle(VALUE);
	}
}
