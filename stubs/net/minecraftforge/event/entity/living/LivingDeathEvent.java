// Stand-in for Forge's LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;

public record LivingDeathEvent(Object getEntity, DamageSource getSource) {
    /**
     * An interface here; Minecraft's DamageSource is a class.
     */
    public interface DamageSource { TextComponent m_6157_(ServerPlayer player); }
}
