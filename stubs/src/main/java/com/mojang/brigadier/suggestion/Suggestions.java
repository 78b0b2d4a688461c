// Stand-in for Brigadier's Suggestions: a plain replacement written from the mod's calls, not the real library.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    /** The suggested words. */
    public List<String> getList() {
        return list;
    }
}
