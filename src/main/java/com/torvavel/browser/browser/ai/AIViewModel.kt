/*
 * Runs an AI chat screen. It stores user messages and bot replies in the local database, sends
 * questions to a remote chat service, and reports every change through LiveData. Questions go out
 * either as a server-sent event stream or as a single form POST. A send stores the user row as
 * sending and posts a placeholder reply. It then fills that same reply Chat object as text
 * arrives, inserts it, and marks the user row sent or failed. Bot lists, recent bots and per-bot
 * config options are shown from cached data first and then refreshed over HTTP.
 */
package com.torvavel.browser.browser.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.DefaultFlags
import com.torvavel.browser.base.BaseViewModel
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.dao.AppDatabase
import com.torvavel.browser.data.ApiResponse
import com.torvavel.browser.data.Chat
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.data.ChatBotConfig
import com.torvavel.browser.data.ChatBotConfigValue
import com.torvavel.browser.data.ChatBotItem
import com.torvavel.browser.data.ChatGroup
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.BotConfigCache
import com.torvavel.browser.utils.ChatBotHelper
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.browser.utils.ThreadUtils
import com.torvavel.browser.utils.gson.GsonHelper
import com.torvavel.linearflow.SignInterceptor
import com.torvavel.linearflow.gson.FlowUtils
import com.torvavel.linearflow.okhttp.FlowOKCallback
import com.torvavel.linearflow.okhttp.FlowResponse
import com.google.android.gms.common.util.CollectionUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject

/**
 * Holds no Android context of its own. Database access goes through AppDatabase.db and preferences
 * through PrefsHelper, so most methods must be called off the main thread unless noted.
 */
