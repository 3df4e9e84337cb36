/*
 * Opens a TCP connection to the sync service on port 25585, to localhost in dev mode, and sends a
 * hello with the token and then a status. After that it writes game events as one JSON object per
 * line. A thread started by init reads JSON lines from the service and answers broadcast, status
 * and command requests through the adapter. Every write goes through the synchronized send, which
 * drops messages while out is null: before a successful init, after a failed one and after
 * shutdown.
 */
package eu.mc.sync.logic;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;

import eu.mc.sync.logic.model.chat.ChatEvent;
import eu.mc.sync.logic.model.player.*;
import eu.mc.sync.platform.*;

import java.io.*;
import java.net.Socket;
import java.util.*;

/** Keeps the server in sync with the MC-Sync service. */
public class McSyncCommon {

    private static final Gson GSON = new Gson();
    private final PlatformAdapter adapter;
    /** Null while offline: sends drop. */
    private PrintWriter out;

    public McSyncCommon(PlatformAdapter adapter) { this.adapter = adapter; }

    public void init() {
        String token = adapter.getApiToken();
        if (token.isEmpty()) {
            adapter.logSevere("Set api-token in config/mc-sync.properties.");
            return;
        }
        String host = adapter.getDevMode() ? "localhost" : "sync.mc.eu";
        try {
            Socket socket = new Socket(host, 25585);
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), UTF_8), true);
            send("hello", Map.of("token", token));
            sendStatus();
            new Thread(() -> read(socket)).start();
            adapter.logInfo("Connected to " + host);
        } catch (IOException e) {
            adapter.logSevere("Could not reach " + host + ": " + e);
        }
    }

    /**
     * Synchronized with send so a line is never cut off; closing the writer closes the socket,
     * which ends the reader's loop.
     */
    public synchronized void shutdown() {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    public void onJoin(PlayerJoinEvent event) { send("join", event); pushStatus(); }
    public void onQuit(PlayerQuitEvent event) { send("quit", event); pushStatus(); }
    public void onDeath(PlayerDeathEvent event) { send("death", event); }
    public void onChat(ChatEvent event) { send("chat", event); }
    public void onAdvancement(PlayerAdvancementDoneEvent event) { send("advancement", event); }

    private void pushStatus() {
        if ("push".equals(adapter.getUpdateMode())) {
            sendStatus();
        }
    }

    private void sendStatus() {
        // The adapter's status text goes in as a JSON string, not a nested object, and Map.of
        // throws NullPointerException if either adapter call returns null.
        send("status", Map.of("status", adapter.serverStatus()),
                Map.of("icon", adapter.serverIcon()));
    }

    /**
     * Each part is turned into a JSON object whose fields are copied after type, with later parts
     * overwriting the same keys. For example, join with PlayerJoinEvent("A") gives
     * {"type":"join","player":"A"}. A part not serialized as an object throws
     * IllegalStateException.
     */
    private synchronized void send(String type, Object... parts) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        for (Object part : parts) {
            GSON.toJsonTree(part).getAsJsonObject().entrySet().forEach(e -> message.add(e.getKey(), e.getValue()));
        }
        if (out != null) {
            out.println(message);
        }
    }

    /**
     * A line that is not a JSON object with a type, or a request missing a field it needs, throws;
     * the catch sits outside the loop, so reading stops there.
     */
    private void read(Socket socket) {
        try (Scanner in = new Scanner(socket.getInputStream(), UTF_8)) {
            while (in.hasNextLine()) {
                JsonObject request = GSON.fromJson(in.nextLine(), JsonObject.class);
                switch (request.get("type").getAsString()) {
                    case "broadcast" -> adapter.broadcast(request.get("message").getAsString());
                    case "status" -> sendStatus();
                    case "command" -> send("result", Map.of("id", request.get("id")),
                            run(request.get("command").getAsString()));
                    default -> { }
                }
            }
        } catch (IOException | RuntimeException e) {
            adapter.logSevere("MC-Sync: " + e);
        }
    }

    /**
     * Runs only with live console on and either command mode all or the first space-separated word
     * listed exactly in the comma list. With list,say, "say hi" runs, while "op A" fails, and so
     * does "say hi" if the list is written "list, say".
     */
    private CommandOutcome run(String command) {
        if (adapter.isLiveConsoleEnabled() && ("all".equals(adapter.getCommandMode()) || Arrays.asList(
                adapter.getAllowedCommands().split(",")).contains(command.split(" ")[0]))) {
            return adapter.executeConsoleCommand(command);
        }
        return CommandOutcome.failed("Not allowed: " + command);
    }

}
