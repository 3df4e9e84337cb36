// Stand-in for Minecraft's CommandSourceStack and CommandSource.
package net.minecraft.commands;

import net.minecraft.network.chat.TextComponent;

/**
 * Holds only a source, unlike Minecraft's fuller stack.
 */
public record CommandSourceStack(Source source) {

    public CommandSourceStack withSource(Source other) { return new CommandSourceStack(other); }

    public interface Source {
        void sendMessage(TextComponent message);
    }
}
