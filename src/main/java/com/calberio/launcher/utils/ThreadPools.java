/*
 * Hands Runnables to two lazily created static executors: a cached pool for concurrent tasks and a
 * single-thread executor that runs its tasks one at a time in submission order. Both are created
 * once and never reset, so after closeExecutorService shuts one down, its execute method drops
 * further tasks without error.
 */
package com.calberio.launcher.utils;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
	private static ExecutorService mThreads;
	private static ExecutorService mSingleThread;
	private static int count = 1;

	private static ExecutorService getMultiThreads() {
		if (mThreads == null) {
			synchronized (ThreadPools.class) {
				if (mThreads == null) {
					mThreads = Executors.newCachedThreadPool();
				}
			}
		}
		return mThreads;
	}

	public static void execute(Runnable runnable) {
		mThreads = getMultiThreads();
		if (!mThreads.isShutdown()) {
			// count only numbers the submissions in the log.
			Log.i("zip", "count=" + count++);
			mThreads.execute(runnable);
		}
	}

	// 单线程池
	private static ExecutorService getSingleThread() {
		if (mSingleThread == null) {
			synchronized (ThreadPools.class) {
				if (mSingleThread == null) {
					mSingleThread = Executors.newSingleThreadExecutor();
				}
			}
		}
		return mSingleThread;
	}

	public static void executeSingleTask(Runnable task) {
		mSingleThread = getSingleThread();
		if (!mSingleThread.isShutdown()) {
			mSingleThread.execute(task);
		}
	}

	public static void cancelSingleTask() {
		closeExecutorService(mSingleThread);
	}

	// 关闭线程池
	public static void closeExecutorService(ExecutorService pool) {
		if (pool != null) {
			// 1.使用shutdown()，平滑地关闭ExecutorService。
			pool.shutdown();
			try {
				// 等待线程池终止，超时后强制关闭
				if (!pool.awaitTermination(60, TimeUnit.SECONDS)) {
					// 2.使用shutdownNow()来关闭ExcecutorService。
					pool.shutdownNow();
					if (!pool.awaitTermination(60, TimeUnit.SECONDS))
						System.err.println("Pool did not terminate");
				}

			} catch (InterruptedException e) {
				pool.shutdownNow();
				// Restores the interrupt flag that awaitTermination cleared, so callers can still
				// see it.
				Thread.currentThread().interrupt();
			}
		}
	}

	// 关闭线程池
	public static void cancelAllTask() {
		closeExecutorService(mThreads);
		closeExecutorService(mSingleThread);
	}

}
