// Stand-in for Minecraft's LivingEntity: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

/** A mob or player: equipment, sleeping, and death with its events, loot, drops and experience. */
public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private BlockPos sleepingPos;
    protected boolean dead;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public void startSleeping(BlockPos pos) {
        sleepingPos = pos;
    }

    public void stopSleeping() {
        sleepingPos = null;
    }

    /**
     * Only the dead flag decides this here; the game's version also requires health above zero and
     * the entity not being removed.
     */
    public boolean isAlive() {
        return !dead;
    }

    /**
     * Dies from the source: LivingDeathEvent (a cancelled one keeps it alive), then the loot of its type's
     * table and its equipment in LivingDropsEvent, then LivingExperienceDropEvent; what survives is dropped.
     */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        stopSleeping();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        Player attacker = source.getEntity() instanceof Player player ? player : null;
        if (attacker instanceof ServerPlayer killer && killer != this) {
            killer.awardStat(Stats.CUSTOM.get(this instanceof Player ? Stats.PLAYER_KILLS : Stats.MOB_KILLS), 1);
        }

        List<ItemEntity> drops = new ArrayList<>();
        LootTable table = serverLevel.getServer().reloadableRegistries().getLootTable(getType().getDefaultLootTable());
        LootParams params = new LootParams.Builder(serverLevel)
                .withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, source)
                .withOptionalParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity())
                .withOptionalParameter(LootContextParams.LAST_DAMAGE_PLAYER, attacker)
                .create(LootContextParamSets.ENTITY);
        for (ItemStack stack : table.getRandomItems(params)) {
            drops.add(new ItemEntity(serverLevel, getX(), getY(), getZ(), stack));
        }
        // Every equipped stack drops here; the game's mobs drop each slot only by that slot's drop
        // chance.
        for (ItemStack stack : dropEquipment()) {
            if (!stack.isEmpty()) {
                drops.add(new ItemEntity(serverLevel, getX(), getY(), getZ(), stack));
            }
        }
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops)).isCanceled()) {
            drops.forEach(serverLevel::addFreshEntity);
        }

        // Mobs give experience only to a player's kill; players always drop theirs.
        if (attacker == null && !(this instanceof Player)) {
            return;
        }
        LivingExperienceDropEvent experience = NeoForge.EVENT_BUS.post(
                new LivingExperienceDropEvent(this, attacker, getBaseExperienceReward()));
        if (!experience.isCanceled() && experience.getDroppedExperience() > 0) {
            // One orb carries the whole amount here; the game splits dropped experience over
            // several orbs.
            serverLevel.addFreshEntity(new ExperienceOrb(serverLevel, getX(), getY(), getZ(), experience.getDroppedExperience()));
        }
    }

    /** Empties the equipment slots into the returned stacks. */
    protected List<ItemStack> dropEquipment() {
        List<ItemStack> stacks = new ArrayList<>(equipment.values());
        equipment.clear();
        return stacks;
    }

    protected int getBaseExperienceReward() {
        return getType().getExperience();
    }
}
