/*
 * Per-bot settings kept in PrefsHelper. A JSON list of ChatBotConfig is stored under
 * "bot_config_<id>" and selected values under "config_select_<id>_<key>"; for example, bot 3 with
 * key "model" uses "config_select_3_model".
 */
package com.torvavel.browser.utils

import android.text.TextUtils
import com.torvavel.browser.data.ChatBotConfig
import com.torvavel.browser.utils.gson.GsonHelper
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object BotConfigCache {
    fun loadBotConfigs(botID: Int): List<ChatBotConfig>? {
        val botConfigContent = PrefsHelper.getInstance().getString("bot_config_$botID")
        // An empty stored string returns null, and so does a Gson failure, which is caught and
        // printed.
        if (!TextUtils.isEmpty(botConfigContent)) {
            try {
                // TypeToken keeps the List element type, which erasure would otherwise lose for
                // Gson.
                val itemType: Type = object : TypeToken<List<ChatBotConfig>>() {}.type
                return GsonHelper.fromJson(botConfigContent, itemType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun getSelectedConfig(botID: Int, configKey: String): String {
        val key = "config_select_" + botID + "_" + configKey
        return PrefsHelper.getInstance().getString(key)
    }

    fun saveSelectedConfig(botID: Int, configKey: String, value: String) {
        PrefsHelper.getInstance().putString("config_select_" + botID + "_" + configKey, value)
    }
}
