// Stand-in for Minecraft's FishingHook: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

/** A bobber cast by a player, floating in front of it until retrieved. */
public class FishingHook extends Entity {
    /** The stand-in's catches come from the fish table, the only fishing table its data ships. */
    private static final ResourceKey<LootTable> CATCH_TABLE =
            ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("gameplay/fishing/fish"));

    private final Player owner;

    public FishingHook(Player owner, ServerLevel level) {
        super(EntityTypes.FISHING_BOBBER, level);
        this.owner = owner;
        setPos(owner.getX(), owner.getY(), owner.getZ() + 3.0);
    }

    public Player getPlayerOwner() {
        return owner;
    }

    /**
     * Reels in a catch: rolls the table, posts ItemFishedEvent (listeners may add drops or cancel), then drops the
     * catch and experience at the owner and counts the fish. Returns the damage the rod takes.
     */
    public int retrieve(ItemStack rod) {
        ServerLevel level = (ServerLevel) level();
        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, position())
                .withParameter(LootContextParams.TOOL, rod)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, this)
                .withLuck(owner.getLuck())
                .create(LootContextParamSets.FISHING);
        List<ItemStack> caught = level.getServer().reloadableRegistries().getLootTable(CATCH_TABLE).getRandomItems(params);
        ItemFishedEvent event = NeoForge.EVENT_BUS.post(new ItemFishedEvent(caught, 1, this));
        if (event.isCanceled()) {
            return event.getRodDamage();
        }
        for (ItemStack stack : event.getDrops()) {
            level.addFreshEntity(new ItemEntity(level, owner.getX(), owner.getY(), owner.getZ(), stack));
        }
        level.addFreshEntity(new ExperienceOrb(level, owner.getX(), owner.getY(), owner.getZ(), level.getRandom().nextInt(6) + 1));
        if (owner instanceof ServerPlayer player) {
            player.awardStat(Stats.CUSTOM.get(Stats.FISH_CAUGHT), 1);
        }
        return event.getRodDamage();
    }
}
