/*
 * Backs the shared sync logic on Forge with two sources: a properties file and the running server.
 * Configuration getters delegate to a FileConfig loaded when the adapter is constructed.
 * Server-backed methods read the server field and return empty or failed results while it is null.
 * ForgeEntrypoint constructs the adapter, calls setServer, then hands it to McSyncCommon, so
 * server methods have a server from startup onward. Console commands are scheduled onto the
 * server's own executor, and their output is captured.
 */
package eu.mc.sync.forge;

import eu.mc.sync.config.FileConfig;
import eu.mc.sync.logic.services.status.ServerReport;
import eu.mc.sync.platform.CommandOutcome;
import eu.mc.sync.platform.ConsoleCapture;
import eu.mc.sync.platform.MainThread;
import eu.mc.sync.platform.PlatformAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge implementation of {@link PlatformAdapter}.
 * Configuration is read from {@code config/mc-sync.properties} via {@link FileConfig}.
 *
 * <p>The live {@link MinecraftServer} is supplied via {@link #setServer(MinecraftServer)};
 * without it the roster and status fall back to empty values rather than throwing.
 */
public class ForgePlatformAdapter implements PlatformAdapter {

    private static final Logger LOGGER = LogManager.getLogger("MC-Sync");

    private static final UUID NIL_UUID = new UUID(0L, 0L);

    /**
     * Runs once per adapter instance, at construction; the file lives in the Forge config
     * directory and LOGGER::error is given to the loader as its error reporter.
     */
    private final FileConfig config = FileConfig.loadOrCreate(
            FMLPaths.CONFIGDIR.get().resolve("mc-sync.properties"), LOGGER::error);

    /**
     * Null until setServer; nothing in this class clears it afterwards.
     */
    private MinecraftServer server;

    /**
     * Supplies the running server, which backs the player roster, status and console commands.
     */
    void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public String getApiToken() {
        return config.getApiToken();
    }

    @Override
    public void logInfo(String msg) {
        LOGGER.info(msg);
    }

    @Override
    public void logSevere(String msg) {
        LOGGER.error(msg);
    }

    @Override
    public void broadcast(String msg) {
        // Both checks are needed so that a broadcast before setServer, or while m_6846_() is null,
        // is dropped instead of throwing.
        if (server == null || server.m_6846_() == null) {
            return;
        }
        server.m_6846_().m_11264_(new TextComponent(msg), ChatType.SYSTEM, NIL_UUID);
    }

    @Override
    public boolean getDevMode() {
        return config.isDevMode();
    }

    @Override
    public String getUpdateMode() {
        return config.getUpdateMode();
    }

    @Override
    public String getCommandMode() {
        return config.getCommandMode();
    }

    @Override
    public String getAllowedCommands() {
        return config.getAllowedCommands();
    }

    @Override
    public boolean isLiveConsoleEnabled() {
        return config.isLiveConsoleEnabled();
    }

    @Override
    public List<String> onlinePlayers() {
        // The field is read once into a local so the null check and the later call see the same
        // server even if setServer runs in between.
        MinecraftServer current = server;
        if (current == null) {
            return Collections.emptyList();
        }
        // Arrays.asList wraps the array as a fixed-size list, so callers cannot add or remove
        // names.
        return Arrays.asList(current.m_7641_());
    }

    @Override
    public String serverStatus() {
        MinecraftServer current = server;
        if (current == null) {
            return "";
        }
        // Counts and text come from the captured server, but names reuse onlinePlayers(), which
        // reads the field again rather than using current.
        return ServerReport.builder()
                .motd(current.m_129916_())
                .version(current.m_7630_())
                .players(current.m_7416_())
                .maxPlayers(current.m_7418_())
                .names(onlinePlayers())
                .build();
    }

    @Override
    public String serverIcon() {
        // The relative path resolves against the process working directory and does not depend on
        // the server field.
        return ServerReport.iconFromFile(new File("server-icon.png"));
    }

    @Override
    public CommandOutcome executeConsoleCommand(String command) {
        final MinecraftServer current = server;
        if (current == null) {
            // Checked before scheduling, so no task is queued when there is no server.
            return CommandOutcome.failed("The Minecraft server is not running right now.");
        }
        // Run on the main server thread.
        return MainThread.call(new MainThread.Scheduler() {
            @Override
            public void run(Runnable task) {
                // Hands the work to the server's execute, so the command runs on the server's own
                // thread; MainThread.call returns the resulting CommandOutcome.
                current.execute(task);
            }
        }, new MainThread.Work() {
            @Override
            public CommandOutcome call() {
                // Run with a console source and capture anything it prints.
                ConsoleCapture capture = ConsoleCapture.around(current.m_129893_(), current);
                // The command string is dispatched unchanged, using the capture's source cast to
                // CommandSourceStack so that printed output is collected.
                current.m_129892_().m_82117_((CommandSourceStack) capture.source(), command);
                // The outcome is built with true and the text the capture collected.
                return CommandOutcome.of(true, capture.output());
            }
        }, 10);
    }

}
