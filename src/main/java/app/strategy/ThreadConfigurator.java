/*
 * Before a PriorityTask runs, renames the worker thread when a name is given and sets its
 * priority, which Thread.setPriority requires to be within 1..10. Other Runnables leave the thread
 * untouched. The changes stay on the reused worker thread for later tasks.
 */
package app.strategy;

/**
 * 线程配置监听
 */
final class ThreadConfigurator implements ThreadPool.ExecuteListener {
    final TaskDispatcher dispatcher;

    ThreadConfigurator(TaskDispatcher scheduler) {
        this.dispatcher = scheduler;
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable r) {
        if (r instanceof TaskDispatcher.PriorityTask) {
            TaskDispatcher.PriorityTask task = (TaskDispatcher.PriorityTask) r;
            if (task.threadName != null) {
                thread.setName(task.threadName);
            }
            thread.setPriority(task.priority);
        }
    }
}
