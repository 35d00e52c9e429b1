/*
 * WebViewClient for browser tabs that asks through dialogs before resubmitting forms or loading
 * past certificate errors, blocks requests that match ad-block rules, and sends non-web URLs to an
 * open-in-app prompt. onPageStarted records the page URL, and shouldInterceptRequest uses it as
 * the page half of its cache key and for the third-party check. The String overload of
 * shouldOverrideUrlLoading casts this to TabWebViewClient, so http(s) navigations there need that
 * subclass. Other URLs go to ThirdAppOpenTask on the main thread, which keeps one dialog in
 * openAppDialog.
 */
package com.torvavel.browser.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.R;
import com.torvavel.browser.browser.blocker.AdBlockRules;
import com.torvavel.browser.browser.tab.TabWebViewClient;
import com.torvavel.browser.dialog.OpenAppDialog;

import java.util.Iterator;
import java.util.Objects;

public class BrowserWebViewClient extends WebViewClient {
    /**
     * The activity passed to the constructor; ThirdAppOpenTask builds its dialog and starts
     * intents with it.
     */
    public Context context;


    public BrowserWebViewClient(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
    }

    public static final int DEFAULT_FLAG = 0;
    /**
     * Run after each finished load. It looks up the first iframe and, once that iframe loads,
     * posts its scroll position to it on each scroll. ScriptResultCallback discards the result.
     */
    public String injectedScript = " (function () {\n"
            + "var iframe = document.getElementsByTagName('iframe')[0];\n"
            + "  console.log(iframe);\n"
            + "  iframe.onload = function() {"
            + "   console.log('loaded!');"
            + " iframe.addEventListener('scroll', () => {\n" +
            "  // 使用postMessage方法向子窗口发送消息\n"
            + "  console.log('123123');"
            + "   console.log(iframe.scrollTop);\n"
            + "  iframe.contentWindow.postMessage({type: 'scroll', scrollTop: iframe.scrollTop}, '*');\n"
            + "});" +
            "  };// 监听scroll事件\n"
            + "                    })();";
    /**
     * Set in onPageStarted and read by shouldInterceptRequest; it stays null until the first page
     * starts.
     */
    public String currentUrl;

    @Override
    public final void onFormResubmission(WebView webView, @NonNull Message dontResend, Message resend) {
        Context context = webView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_title_resubmission);
        builder.setMessage(R.string.dialog_content_resubmission);
        // OK sends the resend message and Cancel the don't-resend one.
        builder.setPositiveButton(R.string.ok, new ResubmitConfirmListener(resend));
        builder.setNegativeButton(R.string.cancel, new ResubmitCancelListener(dontResend));
        builder.create().show();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        System.currentTimeMillis();
        webView.evaluateJavascript(this.injectedScript, new ScriptResultCallback());
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.currentUrl = url;
        System.currentTimeMillis();
    }

    @Override
    public final void onReceivedSslError(WebView webView, @NonNull SslErrorHandler sslErrorHandler, SslError sslError) {
        Context context = webView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_title_warning);
        builder.setMessage(R.string.dialog_content_ssl_error);
        builder.setPositiveButton(R.string.ok, new SslProceedListener(sslErrorHandler));
        builder.setNegativeButton(R.string.cancel, new SslCancelListener(sslErrorHandler));
        builder.create().show();
    }

    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Creates the shared rules instance on first use.
        if (AdBlockRules.instance == null) {
            AdBlockRules.instance = new AdBlockRules();
        }
        AdBlockRules adBlockRules = AdBlockRules.instance;
        String pageUrl = this.currentUrl;
        // Returning null lets WebView load normally. With an empty domain list, even the
        // third-party rules are skipped.
        if (!adBlockRules.enabled || adBlockRules.domainRules.isEmpty()) {
            return null;
        }
        String uri = webResourceRequest.getUrl().toString();
        // A main-frame request is the page itself; it comes before onPageStarted sets its URL.
        if (webResourceRequest.isForMainFrame()) {
            pageUrl = uri;
        }
        // Earlier decisions per page and request URL are cached
        String key = pageUrl + " " + uri;
        if (adBlockRules.cache.containsKey(key)) {
            if (Boolean.TRUE.equals(adBlockRules.cache.get(key))) {
                // A non-null response replaces the network load with that response.
                return AdBlockRules.EMPTY_RESPONSE;
            }
            return null;
        }
        System.currentTimeMillis();
        Iterator it = adBlockRules.domainRules.iterator();
        while (it.hasNext()) {
            // Domain rules are plain substring tests on the whole request URL, not host matches,
            // so a rule "ads." also matches "ads." anywhere in the path or query.
            if (uri.contains((String) it.next())) {
                System.currentTimeMillis();
                adBlockRules.cache.put(key, true);
                return AdBlockRules.EMPTY_RESPONSE;
            }
        }
        // These rules only block requests that are not part of the current page URL
        Iterator it2 = adBlockRules.thirdPartyRules.iterator();
        while (it2.hasNext()) {
            // A request is exempt only when its whole URL occurs inside the page URL. A tab's
            // first request comes before any page has started (pageUrl is still null).
            if (uri.contains((String) it2.next()) && (pageUrl == null || !pageUrl.contains(uri))) {
                System.currentTimeMillis();
                adBlockRules.cache.put(key, true);
                return AdBlockRules.EMPTY_RESPONSE;
            }
        }
        System.currentTimeMillis();
        // Misses are cached too, so each URL is checked against the rules at most once per page
        // while its cache entry exists.
        adBlockRules.cache.put(key, false);
        return null;
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        keyEvent.getAction();
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Objects.toString(webResourceRequest.getUrl());
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    public OpenAppDialog openAppDialog;

    /**
     * The WebResourceRequest overload's super call passes the URL string here, so all routing to
     * apps happens in this method.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String target;
        if ((!url.startsWith("http://") && !url.startsWith("https://") ) || url.startsWith("https://home.appvendor.example") || url.startsWith("https://links.appvendor.example")) {
            // URLs with this prefix are dropped without any prompt.
            if (url.startsWith("baidu")) {
                return true;
            }

            // The links host is replaced by the home host before it is offered to an app.
            if (url.startsWith("https://links.appvendor.example")) {
                target = "https://home.appvendor.example";
            } else {
                target = url;
            }
            ThirdAppOpenTask thirdAppOpenTask = new ThirdAppOpenTask(this, target);
            ThreadUtils.runOnMainThread(thirdAppOpenTask);
            return true;
        }
        // Records the URL on the owning tab and saves the tab through the view model before the
        // default handling.
        TabWebViewClient tabWebViewClient = (TabWebViewClient) this;
        tabWebViewClient.getOwner().getTab().setCurrentUrl(url);
        tabWebViewClient.getOwner().getViewModel().updateTab(tabWebViewClient.getOwner().getTab());
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
