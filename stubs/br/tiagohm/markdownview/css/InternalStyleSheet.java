// Stand-in for MarkdownView's InternalStyleSheet (JitPack-only library, not served here): CSS rules and font faces built in code.
package br.tiagohm.markdownview.css;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class InternalStyleSheet implements StyleSheet {
    private final Map<String, Map<String, String>> rules = new LinkedHashMap<>();
    private final Map<String, String> fontFaces = new LinkedHashMap<>();

    /** Adds declarations ("name: value") to a selector; a later value for the same name replaces the earlier one. */
    public void addRule(String selector, String... declarations) {
        Map<String, String> rule = rules.get(selector);
        if (rule == null) {
            rule = new LinkedHashMap<>();
            rules.put(selector, rule);
        }
        for (String declaration : declarations) {
            String[] parts = declaration.split(":", 2);
            if (parts.length == 2) rule.put(parts[0].trim(), parts[1].trim());
        }
    }

    public void addFontFace(String fontFamily, String fontStretch, String fontStyle, String fontWeight, String... src) {
        StringBuilder sb = new StringBuilder();
        sb.append("font-family:").append(fontFamily).append(";");
        sb.append("font-stretch:").append(TextUtils.isEmpty(fontStretch) ? "normal" : fontStretch).append(";");
        sb.append("font-style:").append(TextUtils.isEmpty(fontStyle) ? "normal" : fontStyle).append(";");
        sb.append("font-weight:").append(TextUtils.isEmpty(fontWeight) ? "normal" : fontWeight).append(";");
        sb.append("src:").append(TextUtils.join(",", src)).append(";");
        fontFaces.put(fontFamily, sb.toString());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String fontFace : fontFaces.values()) {
            sb.append("@font-face {").append(fontFace).append("}\n");
        }
        for (Map.Entry<String, Map<String, String>> rule : rules.entrySet()) {
            sb.append(rule.getKey()).append(" {");
            for (Map.Entry<String, String> declaration : rule.getValue().entrySet()) {
                sb.append(declaration.getKey()).append(":").append(declaration.getValue()).append(";");
            }
            sb.append("}\n");
        }
        return sb.toString();
    }

    @Override
    public String toHTML() {
        return "<style>\n" + this + "</style>\n";
    }
}
