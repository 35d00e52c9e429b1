/*
 * Process-wide static HashMaps that callers read and write directly: string lists and boolean
 * flags keyed by integer id, and object lists keyed by string.
 */
package com.torvavel.adlibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRegistry {
    public static final Map<Integer, List<String>> stringListsById = new HashMap<>();
    public static final Map<String, ArrayList<Object>> objectListsByKey = new HashMap<>();
    public static final Map<Integer, Boolean> booleanFlagsById = new HashMap<>();
}
