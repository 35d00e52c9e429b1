package com.torvavel.browser.browser.blocker;

import com.torvavel.browser.BrowserApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the bundled "list" asset line by line and sorts each line into one of the rule sets.
 * Duplicates collapse because the targets are HashSets.
 */
public final class RuleLoader implements Runnable {
    public final AdBlockRules rules;

    public RuleLoader(AdBlockRules adBlockRules) {
        this.rules = adBlockRules;
    }

    /**
     * A read failure stops loading, and rules added before it remain in the sets.
     */
    @Override // java.lang.Runnable
    public final void run() {
        try {
            System.currentTimeMillis();
            InputStream open = BrowserApp.instance.getAssets().open("list");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Comment lines ("!") and exception rules ("@@") are skipped
                    if (!readLine.startsWith("!") && !readLine.startsWith("@@")) {
                        // For "||host" with no "^", everything after "||" becomes a domain rule.
                        if (readLine.startsWith("||")) {
                            int indexOf = readLine.indexOf("^");
                            if (indexOf < 0) {
                                this.rules.domainRules.add(readLine.substring(readLine.indexOf("||") + 2));
                            } else {
                                // The host is the text between "||" and the first "^". For
                                // example, "||ads.x^" with "^" last yields domain rule "ads.x".
                                String substring = readLine.substring(readLine.indexOf("||") + 2, readLine.indexOf("^"));
                                if (indexOf == readLine.length() - 1) {
                                    this.rules.domainRules.add(substring);
                                } else {
                                    // A "^" that is not last is kept only when followed directly
                                    // by "$". "||ads.x^$popup" yields popup rule "ads.x".
                                    int indexOf2 = readLine.indexOf("^$");
                                    if (indexOf2 >= 0) {
                                        // Option text after "^$"
                                        String substring2 = readLine.substring(indexOf2 + 2);
                                        // Only the exact options "popup" and "third-party" are
                                        // stored. Any other option, or a combined list such as
                                        // "popup,third-party", drops the line.
                                        if (substring2.equals("popup")) {
                                            this.rules.popupRules.add(substring);
                                        } else if (substring2.equals("third-party")) {
                                            this.rules.thirdPartyRules.add(substring);
                                        }
                                    }
                                }
                            }
                        } else if (readLine.contains("##")) {
                            this.rules.elementHideRules.add(readLine);
                        } else {
                            this.rules.domainRules.add(readLine);
                        }
                    }
                } else {
                    bufferedReader.close();
                    System.currentTimeMillis();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
