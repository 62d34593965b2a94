/*
 * Template for a task whose failures stay inside run: request does the work, any Throwable it
 * throws is logged and passed to onError, and cleanup runs afterwards in every case, even when
 * onError itself throws.
 */
package app.strategy;

import java.io.IOException;

public abstract class BaseTask implements Runnable {
    private static final String TAG = BaseTask.class.getName();

    @Override
    public final void run() {
        try {
            request();
        } catch (Throwable t) {
            if (Logger.isDebug()) {
                t.printStackTrace();
            }
            Logger.error(TAG, t.getMessage());
            onError(t);
        } finally {
            cleanup();
        }
    }

    protected abstract void request() throws IOException;

    protected abstract void onError(Throwable t);

    protected abstract void cleanup();
}
