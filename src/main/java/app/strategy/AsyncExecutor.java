/*
 * Runs background work on a shared, lazily built thread pool and posts results to the Android main
 * thread. init runs its body only once, and execute calls it on every use: it sizes the pool from
 * the CPU count and creates the dispatcher, a dedicated HandlerThread with its Handler, and the
 * main-thread Handler. The pool itself is built by SingleThreadDispatcher on the first execute and
 * reads threadCount, so init must have run before it. runNow bypasses the pool and runs on the
 * caller's thread, and postToMain also works before init.
 */
package app.strategy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * 异步执行当前的Runnable任务
 */
public final class AsyncExecutor {
    /**
     * 用于处理异步任务的Handler
     */
    private static Handler handler;

    private static Handler mainHandler;

    private static HandlerThread thread;

    /**
     * 线程分发器
     */
    private static SingleThreadDispatcher dispatcher;

    /**
     * 当前可用的线程数
     */
    private static int threadCount = 1;

    /**
     * 是否已初始化
     */
    private static boolean initialized = false;

    /**
     * 初始化异步线程
     */
    public static synchronized void init() {
        if (!initialized) {
            //设置线程池可用线程数量，以当前CPU数量-1计算，当前线程数最多不超过6个
            threadCount = Runtime.getRuntime().availableProcessors() - 1;
            // CPU count minus one, clamped to 1..6: 8 cores give 7 then 6, a single core gives 0
            // then 1, and 4 cores give 3.
            threadCount = (threadCount <= 0) ? 1 : threadCount;
            threadCount = (threadCount > 6) ? 6 : threadCount;
            dispatcher = new SingleThreadDispatcher();
            thread = new HandlerThread("gamehall-single-async-thread");
            thread.start();
            handler = new Handler(thread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
            initialized = true;
        }
    }

    /**
     * 执行当前任务
     *
     * @param task 任务内容
     */
    public static void execute(Runnable task) {
        init();
        dispatcher.execute(task);
    }

    /**
     * 立即运行当前任务
     *
     * @param task 任务内容
     */
    public static void runNow(Runnable task) {
        task.run();
    }

    public static void postToMain(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    /**
     * 线程分发器，负责创建线程池
     */
    private static final class SingleThreadDispatcher extends TaskDispatcher {
        @Override
        protected final ThreadPool createExecutor() {
            ThreadPool executor = ThreadPool.create("gamehall_thread_pool", AsyncExecutor.threadCount, TimeUnit.SECONDS, new ThreadConfigurator(this));
            executor.allowCoreTimeout();
            return executor;
        }
    }
}
