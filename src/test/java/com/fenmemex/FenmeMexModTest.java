package com.fenmemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmemex.client.FenmeMexModClient;
import java.util.List;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_243;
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

    FenmeMexModTest() {
        server.method_3760().method_14571().add(player);
    }

    private void totem(boolean held) {
        player.offHand = new class_1799(held ? class_1802.field_8288 : null);
    }

    private void flyWithTotem() {
        totem(true);
        abilities.field_7478 = abilities.field_7479 = true;
    }

    private List<Sent> tick() {
        server.world.sent.clear();
        server.tick();
        return List.copyOf(server.world.sent);
    }

    private static List<Sent> dust(List<Sent> sent, int color, float scale) {
        return sent.stream().filter(s -> s.effect() instanceof class_2390 d && d.color == color && d.scale == scale).toList();
    }

    @Test
    void loaderRunsBothEntrypointsAndRegistersTheTickHandler() {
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
    }

    @Test
    void takingTotemAwayMidFlightRevokesFlightAndSpawnsNothing() {
        flyWithTotem();
        tick();
        totem(false);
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
        assertEquals(1, player.abilitiesSent);
        player.gameMode = "survival";
        abilities.field_7478 = abilities.field_7479 = false;
        totem(true);
        tick();
        assertTrue(abilities.field_7478);
    }

    @Test
    void takeOffSpawnsRingAndSparksOnceEvenWhenFirstSeenFlying() {
        flyWithTotem();
        List<Sent> sent = tick();
        List<Sent> ring = dust(sent, 0xFFFFFF, 1.3f);
        assertEquals(16, ring.stream().map(p -> Math.round(Math.atan2(p.z(), p.x()) * 8 / Math.PI)).distinct().count());
        for (Sent p : ring) {
            assertEquals(0.5, Math.hypot(p.x(), p.z()), 1e-9);
            assertEquals(64.6, p.y(), 1e-9);
        }
        assertEquals(12, dust(sent, 0xB5B5B5, 1.5f).get(0).count());
        assertTrue(dust(tick(), 0xB5B5B5, 1.5f).isEmpty());
    }

    @Test
    void flightSpawnsTurningArcFeetCloudAndTrailBehindOnlyWhenMoving() {
        flyWithTotem();
        player.velocity = new class_243(0, 0, 0.02);
        tick();
        double lastX = 0;
        int clouds = 0;
        for (int i = 0; i < 6; i++) {
            List<Sent> sent = tick(), arc = dust(sent, 0xFFFFFF, 1.0f);
            assertEquals(0.42, Math.hypot(arc.get(0).x(), arc.get(0).z()), 1e-9);
            assertEquals(-arc.get(0).x(), arc.get(1).x(), 1e-9);
            assertEquals(-arc.get(0).z(), arc.get(1).z(), 1e-9);
            assertNotEquals(lastX, lastX = arc.get(0).x());
            clouds += dust(sent, 0xFFFFFF, 1.1f).size();
            assertTrue(dust(sent, 0xFFFFFF, 1.3f).isEmpty());
        }
        assertEquals(2, clouds);
        player.velocity = new class_243(0, 0, 0.3);
        int trails = 0;
        for (int i = 0; i < 6; i++) {
            for (Sent trail : dust(tick(), 0xFFFFFF, 1.3f)) {
                trails++;
                assertEquals(-0.48, trail.z(), 1e-9);
                assertEquals(64.2, trail.y(), 1e-9);
            }
        }
        assertEquals(3, trails);
    }

    @Test
    void landingSpawnsNothing() {
        flyWithTotem();
        tick();
        abilities.field_7479 = false;
        player.velocity = new class_243(0.5, 0, 0);
        assertTrue(tick().isEmpty());
        assertTrue(tick().isEmpty());
    }
}
