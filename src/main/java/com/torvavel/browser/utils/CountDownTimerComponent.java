/*
 * Lifecycle-aware countdown that can be paused and resumed. start records the total time and the
 * tick interval, then runs a CountDownTimer whose ticks store the remaining time. pause, also run
 * on ON_PAUSE, cancels the timer but keeps that remainder. resume, also run on ON_RESUME, builds a
 * fresh timer from the remainder and the last interval. An mRemainTime of -1 marks a finished or
 * cancelled countdown, which resume then ignores. The listener given to start receives every
 * callback.
 */
package com.torvavel.browser.utils;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class CountDownTimerComponent implements LifecycleObserver {

    public CountDownTimer mCountDownTimer;
    private long mRemainTime; // 剩余的时间
    private long mLastInterval; // 上次时间间隔

    public Context mContext;
    private CountDownListener mCountDownTimerListener;

    public CountDownTimerComponent(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public void cancel() {
        // Using -1 rather than 0 makes resume skip the restart, so a cancelled countdown does not
        // come back on the next ON_RESUME.
        mRemainTime = -1;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Only stops the timer. The component stays registered with the lifecycle and keeps its
        // remainder.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    public CountDownListener getCountDownTimerListener() {
        return mCountDownTimerListener;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pause();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Stopping keeps mRemainTime just as pause does, so a later ON_RESUME restarts from the
        // last recorded remainder.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    public void pause() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void resume() {
        // Example: start(10000, 1000) whose last tick reported 6000 ms, then pause and resume,
        // builds a 6000 ms timer that ticks every 1000 ms. Time since the last tick is not
        // subtracted, so the total can run up to one interval longer.
        if (mRemainTime > 0) {
            if (mCountDownTimer != null) {
                // Cancelling first means two timers never drive the same listener at once.
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(mRemainTime, mLastInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mRemainTime = millisUntilFinished;
                    if (mCountDownTimerListener != null) {
                        mCountDownTimerListener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    mRemainTime = -1;
                    if (mCountDownTimerListener != null) {
                        mCountDownTimerListener.onFinish();
                    }

                }
            };
            mCountDownTimer.start();
        }

    }


    public void setCountDownTimerListener(CountDownListener countDownTimerListener) {
        this.mCountDownTimerListener = countDownTimerListener;
    }

    /**
     * @param millisInFuture    The number of millis in the future from this call
     *                          until the countdown is done.
     * @param countDownInterval The interval along the way to receive tick callbacks.
     * @param countDownListener Notified on start, on each tick and on finish.
     */
    public void start(final long millisInFuture, final long countDownInterval, CountDownListener countDownListener) {
        // Stored so that resume can rebuild the timer with the same interval after a pause.
        mRemainTime = millisInFuture;
        mLastInterval = countDownInterval;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemainTime = millisUntilFinished;
                if (mCountDownTimerListener != null) {
                    mCountDownTimerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mRemainTime = -1;
                if (mCountDownTimerListener != null) {
                    mCountDownTimerListener.onFinish();
                }
            }

        };
        // onStart runs on the new listener before the timer starts, so it comes before any tick
        // from this countdown.
        if (countDownListener != null) {
            countDownListener.onStart();
        }
        // Replaces any earlier listener. Passing null silences every later callback, including
        // those of resumed timers.
        this.mCountDownTimerListener = countDownListener;
        mCountDownTimer.start();

    }


    public interface CountDownListener {
        void onTick(long remainTime);

        void onFinish();

        void onStart();

    }
}
