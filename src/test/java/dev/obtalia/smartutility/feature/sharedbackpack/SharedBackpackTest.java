/*
 * Exercises shared backpack groups through commands and through BackpackGroup directly. The tests
 * cover membership by invitation, slots shared between members and kept over a restart, and what
 * happens when the owner leaves. They also cover the limits on owned groups and members, and the
 * codec round trip of a group.
 */
package dev.obtalia.smartutility.feature.sharedbackpack;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class SharedBackpackTest {
    /**
     * Opens the team backpack as the given player and returns its slots. The cast requires the
     * command to have left a chest menu open.
     */
    private static Container open(GameHarness game, ServerPlayer who) {
        game.run(who, "/backpack open team");
        return ((ChestMenu) who.containerMenu).getContainer();
    }

    @Test
    void membersShareSlotsKeptOverRestartAndReturnedToOwner() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.sharedBackpack", true);
        ServerPlayer alex = game.login("Alex", 0);
        game.run("/backpack create team");
        game.run("/backpack invite team Alex");
        game.run(alex, "/backpack accept team");
        // The owner's deposit is read back by Alex after the restart.
        open(game, game.player).setItem(4, new ItemStack(Items.DIAMOND, 3));
        assertEquals(List.of("Backpack groups", "team: member"), game.run(alex, "/backpack list"));
        game.restart();
        alex = game.login("Alex", 0);
        assertEquals(3, open(game, alex).getItem(4).getCount());
        // The owner leaving disbands the group, and its one stored stack goes back to the owner.
        assertEquals(List.of("[SU] You left team, so it was disbanded.", "[SU] 1 stacks from team were returned to you."),
                game.run("/backpack leave team"));
        // Alex's open backpack is expected to close, leaving Alex's own inventory menu.
        assertSame(alex.inventoryMenu, alex.containerMenu);
        assertTrue(game.player.getInventory().contains(stack -> stack.is(Items.DIAMOND) && stack.getCount() == 3));
        game.stop();
    }

    @Test
    void backpackLimitsAndRoles() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.sharedBackpack", true);
        GameHarness.config("sharedBackpack.maxOwnedGroups", 1);
        // The owner counts as a member, so the owner and Alex already fill a group of 2.
        GameHarness.config("sharedBackpack.maxMembersPerGroup", 2);
        ServerPlayer alex = game.login("Alex", 0);
        game.login("Bob", 0);
        game.run("/backpack create team");
        assertEquals(List.of("You already own the maximum of 1 groups."), game.run("/backpack create other"));
        game.run("/backpack invite team Alex");
        game.run(alex, "/backpack accept team");
        assertEquals(List.of("The group is full (2 members)."), game.run("/backpack invite team Bob"));
        assertEquals(List.of("[SU] Kicked Alex from team."), game.run("/backpack kick team Alex"));
        // The kick already removed Alex, so leaving fails.
        assertEquals(List.of("You are not a member of team."), game.run(alex, "/backpack leave team"));
        assertEquals(List.of("[SU] Disbanded team."), game.run("/backpack disband team"));
        game.stop();
    }

    @Test
    void groupMembershipAndSavedSlots() {
        UUID owner = UUID.randomUUID(), guest = UUID.randomUUID();
        BackpackGroup group = BackpackGroup.create(UUID.randomUUID(), "team", owner, "Steve", 27);
        // Accepting without a pending invite is refused.
        assertFalse(group.acceptInvite(guest, "Alex"));
        group.invite(guest, "Alex");
        assertTrue(group.acceptInvite(guest, "Alex"));
        // The owner cannot be removed as a member.
        assertFalse(group.removeMember(owner));
        // 26 is the last of the group's 27 slots, and a count of 80 is above a normal stack size.
        group.setItem(26, new ItemStack(Items.DIAMOND, 80));
        BackpackGroup loaded = BackpackGroup.CODEC.decode(BackpackGroup.CODEC.encode(group));
        assertEquals(List.of("Steve", "Alex"), loaded.memberNames());
        // After encoding and decoding, the stack is expected to hold 64.
        assertEquals(64, loaded.getItem(26).getCount());
    }
}
