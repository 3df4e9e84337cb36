package eu.mc.sync.forge;

import eu.mc.sync.logic.McSyncCommon;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fmlserverevents.FMLServerStartingEvent;
import net.minecraftforge.fmlserverevents.FMLServerStoppingEvent;

/**
 * Platform glue for Minecraft Forge. Bootstraps the shared {@link McSyncCommon} once the
 * server is starting and registers a {@link ForgeEventListener} to relay player, chat, death and
 * advancement events. Shutdown is triggered by {@link FMLServerStoppingEvent}.
 */
@Mod("mcsync")
public class ForgeEntrypoint {

    private McSyncCommon common;

    public ForgeEntrypoint() {
        // Registers this instance so its @SubscribeEvent methods receive the server starting and
        // stopping events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarting(FMLServerStartingEvent event) {
        ForgePlatformAdapter adapter = new ForgePlatformAdapter();
        adapter.setServer(event.getServer());
        common = new McSyncCommon(adapter);
        common.init();
        // The listener is registered only after init(), so relayed events never reach a common
        // instance that has not been initialised.
        MinecraftForge.EVENT_BUS.register(new ForgeEventListener(common));
    }

    @SubscribeEvent
    public void onServerStopping(FMLServerStoppingEvent event) {
        // The null check covers a stop without a prior start, and clearing the field makes a
        // repeated stop a no-op.
        if (common != null) {
            common.shutdown();
            common = null;
        }
    }

}
