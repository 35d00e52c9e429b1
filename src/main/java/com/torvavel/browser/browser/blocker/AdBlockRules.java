/*
 * Holds the ad-block state shared across the app: a static instance slot, one prebuilt empty
 * response, four rule sets that RuleLoader fills, a cache map and an enabled flag.
 */
package com.torvavel.browser.browser.blocker;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;

public final class AdBlockRules {
    public static AdBlockRules instance;
    /**
     * One response with an empty UTF-8 plain-text body; its body stream is created only once, when
     * the class loads.
     */
    public static final WebResourceResponse EMPTY_RESPONSE = new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8)));
    /**
     * Filled by RuleLoader with hosts from "||host" and "||host^" lines and with every plain line
     * that lacks "##".
     */
    public final HashSet domainRules = new HashSet();
    public final HashSet elementHideRules = new HashSet();
    public final HashSet popupRules = new HashSet();
    public final HashSet thirdPartyRules = new HashSet();
    public final HashMap cache = new HashMap();
    public boolean enabled = true;
}
