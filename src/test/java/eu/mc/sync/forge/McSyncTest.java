/*
 * Runs the Forge entrypoint against the stub server and event bus and checks that the first start
 * writes the defaults. It then plays the service on port 25585: it posts game events, sends three
 * requests and compares each line received, stripped of quotes and backslashes, in order.
 */
package eu.mc.sync.forge;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.Assert.*;

import eu.mc.sync.platform.MainThread;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fmlserverevents.*;
import org.junit.Test;

/** Plays the MC-Sync service; each line the mod sends, unquoted, must start as its reply. */
public class McSyncTest {

    @Test
    public void syncsWithTheService() throws Exception {
        new ForgeEntrypoint();
        var server = new MinecraftServer();
        Path config = Path.of("config/mc-sync.properties");
        Files.deleteIfExists(config);
        EVENT_BUS.post(new FMLServerStartingEvent(server));
        assertTrue(Files.readString(config).contains("live-console=false"));
        try (ServerSocket service = new ServerSocket(25585)) {
            // The start without a token must not connect.
            for (String token : new String[] {"", "api-token=t\n"}) {
                // Only the second round has a token, and dev-mode=true points the mod at
                // localhost.
                Files.writeString(config, token + "dev-mode=true\nlive-console=true");
                EVENT_BUS.post(new FMLServerStartingEvent(server));
            }
            var socket = service.accept();
            // A missing line then fails after five seconds instead of hanging.
            socket.setSoTimeout(5000);
            for (String line : "join A,chat A hi,die A fell,advance A b:c,quit A".split(",")) {
                server.post(line);
            }
            // Double quotes are swapped in for the single ones, and println ends the third
            // request, so three JSON lines go out.
            new PrintWriter(socket.getOutputStream(), true).println(("{'type':'broadcast','message':'Hi'}\n"
                    + "{'type':'status'}\n{'type':'command','id':7,'command':'list'}").replace('\'', '"'));
            var in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            for (String reply : ("hello,token:t}\nstatus\njoin,player:A}\nstatus,status:{motd:A Minecraft Server,"
                    + "version:1.17.1,players:1,maxPlayers:20,names:[A]},icon:}\nchat,player:A,message:hi}\n"
                    + "death,player:A,message:A fell}\nadvancement,player:A,advancement:b:c}\nquit,player:A}\nstatus\n"
                    + "status\nresult,id:7,success:true,output:Ran list}").split("\n")) {
                // For instance {"type":"join","player":"A"} becomes {type:join,player:A}, which
                // starts with {type:join,player:A}.
                String line = in.readLine().replaceAll("[\"\\\\]", "");
                assertTrue(line, line.startsWith("{type:" + reply));
            }
            EVENT_BUS.post(new FMLServerStoppingEvent());
            assertNull(in.readLine());
        }
        assertEquals("[Hi]", server.shown.toString());
        // The scheduler drops the task, so the future never completes and the one-second wait ends
        // in a failed outcome.
        assertFalse(MainThread.call(task -> { }, () -> null, 1).success());
    }
}
