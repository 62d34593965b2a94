/*
 * A task rejected by a saturated pool is neither dropped nor thrown. It is appended to the owning
 * ThreadPool's pendingTasks under queueLock, and QueueMonitor later re-submits it from there.
 */
package app.strategy;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 队列拒绝处理
 */
final class QueueingRejectHandler implements RejectedExecutionHandler {
    /**
     * 所属线程池
     */
    final ThreadPool owner;

    QueueingRejectHandler(ThreadPool executor) {
        owner = executor;
    }

    /**
     * 加入等待队列
     *
     * @param r        任务
     * @param executor 执行器
     */
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        synchronized (owner.queueLock) {
            owner.pendingTasks.offer(r);
        }
    }
}
