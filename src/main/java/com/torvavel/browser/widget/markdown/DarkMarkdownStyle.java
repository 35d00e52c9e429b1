/*
 * Dark theme for the markdown view, built by adding CSS rules on top of the library's GitHub style
 * after its constructor has run, with a bundled font registered as a named font face.
 */
package com.torvavel.browser.widget.markdown;

public final class DarkMarkdownStyle extends br.tiagohm.markdownview.css.styles.Github {
    public DarkMarkdownStyle() {
        super();

        // The font family "Regular" refers to the face registered at the end of the constructor
        // from the app's assets.
        addRule("body",
            "color: #FFF",
            "background-color:#333136",
            "padding: 0px",
            "font-size: 1rem",
            "margin-bottom: 0px",
            "font-family: " + "Regular");
        addRule(".container",
            "padding-right:0px",
            "padding-left:0px"
        );
        addRule("p",
            "margin:0"
        );
        addRule("table tr:nth-child(2n)", "background-color: #242126");
        addRule("html", "font-size: 100%");
        addRule("h1", "font-size: 1.4rem", "font-weight: 700", "margin-top: 0px");
        addRule("h2", "font-size: 1.2rem", "font-weight: 700", "margin-top: 0px");
        addRule("h3", "font-size: 1rem", "font-weight: 700", "margin-top: 0px");
        addRule("h4", "font-size: 1rem", "font-weight: 700");
        addRule("h5", "font-size: 1rem", "font-weight: 700");
        addRule("table", "width: 99%");
        addRule("table:not(:first-child)", "margin-top: 10px");
        // Only headings after the first element get a top margin, so a heading at the very top
        // keeps the zero margin set above.
        addRule("h1:not(:first-child)", "margin-top: 20px");
        addRule("h2:not(:first-child)", "margin-top: 20px");
        addRule("h3:not(:first-child)", "margin-top: 20px");
        // The shorthand sets a 10px top margin and zero on the other sides for every paragraph
        // except the first, which keeps margin 0.
        addRule("p:not(:first-child)", "margin: 10px 0 0");

        String[] fontSources = {
                "url('file:///android_asset/fonts/regular.ttf')"
        };

        addFontFace("Regular", "normal", "normal", "normal", fontSources);
    }
}
