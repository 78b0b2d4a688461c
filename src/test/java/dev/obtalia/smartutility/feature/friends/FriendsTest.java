/*
 * Drives the friends feature through chat commands and through FriendsData directly. The first
 * test plays requests, declines and confirmations among three players: the default player, whom
 * the others address as Steve, and two logged-in players. It then checks the shared positions, the
 * list colors and the HUD after a logout, and that friendships and renamed entries survive a
 * restart. The second test walks FriendsData.add and remove through each result in order, passing
 * the friend limit on every call.
 */
package dev.obtalia.smartutility.feature.friends;

import static dev.obtalia.smartutility.feature.friends.FriendsData.AddResult.*;
import static dev.obtalia.smartutility.feature.friends.FriendsData.RemoveResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.obtalia.smartutility.GameHarness;
import dev.obtalia.smartutility.network.FriendPosition;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class FriendsTest {
    /**
     * Returns the color of the first text part of the newest chat line the player received; the
     * friend list uses this color to mark a friend's status.
     */
    private static Integer lastLineColor(ServerPlayer player) {
        return player.chatLog().getLast().toFlatList().getFirst().getStyle().getColor();
    }

    @Test
    void friendsConfirmShareSpotsAndAreKept() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.friends", true);
        ServerPlayer alex = game.login("Alex", 0);
        ServerPlayer bob = game.login("Bob", 0);
        game.run("/friend add Alex");
        game.run(bob, "/friend add Steve");
        assertEquals(List.of("Friends", "You have no friends yet.", "Requests sent", "Alex", "Requests received",
                "Bob (/friend add Bob to accept)"), game.run("/friend list"));
        // Names are matched regardless of case, so "bob" finds Bob's pending request.
        assertEquals(List.of("[SU] Declined the request from bob."), game.run("/friend remove bob"));
        // Alex already holds a request from Steve, so Alex's own add confirms the friendship
        // instead of sending a new request.
        assertEquals(List.of("[SU] You are now friends with Steve."), game.run(alex, "/friend add Steve"));
        alex.setPos(30, 70, -5);
        // Sixty ticks give the position sharing time to publish Alex's coordinates.
        for (int i = 0; i < 60; i++) game.server.tick();
        assertEquals(List.of(new FriendPosition(alex.getUUID(), "Alex", true, 30, 70, -5)), FriendPositionsCache.latest());
        assertEquals(List.of("Friends", "Alex"), game.run("/friend list"));
        assertEquals(ChatFormatting.GREEN.getColor(), lastLineColor(game.player));
        game.server.getPlayerList().logout(alex);
        for (int i = 0; i < 60; i++) game.server.tick();
        // With Alex logged out, the rendered HUD is expected to draw no text.
        assertTrue(Minecraft.getInstance().render(427, 240).draws().stream().allMatch(d -> d.text().isEmpty()));
        game.restart();
        // Only the login event is posted, carrying Alex's UUID under a new name. The stored entry
        // is expected to take that name.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(
                new ServerPlayer(game.server, game.server.overworld(), new GameProfile(alex.getUUID(), "Alexander"))));
        assertEquals(List.of("Friends", "Alexander"), game.run("/friend list"));
        assertEquals(ChatFormatting.GRAY.getColor(), lastLineColor(game.player));
        assertEquals(List.of("[SU] Removed alexander from your friends."), game.run("/friend remove alexander"));
        // The second removal finds nothing, since the first already removed the only entry under
        // that name.
        assertEquals(List.of("No friend or request named alexander."), game.run("/friend remove alexander"));
        game.stop();
    }

    @Test
    void friendsDataAddAndRemoveOrder() {
        FriendsData data = FriendsData.TYPE.constructor().get();
        FriendEntry a = new FriendEntry(UUID.randomUUID(), "Ann");
        FriendEntry b = new FriendEntry(UUID.randomUUID(), "Sam");
        FriendEntry c = new FriendEntry(UUID.randomUUID(), "sam");
        assertEquals(SELF, data.add(a.uuid(), a, a.uuid(), a, 5));
        assertEquals(REQUEST_SENT, data.add(a.uuid(), a, b.uuid(), b, 5));
        assertEquals(ALREADY_PENDING, data.add(a.uuid(), a, b.uuid(), b, 5));
        // Bob already holds a request from Ann. With a limit of 0 the confirmation is refused;
        // with a limit of 1 it succeeds.
        assertEquals(LIMIT_REACHED, data.add(b.uuid(), b, a.uuid(), a, 0));
        assertEquals(CONFIRMED, data.add(b.uuid(), b, a.uuid(), a, 1));
        assertEquals(ALREADY_FRIENDS, data.add(a.uuid(), a, b.uuid(), b, 5));
        data.add(a.uuid(), a, c.uuid(), c, 5);
        // Both Sam and sam match "SAM". The confirmed friend is removed first, and the pending
        // request to sam only on the next call.
        assertEquals(new FriendsData.Removal(FRIEND_REMOVED, b.uuid()), data.remove(a.uuid(), "SAM"));
        assertEquals(new FriendsData.Removal(REQUEST_CANCELLED, c.uuid()), data.remove(a.uuid(), "SAM"));
    }
}
