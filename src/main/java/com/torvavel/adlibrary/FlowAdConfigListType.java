/*
 * Gson TypeToken subclass that captures the generic type List of FlowAdNewConfig, so JSON arrays
 * can deserialize into it.
 */
package com.torvavel.adlibrary;

import com.torvavel.linearflow.data.FlowAdNewConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FlowAdConfigListType extends TypeToken<List<? extends FlowAdNewConfig>> {
}
