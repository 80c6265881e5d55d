// Stand-in for a player's game: a few seconds on an integrated server, printing the screen.
package standin;

import java.util.HashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Example {
    private Example() {
    }

    /**
     * Reads config/ from the working folder; the argument is the player's name. Chat is printed
     * as it arrives, boss bars whenever they change.
     */
    public static void main(String[] args) throws Exception {
        Loader.load();
        MinecraftServer server = Loader.startServer(new HashMap<>());
        ServerPlayer player = Loader.login(server, args.length > 0 ? args[0] : "Player");
        String shown = null;
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
            String bars = player.bossBars.stream().map(bar -> bar.m_18861_().getString()).toList().toString();
            if (!bars.equals(shown)) {
                System.out.println("[screen] boss bars at tick " + tick + ": " + bars);
                shown = bars;
            }
            Thread.sleep(50);
        }
        server.m_7041_();
    }
}
