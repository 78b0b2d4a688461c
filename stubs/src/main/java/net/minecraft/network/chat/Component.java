// Stand-in for Minecraft's Component: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Text looked up by key in the en_us.json language files; args fill %s and %1$s. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    Style getStyle();

    MutableComponent copy();

    /** Walks the text in order, each plain piece with its effective style. */
    void visit(Style parent, BiConsumer<Style, String> output);

    /** The whole text, translations resolved. */
    default String getString() {
        StringBuilder text = new StringBuilder();
        visit(Style.EMPTY, (style, piece) -> text.append(piece));
        return text.toString();
    }

    /** The text as literal pieces, each carrying its effective style (colour, click and hover events). */
    default List<Component> toFlatList() {
        List<Component> pieces = new ArrayList<>();
        visit(Style.EMPTY, (style, piece) -> {
            if (!piece.isEmpty()) {
                pieces.add(literal(piece).withStyle(current -> style));
            }
        });
        return pieces;
    }
}
