/*
 * Loads key=value settings into a Properties object over built-in defaults, first writing those
 * defaults to the file if it does not exist. Getters return the raw strings. The two flags use
 * Boolean.parseBoolean, so any value but "true", in any case, reads as false. An I/O error goes to
 * the callback instead of being thrown.
 */
package eu.mc.sync.config;

import java.io.*;
import java.nio.file.*;
import java.util.Properties;
import java.util.function.Consumer;

/** The settings, written with the defaults when missing. */
public final class FileConfig {

    private static final String DEFAULTS = "api-token=\ndev-mode=false\nupdate-mode=push\n"
            + "command-mode=whitelist\nallowed-commands=list,say\nlive-console=false\n";

    private final Properties values = new Properties();

    public static FileConfig loadOrCreate(Path file, Consumer<String> errors) {
        FileConfig config = new FileConfig();
        try {
            // Defaults load first and the file's keys then overwrite them, so a file holding only
            // dev-mode=true still gives update-mode push.
            config.values.load(new StringReader(DEFAULTS));
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, DEFAULTS);
            }
            try (Reader in = Files.newBufferedReader(file)) {
                config.values.load(in);
            }
        } catch (IOException e) {
            errors.accept(e.toString());
        }
        return config;
    }

    public String getApiToken() { return values.getProperty("api-token"); }
    public boolean isDevMode() { return Boolean.parseBoolean(values.getProperty("dev-mode")); }
    public String getUpdateMode() { return values.getProperty("update-mode"); }
    public String getCommandMode() { return values.getProperty("command-mode"); }
    public String getAllowedCommands() { return values.getProperty("allowed-commands"); }
    public boolean isLiveConsoleEnabled() { return Boolean.parseBoolean(values.getProperty("live-console")); }

}
