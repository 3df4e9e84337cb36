/*
 * Converts Forge server events into neutral event objects and passes each to the matching
 * McSyncCommon hook. Join, quit, death and advancement handlers act only when the entity is a
 * ServerPlayer and take the player's name from the string form of its component. Chat is relayed
 * without any entity check. One McSyncCommon instance, supplied at construction, is shared by
 * every handler; ForgeEntrypoint registers this listener only after calling init on it.
 */
package eu.mc.sync.forge;

import eu.mc.sync.logic.McSyncCommon;
import eu.mc.sync.logic.model.chat.ChatEvent;
import eu.mc.sync.logic.model.player.PlayerAdvancementDoneEvent;
import eu.mc.sync.logic.model.player.PlayerDeathEvent;
import eu.mc.sync.logic.model.player.PlayerJoinEvent;
import eu.mc.sync.logic.model.player.PlayerQuitEvent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Relays Forge events to the platform-neutral {@link McSyncCommon} hooks. Events are
 * converted into the neutral {@code *Event} types from {@code logic.model.player} /
 * {@code logic.model.chat}.
 */
public class ForgeEventListener {

    /**
     * Every handler calls this directly, so each hook runs on the thread that fired the Forge
     * event.
     */
    private final McSyncCommon common;

    public ForgeEventListener(McSyncCommon common) {
        this.common = common;
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are relayed; the name is read from the ServerPlayer.
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            common.onJoin(new PlayerJoinEvent(player.m_7755_().getString()));
        }
    }

    @SubscribeEvent
    public void onPlayerQuit(PlayerEvent.PlayerLoggedOutEvent event) {
        // Same filter as join, so logouts of entities that are not ServerPlayer are dropped.
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            common.onQuit(new PlayerQuitEvent(player.m_7755_().getString()));
        }
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // LivingDeathEvent fires for any living entity; this check keeps mob deaths from being
        // relayed.
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            // The message is the component returned by the damage source for this player,
            // flattened with getString.
            String message = event.getSource().m_6157_(player).getString();
            common.onDeath(new PlayerDeathEvent(player.m_7755_().getString(), message));
        }
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        // Username and message go into the ChatEvent as Forge supplies them, with no filtering
        // here.
        common.onChat(new ChatEvent(event.getUsername(), event.getMessage()));
    }

    @SubscribeEvent
    public void onAdvancement(AdvancementEvent event) {
        // Recipe advancements have no display; the game never shows them.
        if (event.getEntity() instanceof ServerPlayer && event.getAdvancement().m_138320_() != null) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            // The key is whatever toString of m_138327_() prints, passed on unchanged as the
            // advancement identifier.
            String key = event.getAdvancement().m_138327_().toString();
            common.onAdvancement(new PlayerAdvancementDoneEvent(player.m_7755_().getString(), key));
        }
    }

}
