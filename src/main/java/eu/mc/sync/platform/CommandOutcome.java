/*
 * Pairs a success flag with output text; failed is of with success false.
 */
package eu.mc.sync.platform;

/** A console command's success and output. */
public record CommandOutcome(boolean success, String output) {

    public static CommandOutcome of(boolean success, String output) { return new CommandOutcome(success, output); }
    public static CommandOutcome failed(String output) { return new CommandOutcome(false, output); }

}
