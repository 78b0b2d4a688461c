/*
 * Generates the mod's global loot modifier files; the only entry is the mob heads modifier, stored
 * under the name mob_heads.
 */
package dev.obtalia.smartutility.datagen;

import dev.obtalia.smartutility.feature.mobheads.MobHeadsLootModifier;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;

final class SmartUtilityLootModifierProvider extends GlobalLootModifierProvider {

    SmartUtilityLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // The third argument is the mod id that the modifier files are written under.
        super(output, registries, "smartutility");
    }

    @Override
    protected void start() {
        // Registered without load conditions.
        add("mob_heads", new MobHeadsLootModifier(Optional.empty(), 1000));
    }
}
