/*
 * ThreadPoolExecutor that forwards each worker's pre-run hook to an ExecuteListener, so the
 * listener can rename or reprioritise the worker thread before the task starts.
 */
package app.strategy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程执行器
 */
final class HookedThreadPoolExecutor extends ThreadPoolExecutor {
    final ThreadPool owner;
    final ThreadPool.ExecuteListener listener;

    HookedThreadPoolExecutor(ThreadPool threadPool, int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, RejectedExecutionHandler rejectHandler, ThreadPool.ExecuteListener executeListener) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, rejectHandler);
        this.owner = threadPool;
        this.listener = executeListener;
    }

    @Override
    protected final void beforeExecute(Thread thread, Runnable runnable) {
        // Runs on the worker thread just before r. ThreadPool builds this class only when a
        // listener is supplied, so listener is non-null here.
        listener.beforeExecute(thread, runnable);
    }

    @Override
    protected final void afterExecute(Runnable r, Throwable t) {

    }
}
