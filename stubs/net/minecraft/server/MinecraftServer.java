// Stand-in for Minecraft's server: its players, its world, and ticks.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    public final class_3218 world = new class_3218(playerManager.method_14571());

    public class_3324 method_3760() {
        return playerManager;
    }

    /**
     * Only runs end-tick listeners, unlike a real server tick.
     */
    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
