package dev.obtalia.smartutility.feature.back;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A remembered {@code /back} destination: the dimension plus the position and rotation to restore.
 *
 * @param dimension dimension to restore into
 * @param x         destination x
 * @param y         destination y
 * @param z         destination z
 * @param yaw       destination yaw
 * @param pitch     destination pitch
 */
record BackPoint(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
  /**
   * These field names are the saved keys; renaming one stops existing saved points from decoding.
   * A dimension that no longer exists still decodes, and /back then refuses it.
   */
  static final Codec<BackPoint> CODEC = RecordCodecBuilder.create(instance -> instance
      .group(
          Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(BackPoint::dimension),
          Codec.DOUBLE.fieldOf("x").forGetter(BackPoint::x),
          Codec.DOUBLE.fieldOf("y").forGetter(BackPoint::y),
          Codec.DOUBLE.fieldOf("z").forGetter(BackPoint::z),
          Codec.FLOAT.fieldOf("yaw").forGetter(BackPoint::yaw),
          Codec.FLOAT.fieldOf("pitch").forGetter(BackPoint::pitch))
      .apply(instance, BackPoint::new));
}
