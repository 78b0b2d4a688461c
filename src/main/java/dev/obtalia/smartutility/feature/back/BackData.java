/*
 * Keeps one BackPoint per player UUID in the server's saved data, starting empty or from the
 * codec-decoded map. of(server) fetches or creates the single stored instance; find reads a
 * player's point, and set replaces it and marks the data dirty so the change is written on the
 * next save.
 */
package dev.obtalia.smartutility.feature.back;

import com.mojang.serialization.Codec;

import dev.obtalia.smartutility.SmartUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persisted {@code /back} points, keyed by player UUID. A player who never recorded a point simply has no entry.
 */
final class BackData extends SavedData {
  private static final Codec<BackData> CODEC = Codec.unboundedMap(UUIDUtil.CODEC, BackPoint.CODEC)
      .xmap(BackData::new, data -> data.points);

  static final SavedDataType<BackData> TYPE = new SavedDataType<>(SmartUtility.id("back"), BackData::new, CODEC);

  private final Map<UUID, BackPoint> points;

  private BackData() {
    this(Map.of());
  }

  private BackData(Map<UUID, BackPoint> loaded) {
    // Copied into a HashMap so set can put entries; the Map.of() passed by the no-argument
    // constructor cannot be changed.
    this.points = new HashMap<>(loaded);
  }

  static BackData of(MinecraftServer server) {
    return server.getDataStorage().computeIfAbsent(TYPE);
  }

  Optional<BackPoint> find(UUID player) {
    return Optional.ofNullable(points.get(player));
  }

  void set(UUID player, BackPoint point) {
    points.put(player, point);
    setDirty();
  }
}
