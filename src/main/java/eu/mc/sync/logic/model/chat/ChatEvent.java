package eu.mc.sync.logic.model.chat;

/** A player chatted. */
public record ChatEvent(String player, String message) {}
