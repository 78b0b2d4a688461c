// Stand-in for DataFixerUpper's JsonOps: a plain replacement written from the mod's calls, not the real library.
package com.mojang.serialization;

/** Names the JSON format for encodeStart and parse; the stand-in's codecs only speak JSON. */
public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
