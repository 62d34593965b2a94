package app.sdk.strategy;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Reads the device's android_id off the main thread and hands it to the callback on the main
 * thread.
 */
public final class AdInitializer {

    /**
     * Called once on the main thread; the id is null when it cannot be read.
     */
    public interface ReadyCallback {
        void onReady(String id);
    }

    public static void init(final Application application, final ReadyCallback callback) {
        // A new thread runs on every call, keeping the settings read off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = null;
                try {
                    id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String androidId = id;
                // A fresh main-looper Handler is used, so onReady always runs on the main thread,
                // after this thread ends its work.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReady(androidId);
                    }
                });
            }
        }, "ad-initializer").start();
    }
}
