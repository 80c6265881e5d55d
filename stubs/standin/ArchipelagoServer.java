// Stand-in for an Archipelago multiworld server.
package standin;

import com.google.gson.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class ArchipelagoServer extends WebSocketServer {
    private static final Gson GSON = new Gson();

    private record Slot(String name, String game, Map<Long, JsonArray> placed) {
    }

    private final String password;
    private final JsonObject games = new JsonObject();
    private final List<Slot> slots = new ArrayList<>();
    private final Map<Integer, Set<Long>> checked = new ConcurrentHashMap<>();
    private final Set<Integer> goals = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);

    public ArchipelagoServer(int port, Path multiworldFile) throws IOException {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.setReuseAddr(true);
        JsonObject file = JsonParser.parseString(Files.readString(multiworldFile)).getAsJsonObject();
        this.password = file.get("password").getAsString();
        file.getAsJsonObject("games").entrySet().forEach(game -> {
            JsonObject locations = new JsonObject();
            game.getValue().getAsJsonObject().getAsJsonObject("locations").entrySet().forEach(location -> {
                if (location.getValue() instanceof JsonArray range) {
                    for (int i = 0; i < range.get(1).getAsInt(); i++) {
                        locations.addProperty(location.getKey() + " " + (i + 1), range.get(0).getAsLong() + i);
                    }
                } else {
                    locations.add(location.getKey(), location.getValue());
                }
            });
            JsonObject data = new JsonObject();
            data.add("item_name_to_id", game.getValue().getAsJsonObject().get("items"));
            data.add("location_name_to_id", locations);
            this.games.add(game.getKey(), data);
        });
        for (JsonElement element : file.getAsJsonArray("players")) {
            JsonObject player = element.getAsJsonObject();
            Map<Long, JsonArray> placed = new HashMap<>();
            player.getAsJsonObject("placements").entrySet().forEach(run -> {
                long id = Long.parseLong(run.getKey());
                for (JsonElement item : run.getValue().getAsJsonArray()) {
                    placed.put(id++, item.getAsJsonArray());
                }
            });
            this.slots.add(new Slot(player.get("name").getAsString(), player.get("game").getAsString(), placed));
        }
    }

    public static void main(String[] args) throws Exception {
        ArchipelagoServer server = new ArchipelagoServer(Integer.parseInt(args[0]), Path.of(args[1]));
        server.start();
        if (server.awaitStart()) {
            System.out.println("[AP] Archipelago stand-in listening on ws://localhost:" + server.getPort());
        }
    }

    public boolean awaitStart() throws InterruptedException {
        return this.started.await(10, TimeUnit.SECONDS);
    }

    public Set<Long> checkedLocations(String slotName) {
        return this.checked(this.slotOf(slotName));
    }

    public boolean goalReached(String slotName) {
        return this.goals.contains(this.slotOf(slotName));
    }

    private int slotOf(String name) {
        for (int i = 0; i < this.slots.size(); i++) {
            if (this.slots.get(i).name().equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    private Set<Long> checked(int slot) {
        return this.checked.computeIfAbsent(slot, key -> ConcurrentHashMap.newKeySet());
    }

    private static void send(WebSocket conn, String cmd, Object... keysAndValues) {
        Map<Object, Object> message = new HashMap<>(Map.of("cmd", cmd));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        conn.send(GSON.toJson(List.of(message)));
    }

    @Override
    public void onStart() {
        this.started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // RoomInfo carries only these fields here; Archipelago's also holds the seed name,
        // permissions, hint cost and data package checksums, among others.
        send(conn, "RoomInfo", "version", Map.of("major", 0, "minor", 5, "build", 0, "class", "Version"), "tags", List.of(),
                "password", !this.password.isEmpty(), "games", this.games.keySet());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("[AP] " + conn.getRemoteSocketAddress() + " left");
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[AP] error: " + ex);
    }

    /** Commands other than GetDataPackage and Connect count only after a successful Connect. */
    @Override
    public void onMessage(WebSocket conn, String message) {
        for (JsonElement element : JsonParser.parseString(message).getAsJsonArray()) {
            JsonObject command = element.getAsJsonObject();
            String cmd = command.get("cmd").getAsString();
            Integer slot = conn.getAttachment();
            System.out.println("[AP] " + (slot == null ? conn.getRemoteSocketAddress() : this.slots.get(slot - 1).name()) + ": " + cmd
                    + " " + (command.has("locations") ? command.get("locations") : command.has("name") ? command.get("name") : ""));
            if (cmd.equals("GetDataPackage")) {
                // A requested list of games is ignored here and every game is sent without
                // checksums, unlike Archipelago, which can send only the games asked for.
                send(conn, "DataPackage", "data", Map.of("games", this.games));
            } else if (cmd.equals("Connect")) {
                this.connect(conn, command);
            } else if (slot != null && cmd.equals("LocationScouts")) {
                List<Object> found = new ArrayList<>();
                for (JsonElement id : command.getAsJsonArray("locations")) {
                    JsonArray item = this.slots.get(slot - 1).placed().get(id.getAsLong());
                    if (item != null) {
                        found.add(Map.of("item", item.get(0), "location", id, "player", item.get(1), "flags", item.get(2), "class", "NetworkItem"));
                    }
                }
                send(conn, "LocationInfo", "locations", found);
            } else if (slot != null && cmd.equals("LocationChecks")) {
                List<Long> done = new ArrayList<>();
                for (JsonElement id : command.getAsJsonArray("locations")) {
                    if (this.slots.get(slot - 1).placed().containsKey(id.getAsLong())) {
                        done.add(id.getAsLong());
                    }
                }
                // Checks are only recorded here: no ReceivedItems go to the players who own the
                // found items, as Archipelago sends them, and locations already checked are
                // reported again rather than only the new ones.
                this.checked(slot).addAll(done);
                send(conn, "RoomUpdate", "checked_locations", done);
            } else if (slot != null && cmd.equals("StatusUpdate") && command.get("status").getAsInt() == 30) {
                // Status 30, Archipelago's goal status, is only recorded here, while Archipelago
                // also announces it to the room.
                this.goals.add(slot);
            }
        }
    }

    /** Refuses an unknown slot name, another game than the slot's, or a wrong password. */
    private void connect(WebSocket conn, JsonObject command) {
        int slot = this.slotOf(command.get("name").getAsString());
        // Only the name, game and password are checked here; Archipelago also checks the client
        // version and how items are to be handled.
        String error = slot == 0 ? "InvalidSlot"
                : !this.slots.get(slot - 1).game().equals(command.get("game").getAsString()) ? "InvalidGame"
                : !this.password.equals(command.has("password") ? command.get("password").getAsString() : "") ? "InvalidPassword" : null;
        if (error != null) {
            send(conn, "ConnectionRefused", "errors", List.of(error));
            return;
        }
        conn.setAttachment(slot);
        List<Object> players = new ArrayList<>();
        Map<String, Object> slotInfo = new HashMap<>();
        for (int i = 0; i < this.slots.size(); i++) {
            Slot other = this.slots.get(i);
            players.add(Map.of("team", 0, "slot", i + 1, "alias", other.name(), "name", other.name(), "class", "NetworkPlayer"));
            slotInfo.put(String.valueOf(i + 1), Map.of("name", other.name(), "game", other.game(), "type", 1, "class", "NetworkSlot"));
        }
        Set<Long> missing = new TreeSet<>(this.slots.get(slot - 1).placed().keySet());
        missing.removeAll(this.checked(slot));
        send(conn, "Connected", "team", 0, "slot", slot, "players", players, "missing_locations", missing,
                "checked_locations", this.checked(slot), "slot_data", Map.of(), "slot_info", slotInfo);
    }
}
