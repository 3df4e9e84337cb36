package eu.mc.sync.logic.model.player;

/** A player joined. */
public record PlayerJoinEvent(String player) {}
