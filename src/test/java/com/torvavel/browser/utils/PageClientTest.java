/*
 * Drives the WebViewClient of the current tab directly, calling its callbacks by hand after a page
 * has been opened through LaunchActivity. open() starts the activity with a VIEW intent and waits
 * until the tab's web view has loaded that url. It then keeps the activity, the web view and the
 * app's client in fields for the test to use. Blocked requests get AdBlockRules.EMPTY_RESPONSE,
 * while requests that pass get null. Dialogs are found as the latest shown, and idle() runs their
 * clicks through before anything is checked.
 */
package com.torvavel.browser.utils;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.currentTab;
import static com.torvavel.browser.testsupport.Browsing.idle;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.webView;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.blocker.AdBlockRules;
import com.torvavel.browser.dialog.OpenAppDialog;
import com.torvavel.browser.testsupport.Browsing;
import com.torvavel.browser.widget.CustomWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the page's WebViewClient does: ad blocking, the SSL and resubmission dialogs, links to other apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class PageClientTest {

    @After
    public void noSavedTabs() {
        // Without this, the tabs one test leaves behind would be restored when the next test
        // starts.
        Browsing.clearTabs();
    }

    private LaunchActivity activity;
    private CustomWebView webView;
    private WebViewClient client;

    private void open(String url) {
        activity = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url))).get();
        // Polls because the page loads after background work. lastLoaded stays null while the tab
        // has no web view.
        await("the page", () -> url.equals(lastLoaded(activity)));
        webView = webView(activity);
        // The client comes from the shadow, so it is the one the app installed on this web view,
        // and every call below reaches the app's code.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void requestsMatchingTheListGetTheEmptyResponseOthersPass() {
        open("https://reader.example/article");
        // The rules load in the background. Waiting for one known domain rule and one known
        // third-party rule makes sure the list is in before any request is judged.
        await("the rules", () -> AdBlockRules.instance.domainRules.contains("ads.example.com")
                && AdBlockRules.instance.thirdPartyRules.contains("banner.example.net"));
        // The tab's first request comes before its page has started.
        assertSame(AdBlockRules.EMPTY_RESPONSE, client.shouldInterceptRequest(webView, request("https://banner.example.net/0.png")));
        // Sets the page that later requests are judged against. ads.example.com is blocked by the
        // domain rule and banner.example.net by the third-party rule.
        client.onPageStarted(webView, "https://reader.example/article", null);
        assertSame(AdBlockRules.EMPTY_RESPONSE, client.shouldInterceptRequest(webView, request("https://ads.example.com/b.js")));
        assertSame(AdBlockRules.EMPTY_RESPONSE, client.shouldInterceptRequest(webView, request("https://banner.example.net/1.png")));
        // cdn.reader.example matches no rule. The null result lets the WebView fetch the resource
        // itself.
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.reader.example/app.js")));
    }

    @Test
    public void aUrlBlockedOnOnePageIsNotBlockedAsThePageItself() {
        open("https://reader.example/story");
        await("the rules", () -> AdBlockRules.instance.thirdPartyRules.contains("banner.example.net"));
        client.onPageStarted(webView, "https://reader.example/story", null);
        // On reader.example the banner url is third party, so as a subresource it gets the empty
        // response.
        assertSame(AdBlockRules.EMPTY_RESPONSE, client.shouldInterceptRequest(webView, request("https://banner.example.net/offer", false)));
        // The user opens it: its main-frame request comes before its page starts.
        assertNull(client.shouldInterceptRequest(webView, request("https://banner.example.net/offer", true)));
        // Once banner.example.net is itself the started page, its own requests are no longer third
        // party, so the same url passes.
        client.onPageStarted(webView, "https://banner.example.net/offer", null);
        assertNull(client.shouldInterceptRequest(webView, request("https://banner.example.net/offer", false)));
    }

    @Test
    public void sslErrorDialogProceedsOrCancels() {
        open("https://secure.example/");
        List<String> answers = new ArrayList<>();
        // Records which of proceed or cancel each dialog button calls, in order.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        client.onReceivedSslError(webView, handler, null);
        // Positive is expected to proceed. Idling lets the first dialog finish before the second
        // error arrives.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        client.onReceivedSslError(webView, handler, null);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_content_ssl_error), shadowOf(second).getMessage().toString());
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The order shows that positive maps to proceed and negative to cancel.
        assertEquals(List.of("proceed", "cancel"), answers);
    }

    @Test
    public void formResubmissionDialogResendsOnOk() {
        open("https://form.example/");
        List<Integer> sent = new ArrayList<>();
        Handler target = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
            }
        };
        // WebViewClient passes the dontResend message first and the resend message second, here
        // what 1 and 2. OK must send only message 2, and idle() runs the handler before the check.
        client.onFormResubmission(webView, target.obtainMessage(1), target.obtainMessage(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(2), sent);
    }

    @Test
    public void nonHttpLinkAsksToOpenAnotherAppHttpLinkStaysInTheTab() {
        open("https://shop.example/");
        // true means the client takes over the market: link instead of letting the WebView load
        // it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.notes"));
        idle();
        Dialog prompt = latestDialog(OpenAppDialog.class);
        assertTrue(prompt != null && prompt.isShowing());
        // Clears activities started earlier, so the next started activity is the one the tap
        // produces.
        shadowOf(activity).clearNextStartedActivities();
        prompt.findViewById(R.id.tvAction).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.notes"), view.getData());
        assertFalse(prompt.isShowing());

        // false lets the WebView load the https link itself, and the tab's current url moves to
        // it.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://shop.example/cart"));
        assertEquals("https://shop.example/cart", currentTab(activity).getTab().getCurrentUrl());
    }

    private static WebResourceRequest request(String url) {
        return request(url, false);
    }

    /**
     * A minimal request where only the url and the main-frame flag vary. It is always a GET with
     * no headers, no redirect and no gesture.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
