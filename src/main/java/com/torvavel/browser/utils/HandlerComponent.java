/*
 * Main-thread scheduler tied to a lifecycle that keeps at most one task pending. postDelay and
 * postInterval each clear every queued callback first, so a new post replaces the previous one.
 * ON_DESTROY or stop clears the queue. postInterval reruns the task every interval by posting
 * itself again after each run.
 */
package com.torvavel.browser.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class HandlerComponent implements LifecycleObserver {

    private final Handler mHandler;

    public HandlerComponent(Lifecycle lifecycle) {
        mHandler = new MainHandler(Looper.getMainLooper());
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void postDelay(long interval, @NonNull Runnable runnable) {
        // Clearing first makes this a replace rather than an add, and it also ends any loop
        // started by postInterval.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(runnable, interval);
    }


    public void postInterval(final long interval, @NonNull Runnable task) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                // Posting again goes through postInterval, which clears the queue, so the loop
                // holds one pending run at a time until stop or ON_DESTROY.
                postInterval(interval, task);
            }
        }, interval);
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

}
