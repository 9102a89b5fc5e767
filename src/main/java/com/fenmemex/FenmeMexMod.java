package com.fenmemex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.server.MinecraftServer;

/**
 * FenmeMex
 *
 * Правила:
 *   • Тотем во второй руке → полёт разрешён (сам игрок взлетает/приземляется)
 *   • Тотем убрали         → полёт снимается посреди воздуха  → игрок падает
 *   • Взлёт                → белое кольцо вокруг торса + серые искры
 *   • В полёте             → вращающаяся белая дуга + облачко у ног + белый туман позади на скорости
 *   • Приземление          → ничего не делается
 */
public class FenmeMexMod implements ModInitializer {

    /**
     * Advanced once per server tick and shared by all players, so every arc turns in step and the
     * 2- and 3-tick cadences line up.
     */
    private int tickCounter = 0;

    // Трекаем по UUID игрока
    private final Map<UUID, Boolean> lastAllowFlying  = new HashMap<>();
    private final Map<UUID, Boolean> lastFlyingState  = new HashMap<>();

    // ── Цвета ─────────────────────────────────────────────────────────────────
    private static final int WHITE = 0xFFFFFF; // белый
    private static final int GRAY  = 0xB5B5B5; // серый (туман/детали)

    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
    }

    private void onServerTick(MinecraftServer server) {
        tickCounter++;

        for (class_1657 player : server.method_3760().method_14571()) {
            // Dropping both entries makes the next eligible tick treat the player as new, so the
            // flags are written again.
            if (player.method_68878() || player.method_7325()) {
                // Эти режимы не трогаем, состояние сбрасываем
                lastAllowFlying.remove(player.method_5667());
                lastFlyingState.remove(player.method_5667());
                continue;
            }

            // Тотем проверяется только во второй руке
            boolean hasTotem = player.method_6079().method_31574(class_1802.field_8288);
            boolean desiredAllowFlying = hasTotem;

            // ── Разрешение полёта ─────────────────────────────────────────
            // Нет тотема → отключаем разрешение + снимаем активный полёт.
            Boolean wasAllowed = lastAllowFlying.get(player.method_5667());
            // A missing entry forces the first write; after that the flags are written when the
            // totem state changes or the player lost the flag (respawned or rejoined).
            if (wasAllowed == null || wasAllowed != desiredAllowFlying
                    || player.method_31549().field_7478 != desiredAllowFlying) {
                player.method_31549().field_7478 = desiredAllowFlying;
                if (!desiredAllowFlying) {
                    player.method_31549().field_7479 = false;
                }
                player.method_7355();
                lastAllowFlying.put(player.method_5667(), desiredAllowFlying);
            }

            // Read after the write above, so flight revoked this tick already reads false and
            // spawns nothing.
            boolean flying = player.method_31549().field_7479;

            // ── Детектим взлёт ────────────────────────────────────────────
            Boolean wasFlying = lastFlyingState.get(player.method_5667());
            // With no entry, a player already flying on the first tracked tick still gets the
            // take-off effect.
            if (wasFlying == null) wasFlying = false;
            if (!wasFlying && flying && hasTotem && player.method_37908() instanceof class_3218 world) {
                spawnActivationAnimation(player, world);
            }
            // Stored after the check, so the comparison always uses the previous tick's value.
            lastFlyingState.put(player.method_5667(), flying);

            // ── Партиклы в полёте ─────────────────────────────────────────
            if (hasTotem && flying && player.method_37908() instanceof class_3218 world) {
                spawnTotemParticlesWhileFlying(player, world);
            }
        }
    }

    // ── ВЗЛЁТ: кольцо + искры (на 1 тик) ─────────────────────────────────────

    private void spawnActivationAnimation(class_1657 player, class_3218 world) {
        double x  = player.method_23317();
        double y0 = player.method_23318() + 0.6;
        double z  = player.method_23321();

        // Белое кольцо вокруг торса
        for (int i = 0; i < 16; i++) {
            // The step is 22.5 degrees; i = 4 gives a point 0.5 blocks along +z.
            double angle = (Math.PI * 2.0 / 16.0) * i;
            double px = x + Math.cos(angle) * 0.50;
            double pz = z + Math.sin(angle) * 0.50;
            world.method_65096(
                    new class_2390(WHITE, 1.3f),
                    px, y0, pz, 1, 0.02, 0.05, 0.02, 0.02
            );
        }
        // Серые искры
        world.method_65096(
                new class_2390(GRAY, 1.5f),
                x, player.method_23318() + 0.2, z, 12, 0.2, 0.1, 0.2, 0.05
        );
    }

    // ── В ПОЛЁТЕ: вращающаяся дуга + туман на скорости ───────────────────────

    private void spawnTotemParticlesWhileFlying(class_1657 player, class_3218 world) {
        class_243 vel = player.method_18798();
        double speed = vel.method_1033();
        // Below this speed no trail is drawn, and dir is never derived from a near-zero velocity.
        boolean moving = speed > 0.02;

        double x = player.method_23317();
        double y = player.method_23318() + 0.9; // уровень пояса
        double z = player.method_23321();

        // Вращающаяся белая дуга (2 точки)
        double radius     = 0.42;
        double angleSpeed = 0.28;
        for (int i = 0; i < 2; i++) {
            // At 0.28 rad per tick a full turn takes about 22 ticks; the two points stay opposite,
            // pi apart.
            double angle = tickCounter * angleSpeed + (i * Math.PI);
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            world.method_65096(
                    new class_2390(WHITE, 1.0f),
                    px, y, pz, 1, 0.01, 0.01, 0.01, 0.0
            );
        }

        // У ног — бело-серое облачко (каждые 3 тика)
        double feetY = player.method_23318() + 0.05;
        if (tickCounter % 3 == 0) {
            world.method_65096(
                    new class_2390(WHITE, 1.1f),
                    x, feetY, z, 4, 0.10, 0.04, 0.10, 0.0
            );
            world.method_65096(
                    new class_2390(GRAY, 0.85f),
                    x, feetY, z, 3, 0.08, 0.03, 0.08, 0.0
            );
        }

        // Белый туман позади при движении (каждые 2 тика)
        if (moving && tickCounter % 2 == 0) {
            class_243 dir  = vel.method_1029();
            // (-z, 0, x) is perpendicular to dir's horizontal part, since their dot product is
            // zero.
            class_243 side = new class_243(-dir.field_1350, 0, dir.field_1352);
            double spread = class_3532.method_15350(speed * 1.6, 0.2, 1.3);
            double bx = x - dir.field_1352 * spread;
            // 0.9 - 0.7 puts the trail 0.2 blocks above the feet.
            double by = y  - 0.7;
            double bz = z - dir.field_1350 * spread;

            world.method_65096(
                    new class_2390(WHITE, 1.3f),
                    bx, by, bz, 5, side.field_1352 * 0.12, 0.05, side.field_1350 * 0.12, 0.0
            );
            world.method_65096(
                    new class_2390(GRAY, 0.9f),
                    bx, by, bz, 4, 0.08, 0.04, 0.08, 0.0
            );
            world.method_65096(
                    class_2398.field_11207,
                    bx, by, bz, 1, 0.02, 0.02, 0.02, 0.02
            );
        }
    }
}
