// Stand-in for Forge's ServerChatEvent.
package net.minecraftforge.event;

public record ServerChatEvent(String getUsername, String getMessage) {}
