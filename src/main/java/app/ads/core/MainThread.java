package app.ads.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, where the ad networks and views must be called.
 */
public final class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Always posts, so the task runs after the current one even on the main thread.
     */
    public static void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Runs at once on the main thread, else posts.
     */
    public static void runOnMainThread(Runnable task) {
        // On the main thread the task finishes before this returns. From any other thread it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
