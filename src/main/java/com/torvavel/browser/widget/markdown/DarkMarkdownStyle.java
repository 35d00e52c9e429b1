package com.torvavel.browser.widget.markdown;

import android.text.TextUtils;

public final class DarkMarkdownStyle extends br.tiagohm.markdownview.css.styles.a {
    public DarkMarkdownStyle() {
        super();

        b("body",
            "color: #FFF",
            "background-color:#333136",
            "padding: 0px",
            "font-size: 1rem",
            "margin-bottom: 0px",
            "font-family: " + "Regular");
        b(".container",
            "padding-right:0px",
            "padding-left:0px"
        );
        b("p",
            "margin:0"
        );
        // Every even table row gets the darker background.
        b("table tr:nth-child(2n)", "background-color: #242126");
        b("html", "font-size: 100%");
        // These headings start with no top margin. The :not(:first-child) rules below have higher
        // specificity and give every later heading 20px.
        b("h1", "font-size: 1.4rem", "font-weight: 700", "margin-top: 0px");
        b("h2", "font-size: 1.2rem", "font-weight: 700", "margin-top: 0px");
        b("h3", "font-size: 1rem", "font-weight: 700", "margin-top: 0px");
        b("h4", "font-size: 1rem", "font-weight: 700");
        b("h5", "font-size: 1rem", "font-weight: 700");
        b("table", "width: 99%");
        b("table:not(:first-child)", "margin-top: 10px");
        b("h1:not(:first-child)", "margin-top: 20px");
        b("h2:not(:first-child)", "margin-top: 20px");
        b("h3:not(:first-child)", "margin-top: 20px");
        // This overrides margin:0 from the plain p rule for every paragraph after the first, again
        // by specificity.
        b("p:not(:first-child)", "margin: 10px 0 0");

        String[] string = {
                "url('file:///android_asset/fonts/regular.ttf')"
        };

        if (!TextUtils.isEmpty("Regular")) {
            StringBuilder s = new StringBuilder();
            s.append("font-family:").append("Regular").append(";");

            s.append("font-stretch:").append(TextUtils.isEmpty("normal") ? "normal" : "normal").append(";");

            s.append("font-style:").append(TextUtils.isEmpty("normal") ? "normal" : "normal").append(";");

            s.append("font-weight:").append(TextUtils.isEmpty("normal") ? "normal" : "normal").append(";");

            s.append("src:");

            // Entries are comma-joined with none after the last. A single entry gives
            // "src:url(...);".
            for (int i = 0, l = string.length; i < l; i++) {
                s.append(string[i]);
                if (i < l - 1) s.append(",");
            }

            s.append(";");

            b.put("Regular", s.toString());
        }
    }
}
