// Stand-in for Minecraft's ServerWorld: prints and keeps each particle burst sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public record Sent(class_2394 effect, double x, double y, double z, int count,
                       double deltaX, double deltaY, double deltaZ, double speed) {
    }

    public final List<Sent> sent = new ArrayList<>();
    private final List<class_1657> players;

    public class_3218(List<class_1657> players) {
        this.players = players;
    }

    public <T extends class_2394> int method_65096(T effect, double x, double y, double z, int count,
                                                   double deltaX, double deltaY, double deltaZ, double speed) {
        Sent burst = new Sent(effect, x, y, z, count, deltaX, deltaY, deltaZ, speed);
        sent.add(burst);
        System.out.println(burst);
        // Counts every player, while Minecraft counts only those near enough to receive the
        // particles.
        return players.size();
    }
}
