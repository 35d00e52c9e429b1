/*
 * Counts started and resumed activities through application callbacks and turns the first start,
 * first resume, last pause and last stop into events on a single LifecycleRegistry. Observers
 * attach through getLifecycle; init moves the registry to CREATED and all later events come only
 * from the counts.
 */
package com.torvavel.browser.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Lifecycle of the whole app: started while any activity is started, resumed while any is resumed.
 * ON_START means the app came to the foreground, ON_STOP that it went to the background.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {

    private static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Counts rise on start or resume and fall on stop or pause; events fire only at the 0-to-1 and
     * 1-to-0 edges.
     */
    private int startedCount = 0;
    private int resumedCount = 0;
    // Set while an activity is recreated for a configuration change, so that passes as no
    // background/foreground switch.
    private boolean changingConfigurations = false;

    public static ProcessLifecycleOwner get() {
        return sInstance;
    }

    /**
     * Each call registers one more set of callbacks that counts every activity again, so the
     * counts stay right only with one call.
     */
    public static void init(Context context) {
        sInstance.attach((Application) context.getApplicationContext());
    }

    private void attach(Application application) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (++startedCount == 1 && !changingConfigurations) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (++resumedCount == 1 && !changingConfigurations) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
                // Cleared on every resume, so the flag spans only one pause-to-resume gap.
                changingConfigurations = false;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Rotation trace: pause sets the flag and skips ON_PAUSE, stop drops startedCount
                // to 0 and skips ON_STOP, the recreated activity's start and resume bring both
                // counts back to 1 without events, and that resume clears the flag.
                changingConfigurations = activity.isChangingConfigurations();
                if (--resumedCount == 0 && !changingConfigurations) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (--startedCount == 0 && !changingConfigurations) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
