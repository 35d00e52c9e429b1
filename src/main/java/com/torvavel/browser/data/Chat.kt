/*
 * Chat is a Room entity for one chat message that also serves as a row for a multi-type list
 * adapter. The persisted columns hold the author, time, content, flags and bot settings. The two
 * nested converters store the string list and the string map as JSON text. Fields marked @Ignore
 * hold display and animation state only in memory, so a Chat read back from the database has them
 * at their defaults.
 */
package com.torvavel.browser.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvavel.browser.utils.ChatBotHelper
import com.torvavel.browser.utils.gson.GsonHelper
import com.google.gson.reflect.TypeToken
import java.io.Serializable

@Entity
@TypeConverters(Chat.ListConverter::class, Chat.MapConverter::class)
open class Chat : MultiItemEntity, Serializable {

    class ListConverter {
        @TypeConverter
        fun listToString(list: List<String>?): String {
            // A null list is stored as an empty string, and stringToList turns an empty string
            // back into null, so null survives a round trip.
            if (list == null) return ""
            return GsonHelper.toJson(list)
        }

        @TypeConverter
        fun stringToList(str: String?): List<String>? {
            if (str.isNullOrEmpty()) return null
            return GsonHelper.fromJson(str, object : TypeToken<List<String>>(){}.type)
        }
    }

    class MapConverter {
        @TypeConverter
        fun mapToString(map: HashMap<String, String>?): String {
            if (map == null) return ""
            return GsonHelper.toJson(map)
        }

        @TypeConverter
        fun stringToMap(str: String?): HashMap<String, String>? {
            if (str.isNullOrEmpty()) return null
            return GsonHelper.fromJson(str, object : TypeToken<HashMap<String, String>>(){}.type)
        }
    }

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0 // 底层DB数据库内部ID

    var time: Long = 0 // 对话时间

    var name: String? = "Assistant"//作者名称

    var self: Boolean = false // 本人消息或者机器人Bot | ChatGPT消息

    var isBotTitle: Boolean = false // 是否是Bot标题渲染

    /**
     * The SQL default applies only to rows that get this column without a value, such as rows that
     * existed when the column was added; a Chat built in code starts with botId 0.
     */
    @ColumnInfo(defaultValue = "1")
    var botId: Int = 0

    @ColumnInfo(defaultValue = "1")
    var status: Int = 0 //正常、删除

    @ColumnInfo(defaultValue = "0")
    var isRunout: Boolean = false //默认否

    @ColumnInfo(defaultValue = "3")
    var gpt: Int = 0 //用户配置的gpt版本号

    var content: String? = "" // 对话内容

    @Ignore
    var fromChatLimit: Int = 1 // 用户是否超限额

    @Ignore
    var bindId: Long? = null // 绑定的聊天的bean id，用于标题绑定

    @Ignore
    var bindChatFrom: Chat? = null // 引用的子chat

    @Ignore
    var bindChatTo: Chat? = null // 要引用的父chat

    @Ignore
    var fromBot: ChatBot? = null // 仅作显示，null直接使用默认Bot显示
        get() {
            return field ?: ChatBotHelper.getDefaultBot()
        }

    @Ignore
    var fakeAnim = false

    @Ignore
    var isSpeaking = false

    @Ignore
    var isFirstResponse = false

    @Ignore
    var lastRespondTime: Long = 0

    @Ignore
    var isGenerate = false

    @Ignore
    var isProcessing = false

    @Ignore
    var failedAndDelete = false

    @Ignore
    var finishAnimAndJumpSubs = false

    var chatParam: HashMap<String, String>? = null

    var botGuide: List<String>? = null

    fun getGptStr(): String {
        // Only gpt equal to 3 gives "GPT 3.5"; every other value, including 0, gives "GPT 4".
        return if (gpt == 3) "GPT 3.5" else "GPT 4"
    }

    override val itemType: Int
        get() {
            // The checks run in order, so a bound chat is TYPE_BOUND even when self is true, and a
            // self message is TYPE_TO even when isRunout is true.
            return if (bindId != null) TYPE_BOUND
            else if (self) TYPE_TO
            else if (isRunout) TYPE_INVALID
            else TYPE_FROM
        }

    fun getBotColor(): Int {
        return (fromBot ?: ChatBotHelper.getDefaultBot()).getBotColor()
    }

    fun getBotIcon(): Int {
        return (fromBot ?: ChatBotHelper.getDefaultBot()).getBotIcon()
    }

    companion object {
        const val TYPE_TO = 0
        const val TYPE_BOUND = 1
        const val TYPE_FROM = 2
        const val TYPE_INVALID = 3

        const val STATUS_DELETE = -1

        const val SEND_STATUS_SENDING = 1
        const val SEND_STATUS_SENT = 2
        const val SEND_STATUS_FAILED = 3
        const val SEND_STATUS_NEED_RESEND = 4
    }
}
