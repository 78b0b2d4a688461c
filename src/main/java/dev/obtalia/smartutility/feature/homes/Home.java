package dev.obtalia.smartutility.feature.homes;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A named home: the dimension plus the position and rotation to teleport to.
 */
record Home(String name, ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
    /**
     * These field names are the saved keys.
     */
    static final Codec<Home> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.STRING.fieldOf("name").forGetter(Home::name),
                    Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(Home::dimension),
                    Codec.DOUBLE.fieldOf("x").forGetter(Home::x),
                    Codec.DOUBLE.fieldOf("y").forGetter(Home::y),
                    Codec.DOUBLE.fieldOf("z").forGetter(Home::z),
                    Codec.FLOAT.fieldOf("yaw").forGetter(Home::yaw),
                    Codec.FLOAT.fieldOf("pitch").forGetter(Home::pitch))
            .apply(instance, Home::new));
}
