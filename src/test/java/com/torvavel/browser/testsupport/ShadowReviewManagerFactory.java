package com.torvavel.browser.testsupport;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The store is out of reach in tests: the app's ReviewManagerFactory.create hands out the library's
 * FakeReviewManager, which counts the review flows it launches. Use with
 * {@code @Config(shadows = ShadowReviewManagerFactory.class, instrumentedPackages = "com.google.android.play.core.review")}.
 */
@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {

    public static int launchedFlows;

    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Task<Void> task = super.launchReviewFlow(activity, reviewInfo);
                if (task.isSuccessful()) {
                    launchedFlows++;
                }
                return task;
            }
        };
    }
}
