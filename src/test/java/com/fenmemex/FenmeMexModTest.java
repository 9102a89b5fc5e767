/*
 * Drives the mod through the stub server: loadMods runs the entrypoints once, and each test
 * instance builds a fresh server holding one survival player. MinecraftServer.tick only invokes
 * the static END_SERVER_TICK event, so every tick effect comes from listeners registered there,
 * and those listeners serve each later server too. Tests set the off hand, game mode, velocity and
 * class_1656 flags, tick, and then check the flags, abilitiesSent and the recorded particle
 * bursts, told apart by dust scale.
 */
package com.fenmemex;

import static org.junit.jupiter.api.Assertions.*;

import com.fenmemex.client.FenmeMexModClient;
import java.util.List;
import net.minecraft.*;
import net.minecraft.class_3218.Sent;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FenmeMexModTest {
    private static List<Object> entrypoints;
    private final MinecraftServer server = new MinecraftServer();
    private final class_1657 player = new class_1657("Steve", server.world);
    private final class_1656 abilities = player.method_31549();

    @BeforeAll
    static void loadOnce() throws Exception {
        entrypoints = Main.loadMods();
    }

    {
        // Puts the player in the same list the world was built with, so each particle call counts
        // it.
        server.method_3760().method_14571().add(player);
    }

    private void totem(boolean held) {
        // A null item makes an empty stack, which method_31574 matches against no non-null item.
        player.offHand = new class_1799(held ? class_1802.field_8288 : null);
    }

    private void flyWithTotem() {
        totem(true);
        abilities.field_7478 = abilities.field_7479 = true;
    }

    private List<Sent> tick() {
        // Cleared first and copied after, so the result holds only this tick's bursts and survives
        // the next clear.
        server.world.sent.clear();
        server.tick();
        return List.copyOf(server.world.sent);
    }

    private static List<Sent> scaled(List<Sent> sent, float scale) {
        // Bursts of other effect types, such as class_2400, are dropped.
        return sent.stream().filter(s -> s.effect() instanceof class_2390 dust && dust.scale() == scale).toList();
    }

    @Test
    void loaderRunsEntrypointsAndRegistersTickHandler() {
        assertEquals(List.of(FenmeMexMod.class, FenmeMexModClient.class), entrypoints.stream().map(Object::getClass).toList());
        totem(true);
        tick();
        assertTrue(abilities.field_7478);
    }

    @Test
    void onlyTotemInOffHandAllowsFlightSyncedOncePerChange() {
        player.offHand = new class_1799(new class_1792());
        tick();
        assertFalse(abilities.field_7478);
        totem(true);
        tick();
        tick();
        assertTrue(abilities.field_7478);
        assertEquals(2, player.abilitiesSent);
        abilities.field_7478 = false; // as a respawned player starts
        // The flag is restored even though the off hand has not changed.
        tick();
        assertTrue(abilities.field_7478);
    }

    @Test
    void takingTotemAwayMidFlightRevokesFlightAndSpawnsNothing() {
        flyWithTotem();
        tick();
        totem(false);
        // No particles on this tick, though field_7479 was still true.
        assertTrue(tick().isEmpty());
        assertFalse(abilities.field_7478 || abilities.field_7479);
        assertEquals(2, player.abilitiesSent);
    }

    @Test
    void creativeAndSpectatorAreLeftAloneAndWrittenAgainInSurvival() {
        totem(true);
        tick();
        totem(false);
        for (String mode : List.of("creative", "spectator")) {
            player.gameMode = mode;
            abilities.field_7478 = abilities.field_7479 = true;
            tick();
            assertTrue(abilities.field_7478 && abilities.field_7479, mode);
        }
        player.gameMode = "survival";
        abilities.field_7478 = abilities.field_7479 = false;
        totem(true);
        tick();
        assertTrue(abilities.field_7478);
    }

    @Test
    void takeOffSpawnsRingAndSparksOnceAlsoWhenFirstSeenFlying() {
        flyWithTotem();
        List<Sent> sent = tick(), ring = scaled(sent, 1.3f);
        // atan2 gives radians, and multiplying by 8/π gives sixteenths of a turn, so rounding puts
        // each point on a 22.5-degree step; 16 distinct steps means 16 directions.
        assertEquals(16, ring.stream().map(p -> Math.round(Math.atan2(p.z(), p.x()) * 8 / Math.PI)).distinct().count());
        for (Sent point : ring) {
            // The player stands at x = z = 0 and y = 64, so this is a 0.5 radius at 0.6 above the
            // feet.
            assertEquals(0.5, Math.hypot(point.x(), point.z()), 1e-9);
            assertEquals(64.6, point.y(), 1e-9);
        }
        assertEquals(12, scaled(sent, 1.5f).get(0).count());
        assertTrue(scaled(tick(), 1.5f).isEmpty());
    }

    @Test
    void flightSpawnsTurningArcFeetCloudAndTrailBehindOnlyWhenMoving() {
        flyWithTotem();
        player.velocity = new class_243(0, 0, 0.02);
        tick();
        int clouds = 0, trails = 0;
        double lastX = 0;
        for (int i = 0; i < 12; i++) {
            // Six ticks at 0.02 along z, then six at 0.3.
            if (i == 6) player.velocity = new class_243(0, 0, 0.3);
            List<Sent> sent = tick(), arc = scaled(sent, 1.0f);
            assertEquals(0.42, Math.hypot(arc.get(0).x(), arc.get(0).z()), 1e-9);
            assertEquals(-arc.get(0).z(), arc.get(1).z(), 1e-9);
            // The old lastX is read before the assignment, so this checks that the first arc point
            // moves every tick; the first pass compares it with 0.
            assertNotEquals(lastX, lastX = arc.get(0).x());
            clouds += scaled(sent, 1.1f).size();
            for (Sent trail : scaled(sent, 1.3f)) {
                // Motion is along +z, so behind the player means 0.48 toward negative z.
                assertEquals(-0.48, trail.z(), 1e-9);
                trails++;
            }
        }
        assertEquals(4, clouds);
        assertEquals(3, trails);
    }

    @Test
    void landingSpawnsNothing() {
        flyWithTotem();
        tick();
        abilities.field_7479 = false;
        player.velocity = new class_243(0.5, 0, 0);
        assertTrue(tick().isEmpty());
    }
}
