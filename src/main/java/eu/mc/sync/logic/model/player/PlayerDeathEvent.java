package eu.mc.sync.logic.model.player;

/** A player died, and how. */
public record PlayerDeathEvent(String player, String message) {}
