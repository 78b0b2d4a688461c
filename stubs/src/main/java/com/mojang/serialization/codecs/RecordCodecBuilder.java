// Stand-in for DataFixerUpper's RecordCodecBuilder: a plain replacement written from the mod's calls, not the real library.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
