package eu.mc.sync.logic.model.player;

/** A player made an advancement. */
public record PlayerAdvancementDoneEvent(String player, String advancement) {}
