// Stand-in for Minecraft's ServerPlayerGameMode: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/** How a player acts on blocks: breaking one as survival mining does. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Breaks the block: posts BreakBlockEvent while it stands (cancelled: kept, false); removes it, wears the held
     * tool (a tool at its last point breaks), rolls its drops and experience (none without the right tool) into
     * BlockDropsEvent, then spawns what is left. False for air and for spectators.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || player.isSpectator()) {
            return false;
        }
        if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        ItemStack held = player.getMainHandItem();
        ItemStack tool = held.copy();
        boolean harvested = state.canHarvestBlock(level, pos, player);
        level.removeBlock(pos, false);
        held.hurtAndBreak(1, broken -> player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY));

        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : Block.getDrops(state, level, pos, tool)) {
            drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
        int experience = harvested ? state.getBlock().getExpDrop(state, level.getRandom()) : 0;
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, drops, player, tool, experience));
        if (!event.isCanceled()) {
            drops.forEach(level::addFreshEntity);
            if (event.getDroppedExperience() > 0) {
                level.addFreshEntity(new ExperienceOrb(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                        event.getDroppedExperience()));
            }
        }
        return true;
    }
}
