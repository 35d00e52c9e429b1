/*
 * Holds one shared Gson that registers StringAdapterFactory and is built lazily on the first
 * getGson call. fromJson, toJson and the Any? extension all go through getGson, so they share its
 * adapters.
 */
package com.torvavel.browser.utils.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

class GsonHelper {

    companion object {

        @JvmField
        var gson: Gson? = null

        @JvmStatic
        @Synchronized
        fun getGson(): Gson {
            // gson is a public field, so a value assigned from outside is returned here as is and
            // never rebuilt.
            if (gson == null) {
                val builder = GsonBuilder()
                builder.registerTypeAdapterFactory(StringAdapterFactory())
                gson = builder.create()
            }
            return gson!!
        }

        @JvmStatic
        fun <T> fromJson(json: String?, type: Type?): T? {
            return getGson().fromJson<T>(json, type)
        }

        @JvmStatic
        fun toJson(value: Any?): String {
            return getGson().toJson(value)
        }
    }
}

fun Any?.toJson(): String = GsonHelper.toJson(this)
