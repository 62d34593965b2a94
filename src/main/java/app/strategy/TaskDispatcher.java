/*
 * Builds its ThreadPool lazily on the first execute, using double-checked locking on a private
 * lock and a volatile field, so createExecutor runs once per dispatcher. PriorityTask carries the
 * thread name and priority that ThreadConfigurator applies.
 */
package app.strategy;

public abstract class TaskDispatcher {
    private byte[] lock = new byte[0];
    protected volatile ThreadPool executor;

    public final void execute(Runnable runnable) {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = createExecutor();
                }
            }
        }
        executor.execute(runnable);
    }

    protected abstract ThreadPool createExecutor();

    public static final class PriorityTask implements Runnable {
        public String threadName;
        public int priority;
        public Runnable task;

        @Override
        public final void run() {
            task.run();
        }
    }
}
