/*
 * Reads the asset named "list" line by line and sorts each rule into the sets of the given
 * AdBlockRules. Lines starting with "||" are split into a host and an optional "$" option, lines
 * holding "##" become element-hiding rules, and the rest are kept as domain rules. As a Runnable
 * it can be run off the main thread, and the sets fill while the file is read.
 */
package com.torvavel.browser.browser.blocker;

import com.torvavel.browser.BrowserApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class RuleLoader implements Runnable {
    public final AdBlockRules rules;

    public RuleLoader(AdBlockRules adBlockRules) {
        this.rules = adBlockRules;
    }

    @Override
    public final void run() {
        try {
            System.currentTimeMillis();
            // Needs BrowserApp.instance to be set before run is called.
            InputStream input = BrowserApp.instance.getAssets().open("list");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // Comment lines ("!") and exception rules ("@@") are skipped
                    if (!line.startsWith("!") && !line.startsWith("@@")) {
                        if (line.startsWith("||")) {
                            int caret = line.indexOf("^");
                            // A "||" line with no caret keeps everything after the "||" as a
                            // domain rule, path or options included.
                            if (caret < 0) {
                                this.rules.domainRules.add(line.substring(line.indexOf("||") + 2));
                            } else {
                                // The host is the text between "||" and the first caret; for
                                // "||host^$popup" that is "host".
                                String host = line.substring(line.indexOf("||") + 2, line.indexOf("^"));
                                // A caret at the very end, as in "||host^", blocks the whole host.
                                if (caret == line.length() - 1) {
                                    this.rules.domainRules.add(host);
                                } else {
                                    // Text after a caret that is not "^$", such as "||host^/path",
                                    // is dropped.
                                    int optionStart = line.indexOf("^$");
                                    if (optionStart >= 0) {
                                        // Option text after "^$"
                                        String option = line.substring(optionStart + 2);
                                        // The option has to match exactly, so a combined option
                                        // such as "popup,third-party" adds nothing.
                                        if (option.equals("popup")) {
                                            this.rules.popupRules.add(host);
                                        } else if (option.equals("third-party")) {
                                            this.rules.thirdPartyRules.add(host);
                                        }
                                    }
                                }
                            }
                        } else if (line.contains("##")) {
                            // The whole line, selector and all, is stored as written.
                            this.rules.elementHideRules.add(line);
                        } else {
                            // Every other line, blank ones included, is stored as written as a
                            // domain rule.
                            this.rules.domainRules.add(line);
                        }
                    }
                } else {
                    bufferedReader.close();
                    System.currentTimeMillis();
                    return;
                }
            }
        } catch (IOException e) {
            // A read failure ends loading, and the rules added before it stay in the sets.
            e.printStackTrace();
        }
    }
}
