package com.torvavel.linearflow

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import java.util.Locale
import okhttp3.OkHttpClient

/**
 * Set-up of the library: built once from the app's start with a filled [Builder]. The constructor
 * copies the builder into the shared fields below, assigns [FlowPrefs.prefs] and builds the shared
 * OkHttpClient, which signs every request with [SignInterceptor]. The second argument is unused;
 * BrowserApp passes null.
 */
class FlowLinear(builder: Builder, @Suppress("UNUSED_PARAMETER") unused: Any?) {

    /**
     * Values the app sets before the constructor runs.
     */
    class Builder(@JvmField val app: Application) {
        @JvmField
        var appId: String = ""

        @JvmField
        var appKey: String = ""

        // Daily ad caps do not apply.
        @JvmField
        var adNoLimit: Boolean = false

        // Google's test ad units are used.
        @JvmField
        var adDebug: Boolean = false

        // Log lines also go to Logcat.
        @JvmField
        var logDebug: Boolean = false

        @JvmField
        var bannerColor: Int = 0
    }

    /**
     * The shared client and context, for callers that reach them through one object.
     */
    object HttpClientHolder {
        @JvmStatic
        fun getClient(): OkHttpClient = client

        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun isAppInstalled(context: Context, packageName: String?): Boolean = isInstall(context, packageName)
    }

    init {
        app = builder.app
        appId = builder.appId
        adNoLimit = builder.adNoLimit
        adDebug = builder.adDebug
        logDebug = builder.logDebug
        primaryColor = builder.bannerColor
        FlowPrefs.prefs = app.getSharedPreferences("flow_configs", Context.MODE_PRIVATE)
        fcmToken = FlowPrefs.getPref("flow_fcm_token")
        versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        countryCode = Locale.getDefault().country
        uuid = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        client = OkHttpClient.Builder().addInterceptor(SignInterceptor()).build()
    }

    companion object {
        lateinit var app: Application

        lateinit var client: OkHttpClient

        @JvmField
        val clientProvider = HttpClientHolder

        @JvmField
        var showInstalledBanner = false

        @JvmField
        var adEnable = true

        @JvmField
        var adDebug = false

        @JvmField
        var adNoLimit = false

        @JvmField
        var logDebug = false

        // 0 keeps the dialog card's own colour.
        @JvmField
        var primaryColor = 0

        @JvmField
        var enableNotificationVibration = false

        @JvmField
        var notificationDefaultAction = ""

        @JvmField
        var loginToken = ""

        @JvmField
        var appId = ""

        @JvmField
        var versionCode = 0

        @JvmField
        var fcmToken = ""

        @JvmField
        var countryCode = ""

        @JvmField
        var uuid = ""

        @JvmStatic
        fun isInstall(context: Context, packageName: String?): Boolean {
            if (packageName.isNullOrEmpty()) return false
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
