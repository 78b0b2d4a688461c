// Stand-in for DataFixerUpper's Codec: a plain replacement written from the mod's calls, not the real library.
package com.mojang.serialization;

public interface Codec {
}
