// Stand-in for Minecraft's server; its main is the start.
package net.minecraft.server;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

import eu.mc.sync.forge.ForgeEntrypoint;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.fmlserverevents.*;

public class MinecraftServer implements CommandSourceStack.Source {

    public final List<String> online = new Vector<>();
    public final List<String> shown = new Vector<>();

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        new ForgeEntrypoint();
        EVENT_BUS.post(new FMLServerStartingEvent(server));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            server.post(in.nextLine());
        }
        EVENT_BUS.post(new FMLServerStoppingEvent());
    }

    public void post(String line) throws Exception {
        String[] words = (line + "  ").split(" ", 3);
        ServerPlayer player = new ServerPlayer(new TextComponent(words[1]));
        String rest = words[2].trim();
        EVENT_BUS.post(switch (words[0]) {
            case "join" -> online.add(words[1]) ? new PlayerEvent.PlayerLoggedInEvent(player) : 0;
            case "quit" -> online.remove(words[1]) ? new PlayerEvent.PlayerLoggedOutEvent(player) : 0;
            case "chat" -> new ServerChatEvent(words[1], rest);
            case "die" -> new LivingDeathEvent(player, dead -> new TextComponent(words[1] + " " + rest));
            case "advance" -> new AdvancementEvent(player, new AdvancementEvent.Advancement(rest, rest.contains("recipes/") ? null : rest));
            default -> line;
        });
    }

    /**
     * Starts a new thread per task, whereas Minecraft's server queues tasks for its single main
     * thread.
     */
    public void execute(Runnable task) { new Thread(task, "Server thread").start(); }
    public String[] m_7641_() { return online.toArray(new String[0]); }
    public String m_129916_() { return "A Minecraft Server"; }
    public String m_7630_() { return "1.17.1"; }
    public int m_7416_() { return online.size(); }
    public int m_7418_() { return 20; }
    public MinecraftServer m_6846_() { return this; }
    public MinecraftServer m_129892_() { return this; }
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this); }

    public void m_82117_(CommandSourceStack source, String command) { source.source().sendMessage(new TextComponent("Ran " + command)); }
    public void sendMessage(TextComponent message) { System.out.println("[Server] " + message.getString()); }

    public void m_11264_(TextComponent message, Object type, Object sender) {
        shown.add(message.getString());
        sendMessage(message);
    }
}
