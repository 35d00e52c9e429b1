/*
 * Gson TypeToken that captures the List<String> type so that a JSON array can be read back as a
 * list of strings.
 */
package com.torvavel.browser.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<String>> {
}
