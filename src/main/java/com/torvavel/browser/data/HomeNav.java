/*
 * Plain model for one home-screen entry with a name, URL, logo and style. The constructor chosen
 * sets the style: the no-arg and three-argument forms give STYLE_ITEM, the two-argument form gives
 * STYLE_TITLE, and the four-argument form takes any style. TITLE_MARK and TITLE_HISTORY hold the
 * labels for the bookmark and recent sections.
 */
package com.torvavel.browser.data;

public class HomeNav {

    private String name;
    private String url;
    private int    style;
    private String logo;

    public static int STYLE_ITEM = 0;
    public static int STYLE_TITLE = 1;
    public static int STYLE_HISTORY = 2;
    public static int STYLE_MARK = 3;

    public static String TITLE_MARK = "Bookmark";
    public static String TITLE_HISTORY = "Recent Open";

    public HomeNav() {
        style = STYLE_ITEM;
    }

    /**
     * Even though it takes a URL, this form marks the entry as a title rather than a clickable
     * item.
     */
    public HomeNav(String name, String url) {
        style = STYLE_TITLE;
        this.name = name;
        this.url = url;
    }

    public HomeNav(String name, String url, String logo) {
        style = STYLE_ITEM;
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public HomeNav(String name, String url, String logo, int style) {
        this.style = style;
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
