// Stand-in for Minecraft's PlayerEntity: a named player standing at 0 64 0.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    public final String name;
    public final class_1937 world;
    public String gameMode = "survival";
    public class_1799 offHand = new class_1799(null);
    public class_243 velocity = new class_243(0, 0, 0);
    public int abilitiesSent;
    private final UUID uuid = UUID.randomUUID();
    private final class_1656 abilities = new class_1656();

    public class_1657(String name, class_1937 world) {
        this.name = name;
        this.world = world;
    }

    public boolean method_68878() {
        return gameMode.equals("creative");
    }

    public boolean method_7325() {
        return gameMode.equals("spectator");
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public void method_7355() {
        abilitiesSent++;
        System.out.println(name + " abilities: allowFlying=" + abilities.field_7478 + " flying=" + abilities.field_7479);
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Fixed at 0, with 64 and 0 below, so the stub player never moves, unlike a Minecraft player.
     */
    public double method_23317() {
        return 0;
    }

    public double method_23318() {
        return 64;
    }

    public double method_23321() {
        return 0;
    }

    public class_243 method_18798() {
        return velocity;
    }
}
