// Stand-in for Forge's FMLServerStoppingEvent.
package net.minecraftforge.fmlserverevents;

public class FMLServerStoppingEvent {}
