package com.torvavel.browser;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.torvavel.adlibrary.AdInitListener;
import com.torvavel.adlibrary.FlowAdConstant;

/**
 * Start-up of the ad library, run once from BrowserApp.onCreate after FlowLinear is built: starts
 * the Mobile Ads SDK (AdInitListener runs when it is ready) and fetches the ad unit config, which
 * FlowAdConstant applies to AdPosition when it arrives.
 */
public final class AdLibraryStartup {

    public AdLibraryStartup(Application app) {
        MobileAds.initialize(app, new AdInitListener(System.currentTimeMillis(), app));
        FlowAdConstant.INSTANCE.initAdConfig();
    }
}
