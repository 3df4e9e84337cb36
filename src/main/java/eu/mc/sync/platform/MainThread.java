package eu.mc.sync.platform;

import java.util.concurrent.*;

/** Runs work on the main thread and waits; a throw or timeout fails. */
public final class MainThread {

    /** Queues a task there. */
    public interface Scheduler { void run(Runnable task); }

    /** The work. */
    public interface Work { CommandOutcome call(); }

    public static CommandOutcome call(Scheduler scheduler, Work work, long timeoutSeconds) {
        try {
            return CompletableFuture.supplyAsync(work::call, scheduler::run).get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            return CommandOutcome.failed(e.toString());
        }
    }

}
