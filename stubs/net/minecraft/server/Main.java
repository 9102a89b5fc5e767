// Stand-in launcher: loads the mods as Fabric Loader does, then plays commands from the console.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.*;

public class Main {
    /**
     * Unlike Minecraft's server launcher, this reads console lines such as join NAME, tick [N],
     * offhand NAME empty|totem_of_undying|ITEM, gamemode MODE NAME, fly NAME and velocity NAME X Y
     * Z, and it prints and skips any line that throws.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(server, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("can't read: " + line);
            }
        }
    }

    /** Runs the `main`, then the `client` entrypoints of each fabric.mod.json, and returns them. */
    public static List<Object> loadMods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream())) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints"));
            }
        }
        List<Object> ran = new ArrayList<>();
        // Both kinds always run here, while Fabric Loader runs client entrypoints only on a
        // client.
        for (String kind : List.of("main", "client")) {
            for (JsonObject entrypoints : mods) {
                for (JsonElement name : entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : List.<JsonElement>of()) {
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                    System.out.println("ran " + kind + " entrypoint " + name.getAsString());
                    ran.add(entrypoint);
                }
            }
        }
        return ran;
    }

    private static void run(MinecraftServer server, String[] words) {
        List<class_1657> players = server.method_3760().method_14571();
        if (words[0].equals("join")) players.add(new class_1657(words[1], server.world));
        else if (words[0].equals("tick")) {
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick();
        } else {
            String name = words[words[0].equals("gamemode") ? 2 : 1];
            class_1657 player = players.stream().filter(p -> p.name.equals(name)).findFirst().orElseThrow();
            class_1656 abilities = player.method_31549();
            switch (words[0]) {
                case "offhand" -> player.offHand = new class_1799(words[2].equals("empty") ? null
                        : words[2].equals("totem_of_undying") ? class_1802.field_8288 : new class_1792());
                case "gamemode" -> {
                    if (!List.of("survival", "creative", "spectator").contains(words[1])) throw new IllegalArgumentException();
                    player.gameMode = words[1];
                    abilities.field_7478 = !words[1].equals("survival");
                    abilities.field_7479 = abilities.field_7479 && abilities.field_7478 || words[1].equals("spectator");
                }
                case "fly" -> abilities.field_7479 = !abilities.field_7479 && abilities.field_7478;
                case "velocity" -> player.velocity = new class_243(Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                default -> throw new IllegalArgumentException();
            }
        }
    }
}
