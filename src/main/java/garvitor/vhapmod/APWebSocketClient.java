/*
 * Keeps one Archipelago slot's connection. On RoomInfo it requests the data package and logs in.
 * On Connected it records the slot, player names and games, counts Check Table locations and
 * replays offline progress. On LocationInfo it stores scouted rewards and refreshes the asking
 * player's shop. The server thread reads these maps through the getScoutedReward methods, which
 * return fallbacks until the matching answers have arrived, and pendingScouts ties each outgoing
 * scout to the player whose shop should update.
 */
package garvitor.vhapmod;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import garvitor.vhapmod.menu.CheckTableMenu;

/**
 * Client of the Archipelago server, speaking its JSON protocol. Callbacks arrive on the socket's
 * thread, so everything they share with the server thread is concurrent.
 */
public class APWebSocketClient extends WebSocketClient {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new Gson();
    private static final String GAME = "Vault Hunters";
    /**
     * Status 30 is CLIENT_GOAL in the Archipelago protocol.
     */
    private static final int GOAL_STATUS = 30;

    private final String slotName;
    private final String password;
    /**
     * Set at the end of Connected handling and cleared on close; scoutLocation sends nothing while
     * it is false.
     */
    private volatile boolean connected = false;
    /**
     * Stays -1 until Connected supplies this slot's number.
     */
    private volatile int slot = -1;
    /**
     * Slot number to player name, filled on Connected and used for a reward's receiver.
     */
    private final Map<Integer, String> playerNames = new ConcurrentHashMap<>();
    /**
     * Slot number to that slot's game, which picks the item-name table a reward is resolved in.
     */
    private final Map<Integer, String> slotGames = new ConcurrentHashMap<>();
    /** Item names by game, then by item id. */
    private final Map<String, Map<Long, String>> itemNames = new ConcurrentHashMap<>();
    /**
     * Scouted rewards by location id; a second answer for the same location overwrites the first,
     * and nothing here removes entries.
     */
    private final Map<Long, ScoutedReward> scoutedRewards = new ConcurrentHashMap<>();
    /** Locations asked for and not yet answered, with the player whose shop asked. */
    private final Map<Long, UUID> pendingScouts = new ConcurrentHashMap<>();

    public APWebSocketClient(URI serverUri, String slotName, String password) {
        super(serverUri);
        this.slotName = slotName;
        this.password = password;
    }

    public boolean isConnected() {
        return this.connected;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        LOGGER.info("Reached Archipelago server {}", this.getURI());
    }

    @Override
    public void onMessage(String message) {
        // Each message is a JSON array of command objects, handled in order; a message that is not
        // an array makes getAsJsonArray throw.
        for (JsonElement element : JsonParser.parseString(message).getAsJsonArray()) {
            JsonObject command = element.getAsJsonObject();
            switch (command.get("cmd").getAsString()) {
                // RoomInfo is answered with two commands in one frame: GetDataPackage first, so
                // item names can arrive, then Connect for this slot, with a fresh random uuid on
                // each connection.
                case "RoomInfo" -> this.sendCommands(
                        Map.of("cmd", "GetDataPackage"),
                        Map.of("cmd", "Connect", "game", GAME, "name", this.slotName, "password", this.password,
                                "uuid", UUID.randomUUID().toString(),
                                "version", Map.of("major", 0, "minor", 5, "build", 0, "class", "Version"),
                                "items_handling", 7, "tags", List.of()));
                case "Connected" -> this.onConnected(command);
                case "ConnectionRefused" -> LOGGER.error("Archipelago refused slot {}: {}", this.slotName, command.get("errors"));
                // Inverts each game's name-to-id table into id-to-name so a scouted item id can be
                // looked up; a game repeated in a later DataPackage replaces its earlier map.
                case "DataPackage" -> command.getAsJsonObject("data").getAsJsonObject("games").entrySet().forEach(game -> {
                    Map<Long, String> names = new ConcurrentHashMap<>();
                    game.getValue().getAsJsonObject().getAsJsonObject("item_name_to_id").entrySet()
                            .forEach(item -> names.put(item.getValue().getAsLong(), item.getKey()));
                    this.itemNames.put(game.getKey(), names);
                });
                case "LocationInfo" -> this.onLocationInfo(command.getAsJsonArray("locations"));
                default -> LOGGER.debug("Ignored Archipelago command {}", command.get("cmd"));
            }
        }
    }

