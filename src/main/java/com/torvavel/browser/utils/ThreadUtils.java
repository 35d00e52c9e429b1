/*
 * Runs tasks on the main thread or on a shared background pool. runOnMainThread runs the task at
 * once when already on the main looper, and otherwise posts it there. executeInBackground creates
 * a cached thread pool on first use and hands the task to it.
 */
package com.torvavel.browser.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    public static final ThreadUtils INSTANCE = new ThreadUtils();

    public static ExecutorService executor;

    public static void runOnMainThread(@NonNull Runnable task) {
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            task.run();
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            // Any exception from posting is swallowed, so a task that cannot be posted is dropped
            // without notice.
            handler.post(task);
        } catch (Exception exception) {
        }
    }

    public static void executeInBackground(@NonNull Runnable task) {
        if (null == executor) {
            executor = Executors.newCachedThreadPool();
        }
        try {
            // A task the pool refuses is dropped without notice, because the exception is
            // swallowed.
            executor.execute(task);
        } catch (Exception ignored) {
        }
    }


}
