// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

public record ServerPlayer(net.minecraft.network.chat.TextComponent m_7755_) {}