    /**
     * Hands the manager the number of this slot's Check Table locations.
     */
    private void onConnected(JsonObject command) {
        this.slot = command.get("slot").getAsInt();
        for (JsonElement player : command.getAsJsonArray("players")) {
            this.playerNames.put(player.getAsJsonObject().get("slot").getAsInt(), player.getAsJsonObject().get("name").getAsString());
        }
        command.getAsJsonObject("slot_info").entrySet()
                .forEach(info -> this.slotGames.put(Integer.parseInt(info.getKey()), info.getValue().getAsJsonObject().get("game").getAsString()));
        // Counts ids at or above CheckTableMenu.CHECK_BASE_ID across both missing and checked
        // lists, so checks already made still count; for example 26 such ids in all set a total of
        // 26.
        int checkTableLocations = 0;
        for (String key : List.of("missing_locations", "checked_locations")) {
            for (JsonElement location : command.getAsJsonArray(key)) {
                if (location.getAsLong() >= CheckTableMenu.CHECK_BASE_ID) {
                    checkTableLocations++;
                }
            }
        }
        VaultHuntersAPMod.getManager().setTotalChestChecks(checkTableLocations);
        // What was bought or reached while disconnected is sent now, from the server thread.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Progress is read on the server thread rather than this socket thread; only locations
        // still missing are sent, and the goal is re-sent on each connect once the Herald is
        // recorded as defeated.
        server.execute(() -> {
            APProgressData progress = APProgressData.get(server);
            for (JsonElement location : command.getAsJsonArray("missing_locations")) {
                if (progress.isCheckTablePurchased(location.getAsLong())) {
                    this.sendLocationCheck(location.getAsLong());
                }
            }
            if (progress.isHeraldDefeated()) {
                this.sendGoalComplete();
            }
        });
        // Marked connected only after the slot, names, games and Check Table count are stored and
        // the replay is queued.
        this.connected = true;
        LOGGER.info("Connected to Archipelago as {} (slot {})", this.slotName, this.slot);
    }

    /**
     * Stores each scouted reward, then refreshes the shop of the player who asked, on the server
     * thread.
     */
    private void onLocationInfo(JsonArray locations) {
        for (JsonElement element : locations) {
            JsonObject item = element.getAsJsonObject();
            long locationId = item.get("location").getAsLong();
            this.scoutedRewards.put(locationId, new ScoutedReward(item.get("item").getAsLong(), item.get("player").getAsInt(), item.get("flags").getAsInt()));
            // Removing the entry lets a later scoutLocation ask again; an answer with no pending
            // entry is still stored but refreshes no shop.
            UUID playerId = this.pendingScouts.remove(locationId);
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // With no running server the reward is stored and no refresh is attempted.
            if (playerId != null && server != null) {
                server.execute(() -> {
                    ServerPlayer player = server.m_6846_().m_11259_(playerId);
                    // The refresh is skipped when the player is offline or has some other menu
                    // open.
                    if (player != null && player.f_36096_ instanceof CheckTableMenu menu) {
                        menu.refreshShop();
                        menu.m_38946_();
                    }
                });
            }
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Only the flag is cleared; every map keeps its contents.
        this.connected = false;
        LOGGER.info("Archipelago connection closed: {} {}", code, reason);
    }

    @Override
    public void onError(Exception e) {
        LOGGER.error("Archipelago connection error: {}", e.toString());
    }

    /**
     * Asks once per location until the answer comes; nothing is asked while disconnected.
     */
    public void scoutLocation(ServerPlayer player, long locationId) {
        // putIfAbsent returns null only for the first asker, so two players opening the same
        // location send one LocationScouts, and only the first one's shop is refreshed on the
        // answer.
        if (this.connected && this.pendingScouts.putIfAbsent(locationId, player.m_142081_()) == null) {
            this.sendCommands(Map.of("cmd", "LocationScouts", "locations", List.of(locationId), "create_as_hint", 0));
        }
    }

    /**
     * Unlike scoutLocation, this does not check connected before sending.
     */
    public void sendLocationCheck(long locationId) {
        this.sendCommands(Map.of("cmd", "LocationChecks", "locations", List.of(locationId)));
    }

    public void sendGoalComplete() {
        this.sendCommands(Map.of("cmd", "StatusUpdate", "status", GOAL_STATUS));
    }

    /**
     * The item's name in the receiving slot's game, or its id while that game's names are unknown.
     */
    public String getScoutedRewardName(long locationId) {
        ScoutedReward reward = this.scoutedRewards.get(locationId);
        if (reward == null) {
            return null;
        }
        // Falls back to an empty table when the receiver's game or its names are unknown, so the
        // name becomes Item plus the id, e.g. Item 77.
        Map<Long, String> names = this.itemNames.getOrDefault(this.slotGames.getOrDefault(reward.receiver(), ""), Map.of());
        return names.getOrDefault(reward.item(), "Item " + reward.item());
    }

    public int getScoutedRewardFlags(long locationId) {
        ScoutedReward reward = this.scoutedRewards.get(locationId);
        // An unscouted location reports 0, the same as a reward with no flags set.
        return reward != null ? reward.flags() : 0;
    }

    public String getScoutedRewardReceiverName(long locationId) {
        ScoutedReward reward = this.scoutedRewards.get(locationId);
        // Null both for an unscouted location and for a receiver absent from the Connected player
        // list.
        return reward != null ? this.playerNames.get(reward.receiver()) : null;
    }

    public boolean isScoutedRewardLocal(long locationId) {
        ScoutedReward reward = this.scoutedRewards.get(locationId);
        // False until scouted; compares the receiver with the slot number from Connected.
        return reward != null && reward.receiver() == this.slot;
    }

    private void sendCommands(Object... commands) {
        // The varargs array serialises as one JSON array, the same framing onMessage expects from
        // the server.
        this.send(GSON.toJson(commands));
    }

    /**
     * Item id, receiving slot number and item flags from one LocationInfo entry.
     */
    private record ScoutedReward(long item, int receiver, int flags) {
    }
}