class AIViewModel : BaseViewModel() {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this class. sendChat
         * and resendChat refuse to start while it is true. The stream's stop, close and failure
         * callbacks clear it, as do both callbacks of chatTo.
         */
        @JvmField
        var isGenerating = false
    }

    /**
     * Starts at 3. Its value is written into the gpt field of stored user messages and of the
     * welcome row, and it picks the GPT3 or GPT4 analytics event in sendChat. The request itself
     * picks "3" or "4" from the subscription state instead.
     */
    var gptTypeLiveData = MutableLiveData<Int>(3)

    /**
     * Receives whole lists: the history page from loadChatHistory, or the single welcome row from
     * initDefaultChat.
     */
    var chatListLiveData = MutableLiveData<List<Chat>>()

    // 响应返回
    var responseChatLiveData = MutableLiveData<Chat>()

    /**
     * Set to the bot whose history was loaded, or to the default bot when that id is unknown.
     */
    var currentBot = MutableLiveData<ChatBot>()

    /**
     * Filled by both handleBotList and getRecentBotList, so whichever posts last replaces the
     * other's list.
     */
    private val _botListLiveData = MutableLiveData<List<ChatBotItem>>()
    val botListLiveData: MutableLiveData<List<ChatBotItem>>
        get() = _botListLiveData

    private val _botConfigListLiveData = MutableLiveData<List<ChatBotConfig>>()
    val botConfigListLiveData: MutableLiveData<List<ChatBotConfig>>
        get() = _botConfigListLiveData

    /**
     * Each throttled partial answer from the stream is appended here. debugTriggerResult replays
     * these snapshots one by one.
     */
    private val debugResultList = ArrayList<String>()
    /**
     * Toggles in debugTriggerResult between showing the next snapshot and blanking the content.
     */
    private var hasData = false
    /**
     * Points at the last reply Chat that the stream posted. debugTriggerResult overwrites its
     * content.
     */
    private var debugChat: Chat = Chat()

    /**
     * Flattens groups into one list where a type-1 item with a null bot acts as a header and
     * type-0 items carry bots. Example: groups [A(2), B(1), C(3)] give header B, B's bot, header
     * C, C's three bots and a trailing header with an empty name. With two favorite ids, a
     * "Favorite" header and those two items are put in front.
     */
    private fun handleBotList(groups: List<ChatGroup>) {
        // The first group is left out of the list
        val botGroups = groups.filterIndexed { index, _ -> index != 0 }

        val botList = arrayListOf<ChatBotItem>()
        botGroups.forEach {
            val subList = it.bots.map { bot ->
                ChatBotItem(it.bots.size, bot, it.groupName, 0)
            }.toMutableList()

            // The header goes in front of the group's bots. Bot items carry the group size as
            // their first argument, and the header carries 1.
            subList.add(0, ChatBotItem(1, null, it.groupName, 1))
            botList.addAll(subList)
        }

        val botItem = botList.toMutableList()
        botItem.add(
            ChatBotItem(1, null, "", 1)
        )


        // A null result means no favorites row is added. An id that findBotById cannot resolve
        // still becomes an item, with a null bot.
        val favoriteIds = ChatBotHelper.loadFavoriteBotIds()

        var favoriteList: List<ChatBotItem>? = null
        if (favoriteIds != null) {
            favoriteList = favoriteIds.map {
                val chatBot = ChatBotHelper.findBotById(it)
                return@map ChatBotItem(
                    favoriteIds.size,
                    chatBot,
                    "",
                    0
                )
            }
        }


        // The favorites are inserted at 0 first and the header is inserted at 0 afterwards, so the
        // header ends up above them.
        if (favoriteList != null && favoriteList.isNotEmpty()) {
            botItem.addAll(0, favoriteList)
            botItem.add(
                0, ChatBotItem(1, null, "Favorite", 1)
            )
        }

        _botListLiveData.postValue(botItem)
    }

    private fun chatLog(msg: String) {
        DefaultFlags.LogDebug
    }


    /**
     * Streams one question over server-sent events. The reply is built in the gptResponse object,
     * which is posted immediately as a placeholder, updated as events arrive, and stored when the
     * stream ends. The listener callbacks run on OkHttp's threads, so all LiveData updates use
     * postValue and database calls happen on those threads.
     */
    private fun chatStreamTo(
        relativeChat: Chat,
        bot: ChatBot,
        content: String,
        chatParam: HashMap<String, String>? = null
    ) {
        isGenerating = true

        SubscribeRepository.hasActivePurchase

        val builder = FormBody.Builder()
        builder.add("format", "markdown")
        builder.add("message", content)

        // A purchase sends "4", and no purchase sends "3". The same test later sets
        // gptResponse.gpt, so the request and the stored reply agree.
        if (SubscribeRepository.hasActivePurchase) {
            builder.add("gpt", "4")
        } else {
            builder.add("gpt", "3")
        }
        builder.add("bot", bot.id.toString())
        // The optional parameters travel as one JSON string in a single "param" field.
        chatParam?.let {
            builder.add("param", GsonHelper.toJson(it))
        }

        val body = builder.build()

        val request: Request = Request.Builder().post(body).url("https://res.chatapi.example:8090/gpt/stream")
            .cacheControl(CacheControl.FORCE_NETWORK).header("Accept", "text/event-stream")
            .header("Connection", "close")
            .build()

        // Read once before the request. While it is empty, the first completed reply is flagged
        // isFirstResponse and fakeAnim, and its database id is saved under this key. From then on
        // no reply gets these flags.
        val firstGPTResponseCompleted =
            PrefsHelper.getInstance().getString("first_response_id")


        val gptResponse = Chat()
        gptResponse.self = false
        gptResponse.fromBot = bot
        gptResponse.botId = bot.id
        gptResponse.name = bot.name
        gptResponse.time = System.currentTimeMillis()
        // This random id is only a temporary key for the placeholder. It is replaced by the
        // database id once the reply is inserted.
        gptResponse.id = Random(Int.MAX_VALUE.toLong()).nextInt().toLong()
        gptResponse.gpt = if (SubscribeRepository.hasActivePurchase) {
            4
        } else {
            3
        }
        gptResponse.chatParam = chatParam
        // The reply takes the user message's bindId, which ties the placeholder and the final row
        // to the question.
        gptResponse.bindId = relativeChat.bindId //尝试绑定发送的消息id
        gptResponse.content = "Generating answers for you…"
        gptResponse.isGenerate = true
        gptResponse.isProcessing = false
        responseChatLiveData.postValue(gptResponse)
        // A StringBuffer is used here because every event is appended to it, and the full text so
        // far is copied into content after each event.
        val resultBuilder = StringBuffer()

        // HTTP/1.1 is forced for the event stream. The request is signed by
        // SignInterceptor.signRequest before it is opened.
        val okHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(true)
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(5, 60, TimeUnit.SECONDS))

        val eventSourceFactory = EventSources.createFactory(
            okHttpClient.protocols(CollectionUtils.listOf(Protocol.HTTP_1_1)).build()
        )
        eventSourceFactory.newEventSource(SignInterceptor.signRequest(request),
            object : EventSourceListener() {
                override fun onClosed(eventSource: EventSource) {
                    super.onClosed(eventSource)
                    isGenerating = false

                    chatLog("onClosed")
                }

                override fun onEvent(
                    eventSource: EventSource, id: String?, type: String?, data: String
                ) {
                    super.onEvent(eventSource, id, type, data)

                    chatLog("onEvent:${data} type:$type")

                    // The "stop" event ends the answer. The last throttled post may have skipped
                    // recent chunks, but content already holds the full text, so this post
                    // delivers it.
                    if ("stop" == type) {
                        SubscribeRepository.hasActivePurchase
                        isGenerating = false
                        //标记回复结束
                        gptResponse.isGenerate = false
                        gptResponse.isProcessing = false
                        if (firstGPTResponseCompleted.isNullOrEmpty()) {
                            gptResponse.isFirstResponse = true
                            gptResponse.fakeAnim = true
                        }
                        responseChatLiveData.postValue(gptResponse)


                        //标记当前Chat as success
                        val dataDao = AppDatabase.db.dataDao()


                        //插入AI Chat
                        gptResponse.id = 0
                        val id = dataDao.insertChat(gptResponse)
                        gptResponse.id = id
                        if (firstGPTResponseCompleted.isNullOrEmpty()) {
                            PrefsHelper.getInstance().putString(
                                "first_response_id",
                                (id).toString()
                            )
                        }

                        relativeChat.status = Chat.SEND_STATUS_SENT
                        dataDao.updateChat(relativeChat)

                    } else {
                        // An "o:" prefix is removed before the chunk is appended. Example: data
                        // "o:Hel" then "lo" gives content "Hello".
                        val gptContent = if (data.startsWith("o:")) {
                            data.removePrefix("o:")
                        } else {
                            data
                        }
                        resultBuilder.append(gptContent)

                        gptResponse.isProcessing = true
                        gptResponse.content = resultBuilder.toString()

                        // Posts are limited to one per 50 ms. Example: after a post at 1000 ms,
                        // chunks at 1020 and 1040 ms only update content, and a chunk at 1060 ms
                        // posts the accumulated text.
                        if (System.currentTimeMillis() - gptResponse.lastRespondTime >= 50) {
                            gptResponse.lastRespondTime = System.currentTimeMillis()

                            debugResultList.add(gptResponse.content ?: "")


                            chatLog("onEvent content:${gptResponse.content}")

                            debugChat = gptResponse
                            responseChatLiveData.postValue(gptResponse)
                        }
                    }
                }


                // This handles both transport errors and non-success responses.
                override fun onFailure(
                    eventSource: EventSource, t: Throwable?, response: Response?
                ) {
                    super.onFailure(eventSource, t, response)
                    try {
                        // A failure that arrives with a 200 response is handled like a normal
                        // stop: the user row becomes sent and the reply is stored with the same
                        // first-reply handling.
                        if (response != null && response.code == 200) {
                            //本地标记成功
                            relativeChat.status = Chat.SEND_STATUS_SENT
                            val dataDao = AppDatabase.db.dataDao()
                            dataDao.updateChat(relativeChat)
                            if (firstGPTResponseCompleted.isNullOrEmpty()) {
                                gptResponse.isFirstResponse = true
                                gptResponse.fakeAnim = true
                            }
                            gptResponse.isGenerate = false
                            gptResponse.isProcessing = false
                            responseChatLiveData.postValue(
                                gptResponse
                            )

                            //插入AI Chat
                            gptResponse.id = 0
                            val id = dataDao.insertChat(gptResponse)
                            gptResponse.id = id

                            if (firstGPTResponseCompleted.isNullOrEmpty()) {
                                PrefsHelper.getInstance().putString(
                                    "first_response_id",
                                    id.toString()
                                )
                            }
                        } else {
                            //本地标记失败
                            relativeChat.status = Chat.SEND_STATUS_FAILED
                            val dataDao = AppDatabase.db.dataDao()
                            dataDao.updateChat(relativeChat)

                            // The failed user row is posted first. The reply is flagged
                            // failedAndDelete 500 ms later, so postValue cannot merge the two
                            // updates.
                            responseChatLiveData.postValue(relativeChat)

                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    gptResponse.isGenerate = false
                                    gptResponse.failedAndDelete = true
                                    responseChatLiveData.postValue(gptResponse)
                                }, 500
                            )


                            // Either message may be null, for example when no response arrived.
                            // Both go into the "SendFailed_View" analytics event.
                            val bundle = Bundle()
                            bundle.putString("throwable", t?.message)
                            bundle.putString("response", response?.message)

                            FirebaseAnalytics.getInstance(BrowserApp.instance)
                                .logEvent(
                                    "SendFailed_View",
                                    bundle
                                )
                        }

                        isGenerating = false

                        chatLog("onFailure:${response?.message}")
                        chatLog("onFailure:${t?.message}")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The user row is marked sent as soon as the stream opens, before any text
                // arrives.
                override fun onOpen(eventSource: EventSource, response: Response) {
                    super.onOpen(eventSource, response)
                    chatLog("onOpen:$eventSource \nresponse:${response} \nheaders:${response.headers}")
                    relativeChat.status = Chat.SEND_STATUS_SENT
                    AppDatabase.db.dataDao().updateChat(relativeChat)
                    responseChatLiveData.postValue(gptResponse)
                }
            })
    }

    /**
     * Builds up to 10 recent bots, newest stored id first. Example: ids [3, 5, 3, 7] reverse to
     * [7, 3, 5, 3], distinct gives [7, 3, 5], and ids with no known bot are dropped before
     * take(10). Each item has count 1 and no group name.
     */
    fun getRecentBotList() {
        val recentBotIds = ChatBotHelper.loadRecentBotIds()?.toMutableList() ?: mutableListOf()

        if (recentBotIds.size > 1) {
            recentBotIds.reverse()
        }

        val recentBots = recentBotIds.distinct().map {
            val chatBot = ChatBotHelper.findBotById(it)
            return@map if (chatBot != null) {
                ChatBotItem(1, chatBot, "", 0)
            } else {
                null
            }
        }.filterNotNull().take(10)

        _botListLiveData.postValue(
            recentBots
        )
    }

    /**
     * Shows the saved groups first. It stops there only when ChatBotHelper.hasBotList is true, and
     * otherwise also fetches fresh groups. A network failure is ignored and leaves the cached list
     * in place.
     */
    fun getBotGroupList() {
        val cacheGroups = ChatBotHelper.readSavedGroups()
        if (cacheGroups != null && cacheGroups.isNotEmpty()) {
            handleBotList(ChatBotHelper.readSavedGroups()!!)
            if (ChatBotHelper.hasBotList) {
                return
            }
        }

        val getCatesRequest: Request =
            Request.Builder().get().url("https://res.chatapi.example/groupBots")
                .build()

        BrowserApp.getHttpClient().newCall(getCatesRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {

                if (response.isSuccessful) {
                    val result = response.body?.string()
                    if (result != null) {
                        try {
                            val groupsResponse =
                                GsonHelper.fromJson<Any>(
                                    result,
                                    object : TypeToken<ApiResponse<List<ChatGroup>>>() {}.type
                                ) as ApiResponse<List<ChatGroup>>

                            // Only code 0 counts as success. Those groups replace the saved copy
                            // and rebuild the list. Other codes and parse errors change nothing.
                            if (groupsResponse.code == 0) {
                                val groups = groupsResponse.data
                                ChatBotHelper.saveGroups(groups)
                                handleBotList(groups)
                            }
                        } catch (e: Exception) {
                            e.toString()
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }


    /**
     * Sends a stored message again through the stream. The message is bound to itself so the new
     * reply attaches to it. Nothing is sent when fromBot is null, and an empty string is sent when
     * content is null.
     */
    fun resendChat(chat: Chat) {
        if (isGenerating) {
            AndroidUtils.showToast("Generating answers for you")
            return
        }
        chat.bindId = chat.id
        chat.bindChatTo = chat
        if (chat.fromBot != null) {
            chatStreamTo(chat, chat.fromBot!!, chat.content ?: "", chat.chatParam)
        }
    }

    /**
     * Deletes softly: the row stays in the database with STATUS_DELETE.
     */
    suspend fun deleteChat(chat: Chat) = withContext(Dispatchers.IO) {
        chat.status = Chat.STATUS_DELETE
        AppDatabase.db.dataDao().updateChat(chat)
        return@withContext
    }

    /**
     * Looks up the row whose id is one less than this chat's. It returns the earlier message only
     * when ids are consecutive, and null when no such row exists.
     */
    suspend fun getPreChat(chat: Chat): Chat? = withContext(Dispatchers.IO) {

        AppDatabase.db.dataDao().getChatById(chat.id - 1)?.also {
            ChatBotHelper.bindChatBot(it)
        }
    }

    /**
     * Queries the database on the caller's thread, across all bots.
     */
    fun getLastBotChat(): Chat? {
        return AppDatabase.db.dataDao().latestChat
    }

    fun getLastBotChat(botId: Int): Chat? {
        return AppDatabase.db.dataDao().getLatestChatByBotId(botId)
    }

    /**
     * Checks for any stored chat at all, not one for this bot. If a chat exists, the bot's page is
     * loaded on a background thread. The callback runs on the main thread 500 ms after the list is
     * posted, and currentBot is posted last.
     */
    fun loadChatHistory(botId: Int, callback: (() -> Unit)? = null) {
        if (getLastBotChat() != null) {
            ThreadUtils.executeInBackground {
                val chatPageByBotId = AppDatabase.db.dataDao().getChatPageByBotId(botId)

                // The page is reversed in place, then rows with isRunout are left out.
                chatPageByBotId.reverse()
                val mutableList = chatPageByBotId.filter {
                    !it.isRunout
                }.toMutableList()
                // dropWhile with an always-true predicate visits every element. The discarded
                // result does not matter, because bindChatBot changes the same Chat objects that
                // the posted list holds.
                mutableList.toMutableList().dropWhile { chat ->
                    ChatBotHelper.bindChatBot(chat)
                    true
                }

                chatListLiveData.postValue(mutableList)

                Thread.sleep(500)
                ThreadUtils.runOnMainThread {
                    callback?.invoke()
                }

                val findBotById = ChatBotHelper.findBotById(botId)
                currentBot.postValue(findBotById ?: ChatBotHelper.getDefaultBot())
            }
        } else {
            initDefaultChat()
            // The welcome row is stored now, so this loads the asked bot and runs the callback.
            loadChatHistory(botId, callback)
        }
    }

    /**
     * Sends a question as one plain POST and receives the whole answer in a single response. The
     * placeholder, form fields and first-reply handling match chatStreamTo. This path sets
     * isGenerating but never checks it.
     */
    fun chatTo(
        relativeChat: Chat,
        bot: ChatBot,
        message: String,
        chatParam: HashMap<String, String>? = null
    ) {
        isGenerating = true
        SubscribeRepository.hasActivePurchase

        val gptResponse = Chat()
        gptResponse.self = false
        gptResponse.fromBot = bot
        gptResponse.botId = bot.id
        gptResponse.name = bot.name
        gptResponse.time = System.currentTimeMillis()
        gptResponse.id = Random(Int.MAX_VALUE.toLong()).nextInt().toLong()
        gptResponse.gpt = if (SubscribeRepository.hasActivePurchase) {
            4
        } else {
            3
        }
        gptResponse.chatParam = chatParam
        gptResponse.bindId = relativeChat.bindId //尝试绑定发送的消息
        gptResponse.content = "Generating answers for you…"
        gptResponse.isGenerate = true
        responseChatLiveData.postValue(gptResponse)

        val builder = FormBody.Builder()
        builder.add("format", "markdown")
        builder.add("message", message)

        if (SubscribeRepository.hasActivePurchase) {
            builder.add("gpt", "4")
        } else {
            builder.add("gpt", "3")
        }
        builder.add("bot", bot.id.toString())

        if (chatParam != null) {
            builder.add("param", GsonHelper.toJson(chatParam))
        }

        val body: FormBody = builder.build()

        val request: Request = Request.Builder().post(body).url("https://res.chatapi.example/browser/chat").build()

        val firstGPTResponseCompleted =
            PrefsHelper.getInstance().getString("first_response_id")

        BrowserApp.getHttpClient().newCall(request).enqueue(object : Callback {
            // Marks the user row failed and posts it. The placeholder stops generating 500 ms
            // later so the two posts reach observers separately. Unlike the stream path, the
            // placeholder is not flagged failedAndDelete.
            private fun markFailed() {
                //本地标记失败
                relativeChat.status = Chat.SEND_STATUS_FAILED
                val dataDao = AppDatabase.db.dataDao()
                dataDao.updateChat(relativeChat)

                responseChatLiveData.postValue(relativeChat)

                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        gptResponse.isGenerate = false
                        responseChatLiveData.postValue(gptResponse)
                    }, 500
                )
            }

            override fun onFailure(call: Call, e: IOException) {
                isGenerating = false
                AndroidUtils.showToast("Http Failed：${e.message}")
                markFailed()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                isGenerating = false

                if (response.isSuccessful) {
                    // Success requires a JSON body whose "code" is 0 and which holds a string
                    // "data". That string becomes the whole reply.
                    val result: String = response.body!!.string()
                    try {
                        val responseJson = JSONObject(result)
                        if (responseJson.optInt("code") == 0) {
                            val data = responseJson.getString("data")
                            val dataDao = AppDatabase.db.dataDao()

                            gptResponse.content = data
                            gptResponse.time = System.currentTimeMillis()
                            gptResponse.isGenerate = false
                            if (firstGPTResponseCompleted.isNullOrEmpty()) {
                                gptResponse.isFirstResponse = true
                                gptResponse.fakeAnim = true
                            }
                            responseChatLiveData.postValue(gptResponse)

                            //插入AI Chat
                            gptResponse.id = 0
                            val id = dataDao.insertChat(gptResponse)
                            gptResponse.id = id
                            if (firstGPTResponseCompleted.isNullOrEmpty()) {
                                PrefsHelper.getInstance().putString(
                                    "first_response_id",
                                    (id).toString()
                                )
                            }

                            //标记当前Chat as success
                            relativeChat.status = Chat.SEND_STATUS_SENT
                            dataDao.updateChat(relativeChat)
                            // This return is the only way out that skips markFailed.
                            return
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // Reached on an HTTP error, a non-zero code, a missing "data" or an unparsable body.
                markFailed()
            }
        })
    }

    /**
     * Replays stored stream snapshots on each call, alternating with a blank. Example: with
     * snapshots ["a", "ab"], calls show "a", "", "ab", "" and then do nothing more. The target is
     * debugChat, so nothing visible happens before a stream has posted.
     */
    fun debugTriggerResult() {
        val snapshot = debugResultList.firstOrNull()
        if (snapshot != null) {
            if (!hasData) {
                hasData = true
                debugResultList.removeAt(0)
                debugChat.isProcessing = true
                debugChat.content = snapshot
                responseChatLiveData.postValue(debugChat)
            } else {
                hasData = false
                debugChat.isProcessing = true
                debugChat.content = ""
                responseChatLiveData.postValue(debugChat)
            }

        }

    }

    /**
     * Stores a reply with isRunout set explaining that tokens ran out. loadChatHistory leaves such
     * rows out on reload. After 500 ms the question is marked SEND_STATUS_NEED_RESEND, and that
     * update and its database write run on the main thread.
     */
    private fun onGoldInsufficient(
        bot: ChatBot, chat: Chat, chatParam: HashMap<String, String>? = null
    ) {
        //金币不足
        FlowUtils.logAnalyticsEvent("NotEnoughToken_View")
        val gptResponse = Chat()
        gptResponse.self = false
        gptResponse.fromBot = bot
        gptResponse.botId = bot.id
        gptResponse.name = bot.name
        gptResponse.time = System.currentTimeMillis()
        gptResponse.id = Random(Int.MAX_VALUE.toLong()).nextInt().toLong()
        gptResponse.gpt = if (SubscribeRepository.hasActivePurchase) {
            4
        } else {
            3
        }
        gptResponse.chatParam = chatParam
        gptResponse.bindId = chat.bindId //尝试绑定发送的消息id
        gptResponse.content =
            "Each question costs 1 token. Sorry you don't have enough tokens right now. Watch videos to earn more tokens 💰."
        gptResponse.isRunout = true
        gptResponse.fakeAnim = true

        responseChatLiveData.postValue(gptResponse)

        val dataDao = AppDatabase.db.dataDao()

        //插入AI Chat
        gptResponse.id = 0
        val id = dataDao.insertChat(gptResponse)
        gptResponse.id = id

        Handler(Looper.getMainLooper()).postDelayed(
            {
                chat.status = Chat.SEND_STATUS_NEED_RESEND
                dataDao.updateChat(chat)
                responseChatLiveData.postValue(chat)
            }, 500
        )
    }

    /**
     * Entry point for a new question. The user row is inserted and posted on a background thread.
     * After a 500 ms pause the stream starts, and that pause keeps the user row's post apart from
     * the placeholder's.
     */
    fun sendChat(bot: ChatBot, message: String, chatParam: HashMap<String, String>? = null) {
        if (isGenerating) {
            AndroidUtils.showToast("Generating answers for you")
            return
        }
        // Set at once, so a second send before the stream starts is refused too.
        isGenerating = true

        ThreadUtils.executeInBackground {
            //插入用户Chat
            val chat = Chat()
            chat.content = message
            chat.self = true
            chat.time = System.currentTimeMillis()
            chat.botId = bot.id
            chat.fromBot = bot
            chat.status = Chat.SEND_STATUS_SENDING

            chat.gpt = gptTypeLiveData.value ?: 3
            chat.chatParam = chatParam

            val dataDao = AppDatabase.db.dataDao()
            val id = dataDao.insertChat(chat)
            chat.id = id
            // The user row binds to its own database id, and chatStreamTo copies this id onto the
            // reply.
            chat.bindId = id
            chat.bindChatTo = chat
            responseChatLiveData.postValue(chat)


            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            chatStreamTo(chat, bot, message, chatParam)


            if (gptTypeLiveData.value != 3) {
                FlowUtils.logAnalyticsEvent("ChatAIUserAskMessage_GPT4")
            } else {
                FlowUtils.logAnalyticsEvent("ChatAIUserAskMessage_GPT3")
            }

            // Builds the default parameters from the first option of each cached config, or ""
            // when a config has no options. If no configs are cached the result is null. Example:
            // options tone [formal, casual] give {tone=formal}, so a send with {tone=casual} logs
            // the event.
            val defaultParams = BotConfigCache.loadBotConfigs(bot.id)?.let {
                val defaults = hashMapOf<String, String>()
                it.dropWhile { config ->
                    val confValue =
                        config.confValue1?.first()?.value ?: ""
                    defaults[config.confKey] = confValue

                    true
                }
                defaults
            }

            // Both sides are compared by map equality. A null chatParam against no cached configs
            // counts as equal and logs nothing.
            if (defaultParams != chatParam) {
                FlowUtils.logAnalyticsEvent("AskChatAIUserConfigMessage")
            }
        }
    }

    /**
     * Opens the most recent chat's bot. With no chats at all it shows the welcome row instead.
     */
    fun loadDefaultHistory() {
        val lastBotChat = getLastBotChat()
        if (lastBotChat != null) {
            loadChatHistory(lastBotChat.botId)
        } else {
            initDefaultChat()
        }
    }

    /**
     * Stores and shows a welcome message from the default bot as the only row. currentBot is set
     * with setValue, which LiveData allows only on the main thread, so callers must be on it.
     */
    private fun initDefaultChat() {
        val defaultBot = ChatBotHelper.getDefaultBot()

        val defaultChat = Chat()
        defaultChat.content = ChatBotHelper.WELCOME_TEXT
        defaultChat.self = false
        defaultChat.gpt = gptTypeLiveData.value ?: 3
        defaultChat.fromBot = defaultBot
        defaultChat.botId = defaultBot.id
        defaultChat.name = defaultBot.name
        defaultChat.botGuide = defaultBot.tips
        defaultChat.time = System.currentTimeMillis()

        val list = ArrayList<Chat>()
        list.add(defaultChat)
        AppDatabase.db.dataDao().insertChat(defaultChat)

        chatListLiveData.postValue(
            list
        )
        currentBot.value = defaultBot
    }

    /**
     * Applies the cached configs at once with setValue, so this must be called on the main thread.
     * It then requests fresh configs with a one-hour max-age cache policy. An error or an
     * unsuccessful reply posts null, which replaces any cached list shown a moment earlier.
     */
    fun getBotConfig(botId: Int) {
        val cachedConfigs = BotConfigCache.loadBotConfigs(botId)
        if (cachedConfigs != null) {
            setConfigSelect(botId, cachedConfigs)
            _botConfigListLiveData.value = cachedConfigs
        }

        val httpUrlBuilder = "https://res.chatapi.example/botConf".toHttpUrl().newBuilder()
        httpUrlBuilder.addQueryParameter("id", botId.toString())

        val request = Request.Builder().get().url(
            httpUrlBuilder.build()
        ).cacheControl( //缓存策略
            CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build()
        ).build()


        BrowserApp.getHttpClient().newCall(request).enqueue(object : FlowOKCallback<FlowResponse<List<ChatBotConfig>>>() {
            override fun onError(httpException: java.lang.Exception) {
                super.onError(httpException)
                _botConfigListLiveData.postValue(null)

                ThreadUtils.runOnMainThread {
                    AndroidUtils.showToast(httpException.message ?: "")
                }
            }

            override fun onSuccess(data: FlowResponse<List<ChatBotConfig>>) {
                val responseBody = data
                super.onSuccess(responseBody)
                if (responseBody.isSuccess) {
                    if (responseBody.data != null) {
                        val responseData = responseBody.data as List<ChatBotConfig>
                        // The fresh list is saved under a per-bot preference key before its
                        // selections are marked and it is posted.
                        PrefsHelper.getInstance().putString("bot_config_$botId", GsonHelper.toJson(responseData))

                        setConfigSelect(botId, responseData)

                        _botConfigListLiveData.postValue(responseData)
                    } else {
                        _botConfigListLiveData.postValue(null)
                    }
                } else {
                    _botConfigListLiveData.postValue(null)
                    ThreadUtils.runOnMainThread {
                        AndroidUtils.showToast(responseBody.msg)
                    }
                }
            }
        })
    }

    /**
     * Builds each config's confValue1 from its options, marking the option equal to the saved
     * selection. Example: options [short, long] with saved "long" give short=false and long=true.
     * With no saved match the first option is selected. Every config needs at least one option,
     * because first() throws on an empty list. dropWhile returning true visits every config and
     * changes them in place.
     */
    fun setConfigSelect(botId: Int, list: List<ChatBotConfig>) {
        list.toMutableList().dropWhile { config ->
            val selectedValue = BotConfigCache.getSelectedConfig(botId, config.confKey)
            val confValue = config.confValue
            var hasSelect = false
            val valueList = ArrayList<ChatBotConfigValue>()
            confValue.forEach { value ->
                val isSelected = selectedValue == value
                if (!hasSelect) {
                    hasSelect = isSelected
                }
                valueList.add(ChatBotConfigValue(value, isSelected))
            }
            if (!hasSelect) {
                valueList.first().select = true
            }
            config.confValue1 = valueList.toMutableList()
            true
        }
    }

}
