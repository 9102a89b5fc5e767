// Stand-in for Minecraft's ServerWorld: prints each particle burst it sends and keeps it to be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_3218 extends class_1937 {
    /** One spawnParticles call, as it was sent. */
    public record Sent(class_2394 effect, double x, double y, double z, int count,
                       double deltaX, double deltaY, double deltaZ, double speed) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "particles %s at %.3f %.3f %.3f count %d delta %.3f %.3f %.3f speed %.3f",
                    effect, x, y, z, count, deltaX, deltaY, deltaZ, speed);
        }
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
        return players.size();
    }
}
