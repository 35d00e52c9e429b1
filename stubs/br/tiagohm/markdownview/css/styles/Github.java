// Stand-in for MarkdownView's Github style (JitPack-only library, not served here): GitHub-like base rules that app styles extend and override.
package br.tiagohm.markdownview.css.styles;

import br.tiagohm.markdownview.css.InternalStyleSheet;

public class Github extends InternalStyleSheet {
    public Github() {
        addRule("body", "font-family: -apple-system, sans-serif", "font-size: 16px", "line-height: 1.5",
                "color: #24292e", "background-color: #fff", "word-wrap: break-word");
        addRule(".container", "padding-right: 15px", "padding-left: 15px");
        addRule("h1, h2, h3, h4, h5, h6", "margin-top: 24px", "margin-bottom: 16px", "font-weight: 600", "line-height: 1.25");
        addRule("h1, h2", "padding-bottom: 0.3em", "border-bottom: 1px solid #eaecef");
        addRule("p, blockquote, ul, ol, dl, table, pre", "margin-top: 0", "margin-bottom: 16px");
        addRule("ul, ol", "padding-left: 2em");
        addRule("a", "color: #0366d6", "text-decoration: none");
        addRule("img", "max-width: 100%");
        addRule("hr", "height: 0.25em", "margin: 24px 0", "background-color: #e1e4e8", "border: 0");
        addRule("blockquote", "padding: 0 1em", "color: #6a737d", "border-left: 0.25em solid #dfe2e5", "margin-left: 0");
        addRule("code", "padding: 0.2em 0.4em", "font-size: 85%", "background-color: rgba(27,31,35,0.05)",
                "border-radius: 3px", "font-family: monospace");
        addRule("pre", "padding: 16px", "overflow: auto", "font-size: 85%", "line-height: 1.45",
                "background-color: #f6f8fa", "border-radius: 3px");
        addRule("pre code", "padding: 0", "background-color: transparent", "font-size: 100%");
        addRule("table", "display: block", "overflow: auto", "border-collapse: collapse", "border-spacing: 0");
        addRule("table th, table td", "padding: 6px 13px", "border: 1px solid #dfe2e5");
        addRule("table th", "font-weight: 600");
        addRule("table tr", "border-top: 1px solid #c6cbd1");
        addRule("table tr:nth-child(2n)", "background-color: #f6f8fa");
    }
}
