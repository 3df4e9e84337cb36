/*
 * Everything the core asks of the server; McSyncCommon reads settings through it on each use and
 * calls broadcast and executeConsoleCommand from its reader thread.
 */
package eu.mc.sync.platform;

import java.util.List;

/** The server platform the core runs on. */
public interface PlatformAdapter {

    String getApiToken();
    void logInfo(String msg);
    void logSevere(String msg);
    void broadcast(String msg);
    boolean getDevMode();
    String getUpdateMode();
    String getCommandMode();
    String getAllowedCommands();
    boolean isLiveConsoleEnabled();
    List<String> onlinePlayers();
    String serverStatus();
    String serverIcon();
    CommandOutcome executeConsoleCommand(String command);

}
