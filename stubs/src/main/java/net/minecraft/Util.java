// Stand-in for the game's Util: only what swpm calls.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "IO-Worker");
        t.setDaemon(true);
        return t;
    });

    public static long getMillis() { return getNanos() / 1_000_000L; }
    public static long getNanos() { return System.nanoTime(); }
    public static ExecutorService ioPool() { return IO_POOL; }
    /**
     * Same pool as ioPool() here; the game keeps these executors separate.
     */
    public static ExecutorService backgroundExecutor() { return IO_POOL; }
}
