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

/**
 * The String overload of shouldOverrideUrlLoading casts this to TabWebViewClient, so http(s)
 * navigation needs that subclass.
 */
public class BrowserWebViewClient extends WebViewClient {
    public Context context;


    public BrowserWebViewClient(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
    }

    public static final int DEFAULT_FLAG = 0;
    /**
     * Run after every finished page. It reads the first iframe without checking that one exists.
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
    public String currentUrl;

    @Override
    public final void onFormResubmission(WebView webView, @NonNull Message message, Message message2) {
        Context context = webView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so one of the two messages is always sent.
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_title_resubmission);
        builder.setMessage(R.string.dialog_content_resubmission);
        // message2 is the resend message and message is the don't-resend one.
        builder.setPositiveButton(R.string.ok, new ResubmitConfirmListener(message2));
        builder.setNegativeButton(R.string.cancel, new ResubmitCancelListener(message));
        builder.create().show();
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        System.currentTimeMillis();
        webView.evaluateJavascript(this.injectedScript, new ScriptResultCallback());
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Page URL that the third-party checks in shouldInterceptRequest compare against.
        this.currentUrl = str;
        System.currentTimeMillis();
    }

    @Override
    public final void onReceivedSslError(WebView webView, @NonNull SslErrorHandler sslErrorHandler, SslError sslError) {
        Context context = webView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the handler always receives either proceed or cancel.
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
        if (AdBlockRules.instance == null) {
            AdBlockRules.instance = new AdBlockRules();
        }
        AdBlockRules adBlockRules = AdBlockRules.instance;
        String str = this.currentUrl;
        // A disabled blocker or empty domainRules skips every check, thirdPartyRules included.
        if (!adBlockRules.enabled || adBlockRules.domainRules.isEmpty()) {
            return null;
        }
        String uri = webResourceRequest.getUrl().toString();
        // A main-frame request is the page itself; it comes before onPageStarted sets its URL.
        if (webResourceRequest.isForMainFrame()) {
            str = uri;
        }
        // Earlier decisions per page and request URL are cached
        String key = str + " " + uri;
        if (adBlockRules.cache.containsKey(key)) {
            if (Boolean.TRUE.equals(adBlockRules.cache.get(key))) {
                return AdBlockRules.EMPTY_RESPONSE;
            }
            return null;
        }
        System.currentTimeMillis();
        Iterator it = adBlockRules.domainRules.iterator();
        while (it.hasNext()) {
            // Plain substring match on the full request URL, e.g. rule "ads." matches
            // ".../ads.js".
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
            // first request comes before any page has started (str is still null).
            if (uri.contains((String) it2.next()) && (str == null || !str.contains(uri))) {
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

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        String str2;
        // Non-http(s) schemes and the two vendor hosts go to the open-app prompt instead of
        // loading in the page.
        if ((!str.startsWith("http://") && !str.startsWith("https://") ) || str.startsWith("https://home.appvendor.example") || str.startsWith("https://links.appvendor.example")) {
            // URLs starting with "baidu" are swallowed with no prompt.
            if (str.startsWith("baidu")) {
                return true;
            }

            if (str.startsWith("https://links.appvendor.example")) {
                str2 = "https://home.appvendor.example";
            } else {
                str2 = str;
            }
            ThirdAppOpenTask thirdAppOpenTask = new ThirdAppOpenTask(this, str2);
            ThreadUtils.runOnMainThread(thirdAppOpenTask);
            // True stops the WebView from loading the URL itself.
            return true;
        }
        TabWebViewClient tabWebViewClient = (TabWebViewClient) this;
        // The tab's URL is stored and saved before the WebView loads it.
        tabWebViewClient.getOwner().getTab().setCurrentUrl(str);
        tabWebViewClient.getOwner().getViewModel().updateTab(tabWebViewClient.getOwner().getTab());
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
