/*
 * Builds an OkHttpClient with OkHttp's default settings, since no builder option is set, and
 * passes it through com.bumptech.glide.integration.okhttp3.b.a to registry.h, keyed by
 * InputStream.
 */
package com.torvavel.browser.utils.okhttp

import android.content.Context
import com.bumptech.glide.c
import com.bumptech.glide.h
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import okhttp3.OkHttpClient

class OkHttpGlideModule : AppGlideModule() {
    override fun b(context: Context?, glide: c?, registry: h) {
        val builder = OkHttpClient.Builder()

        val client: OkHttpClient = builder.build()

        registry.h(
            InputStream::class.java,
            com.bumptech.glide.integration.okhttp3.b.a(client)
        )
    }
}
