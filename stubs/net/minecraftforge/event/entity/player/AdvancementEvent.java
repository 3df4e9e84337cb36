// Stand-in for Forge's AdvancementEvent.
package net.minecraftforge.event.entity.player;

/**
 * Unlike Forge's, not a PlayerEvent subclass.
 */
public record AdvancementEvent(Object getEntity, Advancement getAdvancement) {
    public record Advancement(String m_138327_, Object m_138320_) {}
}
