/*
 * Named wrapper around a ThreadPoolExecutor with a bounded work queue and an overflow queue.
 * create registers each pool in a static map by name. Tasks beyond the running threads wait in a
 * queue of 16, then extra threads start up to 6, and anything rejected after that goes through
 * QueueingRejectHandler into pendingTasks. One scheduled monitor shared by all pools wakes every
 * 1500 ms and re-submits at most one pending task per pool, so overflow drains slowly and may be
 * rejected and re-queued again.
 */
package app.strategy;

import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPool {
    private String name;
    private ThreadPoolExecutor executor = null;
    Queue<Runnable> pendingTasks = null;
    /**
     * 线程池容器
     */
    private static HashMap<String, ThreadPool> executors = new HashMap<String, ThreadPool>();
    /**
     * 队列监视器
     */
    private static QueueMonitor monitor = null;
    /**
     * 监控执行器
     */
    private static ScheduledExecutorService monitorExecutor = null;
    private RejectedExecutionHandler rejectHandler = null;
    private static final TimeUnit defaultUnit = TimeUnit.SECONDS;

    /**
     * Lock shared with QueueingRejectHandler so that offering to and polling from pendingTasks do
     * not interleave.
     */
    Object queueLock = new Object();

    /**
     * 队列监视器
     */
    private static final class QueueMonitor implements Runnable {
        @Override
        public final void run() {
            synchronized (ThreadPool.executors) {
                // Lowers the monitor thread to background priority on every tick.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                Iterator<ThreadPool> iterator = ThreadPool.executors.values().iterator();
                while (iterator.hasNext()) {
                    ThreadPool executor = iterator.next();
                    synchronized (executor.queueLock) {
                        if (!executor.pendingTasks.isEmpty()) {
                            Runnable task = executor.pendingTasks.poll();
                            if (task != null) {
                                executor.execute(task);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 私有默认构造函数
     */
    private ThreadPool() {
        this(4, 4, 0L, defaultUnit, null);
    }

    /**
     * 私有线程池构造函数
     *
     * @param corePoolSize   核心线程数
     * @param maxPoolSize    最大线程数
     * @param keepAliveSecs  空闲线程保持时间
     * @param unit           时间单位
     * @param configListener 线程事件监听
     */
    private ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveSecs, TimeUnit unit, ExecuteListener configListener) {
        pendingTasks = new ConcurrentLinkedQueue<Runnable>();
        synchronized (ThreadPool.class) {
            // The monitor is created and scheduled only once per process, by the first pool
            // constructed, with no initial delay.
            if (monitor == null) {
                monitor = new QueueMonitor();
                monitorExecutor = Executors.newSingleThreadScheduledExecutor();
                monitorExecutor.scheduleAtFixedRate(monitor, 0, 1500, TimeUnit.MILLISECONDS);
            }
        }
        rejectHandler = new QueueingRejectHandler(this);
        // Capacity 16: with 2 core threads, tasks 1-2 start threads, 3-18 queue, 19-22 start
        // threads 3-6, and the 23rd is rejected into pendingTasks.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(16);
        if (configListener == null) {
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSecs, unit, queue, rejectHandler);
        } else {
            executor = new HookedThreadPoolExecutor(this, corePoolSize, maxPoolSize, keepAliveSecs, unit, queue, rejectHandler, configListener);
        }
    }

    /**
     * 创建线程池
     *
     * @param name          线程池名称
     * @param corePoolSize  核心线程数
     * @param unit          空闲保持时间的单位
     * @param listener      配置监听
     * @return 线程池，参数不合法时为null
     */
    public static ThreadPool create(String name, int corePoolSize, TimeUnit unit, ExecuteListener listener) {
        ThreadPool executor = null;
        // A blank name or a core size outside 0..6 makes create return null. The maximum size is
        // fixed at 6 and keep-alive at 60 in the given unit.
        boolean illegalArguments = "".equals(name.trim()) || corePoolSize < 0 || 6 < corePoolSize || 60 < 0;
        if (!illegalArguments) {
            executor = new ThreadPool(corePoolSize, 6, 60L, unit, listener);
            executor.name = name;
            synchronized (ThreadPool.executors) {
                ThreadPool.executors.put(name, executor);
            }
        }
        return executor;
    }

    /**
     * 执行异步请求
     *
     * @param request 异步任务
     */
    public final void execute(Runnable request) {
        // Null tasks are ignored, and exceptions from submission are printed rather than thrown.
        if (request != null) {
            try {
                executor.execute(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void allowCoreTimeout() {
        // On API levels above FROYO, idle core threads also stop after the keep-alive time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            executor.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * 线程事件监听接口
     */
    public static interface ExecuteListener {
        void beforeExecute(Thread thread, Runnable r);
    }
}
