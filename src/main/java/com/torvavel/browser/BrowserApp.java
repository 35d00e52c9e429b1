/*
 * Application entry point that sets up shared services in onCreate. The steps run in order:
 * publish the static instance, reset ad-block rules and queue their reload on a background thread,
 * and register activity and process lifecycle tracking. After that it initializes security and
 * AutoSize settings, configures and constructs FlowLinear, and finally starts the ad library.
 * getHttpClient returns whatever client FlowLinear.clientProvider supplies, so every HTTP user
 * shares that provider.
 */
package com.torvavel.browser;

import android.app.Application;

import com.torvavel.browser.browser.blocker.AdBlockRules;
import com.torvavel.browser.browser.blocker.RuleLoader;
import com.torvavel.browser.browser.security.SecurityConfig;
import com.torvavel.browser.utils.ActivityLifecycleTracker;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.ThreadUtils;
import com.torvavel.browser.widget.ProcessLifecycleOwner;
import com.torvavel.linearflow.FlowLinear;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.OkHttpClient;

public class BrowserApp extends Application {

    public static BrowserApp instance;

    public static OkHttpClient getHttpClient() {
        return FlowLinear.clientProvider.getClient();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first so that code running later reads a non-null BrowserApp.instance, for
        // example AboutActivity when it looks up the package version.
        instance = this;
        if (AdBlockRules.instance == null) {
            AdBlockRules.instance = new AdBlockRules();
        }
        AdBlockRules dataLoader = AdBlockRules.instance;
        // The rules are emptied before RuleLoader is queued, so the reload starts from nothing.
        // Until the background task finishes, domainRules may be empty or only partly filled.
        dataLoader.domainRules.clear();
        ThreadUtils.INSTANCE.executeInBackground(new RuleLoader(dataLoader));
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance);
        ProcessLifecycleOwner.init(this);
        SecurityConfig.init();
        AutoSizeConfig.getInstance().setCustomFragment(true);

        FlowLinear.Builder builder = new FlowLinear.Builder(this);
        // This is a static field set directly on FlowLinear rather than through the builder, so it
        // applies before the builder is used.
        FlowLinear.showInstalledBanner = true;
        builder.appId = "YOUR_APP_ID";
        builder.appKey = "YOUR_APP_KEY";
        builder.adNoLimit = false;
        builder.adDebug = DefaultFlags.falseFlag;
        builder.logDebug = DefaultFlags.defaultFlag;
        builder.bannerColor = AndroidUtils.getColor(R.color.secondary_color);
        // The new object is not kept, so whatever setup it does must happen inside the
        // constructor.
        new FlowLinear(builder, null);
        new AdLibraryStartup(this);
    }

}
