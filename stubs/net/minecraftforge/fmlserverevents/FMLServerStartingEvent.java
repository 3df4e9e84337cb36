// Stand-in for Forge's FMLServerStartingEvent.
package net.minecraftforge.fmlserverevents;

public record FMLServerStartingEvent(net.minecraft.server.MinecraftServer getServer) {}
