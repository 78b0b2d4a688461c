/*
 * Compares experience orb values with and without multipliers for block breaking and mob kills. It
 * also checks that a player's own death reward is not multiplied and that fractional results round
 * half up.
 */
package dev.obtalia.smartutility.feature.xpmultiplier;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class XpMultiplierTest {
    /**
     * Values of all orbs in the overworld, in entity order; orbs from earlier steps stay in the
     * list.
     */
    private static List<Integer> orbs(GameHarness game) {
        return game.server.overworld().entities().stream().filter(ExperienceOrb.class::isInstance)
                .map(orb -> ((ExperienceOrb) orb).getValue()).toList();
    }

    private static void killZombie(GameHarness game) {
        EntityTypes.ZOMBIE.create(game.server.overworld()).die(new DamageSource("player", game.player));
    }

    /** Breaks a diamond ore with a fixed roll. */
    private static void mineDiamond(GameHarness game) {
        ServerLevel level = game.server.overworld();
        BlockPos pos = new BlockPos(30, 20, 30);
        level.setBlockAndUpdate(pos, Blocks.DIAMOND_ORE.defaultBlockState());
        // Reseeding the level's random before each break gives both diamond ores the same
        // experience roll, so the second can be compared with the first.
        level.getRandom().setSeed(9);
        game.player.gameMode.destroyBlock(pos);
    }

    @Test
    void mobAndOreExperienceIsMultipliedButAPlayersOwnDeathIsNot() {
        GameHarness game = GameHarness.start();
        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_PICKAXE));
        mineDiamond(game);
        int vanillaOre = orbs(game).getFirst();
        GameHarness.config("xpMultiplier.mobKills", 3.0);
        GameHarness.config("xpMultiplier.blockBreaking", 2.0);
        mineDiamond(game);
        killZombie(game);
        ServerPlayer alex = game.login("Alex", 0);
        alex.experienceLevel = 10;
        alex.die(new DamageSource("generic", null));
        // Expected, in order: the first ore's vanilla value, and twice that under the 2.0
        // multiplier. Then 15 from a zombie's 5 at 3.0, and 70 from Alex's 10 levels at seven
        // points each, not multiplied.
        assertEquals(List.of(vanillaOre, 2 * vanillaOre, 15, 70), orbs(game));
        game.stop();
    }

    @Test
    void multipliedExperienceIsRoundedHalfUp() {
        GameHarness game = GameHarness.start();
        GameHarness.config("xpMultiplier.mobKills", 0.5);
        killZombie(game);
        // A zombie's 5 points at 0.5 give 2.5, rounded half up to 3.
        assertEquals(List.of(3), orbs(game));
        game.stop();
    }
}
