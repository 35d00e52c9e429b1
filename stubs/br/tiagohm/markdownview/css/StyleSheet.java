// Stand-in for MarkdownView's StyleSheet (JitPack-only library, not served here): CSS that MarkdownView puts in the page head.
package br.tiagohm.markdownview.css;

public interface StyleSheet {
    String toHTML();
}
