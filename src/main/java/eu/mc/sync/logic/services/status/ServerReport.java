/*
 * Collects server details through chained setters on one mutable object and serializes that object
 * itself with Gson, so the JSON keys are the field names; Gson leaves out fields that are still
 * null, such as names when unset. iconFromFile base64-encodes a file's bytes as a PNG data URI, or
 * returns an empty string when the file cannot be read.
 */
package eu.mc.sync.logic.services.status;

import com.google.gson.Gson;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

/** The server's status as JSON, and its icon as a data URI. */
public final class ServerReport {

    private String motd, version;
    private int players, maxPlayers;
    private List<String> names;

    public static ServerReport builder() { return new ServerReport(); }
    public ServerReport motd(String motd) { this.motd = motd; return this; }
    public ServerReport version(String version) { this.version = version; return this; }
    public ServerReport players(int players) { this.players = players; return this; }
    public ServerReport maxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; return this; }
    public ServerReport names(List<String> names) { this.names = names; return this; }
    public String build() { return new Gson().toJson(this); }

    public static String iconFromFile(File file) {
        try {
            byte[] png = Files.readAllBytes(file.toPath());
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
        } catch (IOException e) {
            return "";
        }
    }

}
