package eu.mc.sync.logic.model.player;

/** A player left. */
public record PlayerQuitEvent(String player) {}
