/*
 * Shows a chat with one bot and drives it from the activity-scoped AIViewModel. onViewCreated runs
 * in a fixed order: it reads the "bot" argument, builds the views and adapter in initView,
 * registers LiveData observers in initLife, and then loads history in initData. Outgoing text goes
 * through sendMsg to viewModel.sendChat. Replies come back on responseChatLiveData and are merged
 * into adapter rows by bindId. A bound row pairs a question with its reply, and the last such row
 * is stretched to the list height. Long-press menus and dialogs call back into the public action
 * methods, such as regenerate, copy, delete and read.
 */
package com.torvavel.browser.browser.ai

import android.Manifest
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvavel.adlibrary.RewardedAdManager
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.browser.subscribe.SubscribeActivity
import com.torvavel.browser.browser.subscribe.SubscribeRepository
import com.torvavel.browser.browser.tab.TabViewModel
import com.torvavel.browser.data.Chat
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.data.ChatBotConfig
import com.torvavel.browser.databinding.AiActivityBinding
import com.torvavel.browser.databinding.AiInputTipViewBinding
import com.torvavel.browser.databinding.ChatAiItemBindLayoutBinding
import com.torvavel.browser.databinding.ChatAiItemFromLayoutBinding
import com.torvavel.browser.databinding.ChatAiItemInvalidLayoutBinding
import com.torvavel.browser.databinding.ChatAiItemToLayoutBinding
import com.torvavel.browser.dialog.AIChatSelectDialog
import com.torvavel.browser.dialog.ChatBotDialog
import com.torvavel.browser.dialog.ChatInputDialog
import com.torvavel.browser.dialog.ChatMenuDialog
import com.torvavel.browser.dialog.ChatOptionDialog
import com.torvavel.browser.dialog.LoadingDialog
import com.torvavel.browser.dialog.PickerDialog
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.AnimEndListener
import com.torvavel.browser.utils.ChatBotHelper
import com.torvavel.browser.utils.CountDownTimerComponent
import com.torvavel.browser.utils.HandlerComponent
import com.torvavel.browser.utils.InsetsUtils
import com.torvavel.browser.utils.PermissionRequester
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.browser.utils.TabTextAnimator
import com.torvavel.browser.utils.gson.toJson
import com.torvavel.browser.widget.markdown.DarkMarkdownStyle
import com.torvavel.browser.widget.speech.SpeechHelper
import com.torvavel.browser.widget.speech.SpeechImageView
import com.torvavel.linearflow.gson.FlowUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import java.util.HashMap
import java.util.regex.Pattern

class AIFragment : Fragment(), CancelAdapt {

    /**
     * Inflated once, with no parent, on first access. onCreateView hands back this same root each
     * time the fragment's view is created.
     */
    val binding by lazy {
        AiActivityBinding.inflate(LayoutInflater.from(requireContext()))
    }
    /**
     * Both view models are keyed to the host activity, so other fragments of the same activity see
     * the same instances and LiveData.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity())[AIViewModel::class.java]
    }
    private val tabViewModel by lazy {
        ViewModelProvider(requireActivity())[TabViewModel::class.java]
    }

    /**
     * Bound to the fragment lifecycle. onPause stops any speech in progress.
     */
    private val speechHelper by lazy {
        SpeechHelper(lifecycle)
    }
    /**
     * Assigned only at the end of initView, so calling setEditText before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inputDialog: ChatInputDialog
    val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    lateinit var adapter: AIAdapter
    /**
     * Pixel height of flChatContainer. It is measured after layout in initView and again before
     * every send, and it is applied as the minimum height of the last bound row.
     */
    var listViewHeight = 0
    /**
     * Null only when the fragment has no arguments at all. In that case the generic header is
     * shown and the default bot's history is loaded.
     */
    private var initBotId: Int? = null
    /**
     * Becomes true once a GPT type has been chosen, so that later subscribed=true emissions do not
     * switch the type to 4 again.
     */
    var gptInit = false
    private var dataLoad = false

    private var guideView: View? = null

    private lateinit var permissionHelper: PermissionRequester

    companion object {

        /**
         * A pending message shared by all instances. newInstance sets it only for non-null
         * content, and initData sends it after history loads and then clears it, so it is sent at
         * most once.
         */
        @JvmField
        var tendMessage: String? = null

        /**
         * The chat of one bot: "bot" and "gpt" go to the arguments, a content to tendMessage.
         */
        fun newInstance(bot: Int, gpt: Int, content: String?): AIFragment {
            content?.let { tendMessage = it }
            return AIFragment().apply {
                arguments = Bundle().apply {
                    putInt("bot", bot)
                    putInt("gpt", gpt)
                }
            }
        }

    }

    /**
     * Holds the selected option value for each config key. initBotConfig replaces the whole map,
     * and sendMsg passes the current map to every sendChat call.
     */
    var params = HashMap<String, String>()

    private val countdownMap = HashMap<Long, CountDownTimerComponent>()

    /**
     * A multi-type adapter. TYPE_BOUND rows carry bindChatTo (the question) and bindChatFrom (the
     * reply) and render the question, reply and run-out sub-layouts together.
     */
    inner class AIAdapter : BaseMultiItemQuickAdapter<Chat, BaseViewHolder>() {
        val textSpannedMap = HashMap<String, Spanned>()
        // One shared style sheet, added to each markdown view every time that view is bound.
        val myMarkdown = DarkMarkdownStyle()

        init {
            addItemType(Chat.TYPE_TO, R.layout.chat_ai_item_to_layout)
            addItemType(Chat.TYPE_FROM, R.layout.chat_ai_item_from_layout)
            addItemType(Chat.TYPE_BOUND, R.layout.chat_ai_item_bind_layout)
            addItemType(Chat.TYPE_INVALID, R.layout.chat_ai_item_invalid_layout)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // Re-applies AutoSize's global density conversion before each bind, so item views are
            // laid out with the adapted density.
            AutoSize.autoConvertDensityOfGlobal(activity)
            super.onBindViewHolder(holder, position)
        }

        // This payload path is reached when responseChatLiveData reports a reply that is still
        // processing. It reloads only the reply markdown of the bound row and does not rebind the
        // whole row.
        override fun convert(holder: BaseViewHolder, item: Chat, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            if (payloads.isNotEmpty()) {
                item.bindChatFrom?.let {
                    ChatAiItemBindLayoutBinding.bind(holder.itemView).let { binding ->
                        binding.bindFrom.root.visibility = View.VISIBLE
                        binding.bindFrom.markdown.addStyleSheet(myMarkdown)
                        binding.bindFrom.markdown.loadMarkdown(it.content ?: "")
                        binding.bindFrom.markdown.visibility = View.VISIBLE
                    }
                }
            }
        }

        // A full bind, chosen by item type. Unknown types leave the view untouched.
        override fun convert(holder: BaseViewHolder, item: Chat) {
            if (item.itemType == Chat.TYPE_TO) {
                updateToHolder(ChatAiItemToLayoutBinding.bind(holder.itemView), item)
            } else if (item.itemType == Chat.TYPE_FROM) {
                updateFromHolder(ChatAiItemFromLayoutBinding.bind(holder.itemView), item)
            } else if (item.itemType == Chat.TYPE_BOUND) {
                ChatAiItemBindLayoutBinding.bind(holder.itemView).let { binding ->
                    if (holder.bindingAdapterPosition == data.size - 1) {
                        binding.llContent.minimumHeight = listViewHeight
                    } else {
                        binding.llContent.minimumHeight = 0
                    }
                    updateToHolder(binding.bindTo, item.bindChatTo)
                    updateFromHolder(binding.bindFrom, item.bindChatFrom)
                    // For a non-null reply, exactly one of updateFromHolder and updateInvalid
                    // shows its view, depending on isRunout.
                    updateInvalid(binding.bindInvalid, item.bindChatFrom)
                }
            } else if (item.itemType == Chat.TYPE_INVALID) {
                updateInvalid(ChatAiItemInvalidLayoutBinding.bind(holder.itemView), item)
            }
        }

        // A null question hides the sub-layout, which covers bound rows whose question was
        // deleted.
        private fun updateToHolder(binding: ChatAiItemToLayoutBinding, item: Chat?) {
            if (item != null) {
                binding.root.visibility = View.VISIBLE
                binding.tvContent.setOnLongClickListener {
                    val dialog = ChatMenuDialog(requireActivity(), false, PartialMessageActionListener(this@AIFragment, item))
                    dialog.show()
                    true
                }
                binding.tvContent.text = item.content
                binding.tvError.isVisible = item.status == Chat.SEND_STATUS_FAILED
                // Tapping the error resends the same Chat object. It is marked as sending and the
                // error is hidden right away, without waiting for the view model.
                binding.tvError.setOnClickListener {
                    FlowUtils.logAnalyticsEvent("SendFailed_Click")
                    item.status = Chat.SEND_STATUS_SENDING
                    binding.tvError.isVisible = false
                    viewModel.resendChat(item)
                }
                binding.tvSendAgain.isVisible = item.status == Chat.SEND_STATUS_NEED_RESEND
                // Unlike the error path, this sends a new message with the same text through
                // sendMsg. It throws if content is null.
                binding.tvSendAgain.setOnClickListener {
                    sendMsg(item.content!!)
                }
            } else {
                binding.root.visibility = View.GONE
            }
        }

        private fun updateFromHolder(binding: ChatAiItemFromLayoutBinding, item: Chat?) {
            // A reply that has run out is shown by updateInvalid instead.
            if (item != null && !item.isRunout) {
                binding.root.visibility = View.VISIBLE
                binding.markdown.setOnLongClickListener {
                    val dialog = ChatMenuDialog(
                        requireActivity(),
                        true,
                        MessageActionListener(this@AIFragment, item)
                    )
                    dialog.show()
                    true
                }
                binding.markdown.addStyleSheet(myMarkdown)
                binding.markdown.loadMarkdown(item.content ?: "")
                binding.markdown.visibility = View.VISIBLE

                item.fromBot?.let {
                    binding.cardImage.setCardBackgroundColor(AndroidUtils.getColor(it.getBotColor()))
                }

                Glide.with(binding.image)
                    .load(item.fromBot?.image)
                    .centerCrop()
                    .into(binding.image)
                // While a reply is generating, the loading animation replaces the avatar.
                // playAnimation is called only when the animation is not already running, so
                // repeated rebinds during streaming do not restart it.
                if (item.isGenerate) {
                    binding.loading.visibility = View.VISIBLE
                    binding.cardImage.visibility = View.GONE
                    if (!binding.loading.isAnimating) {
                        binding.loading.playAnimation()
                    }
                } else {
                    binding.loading.pauseAnimation()
                    binding.loading.visibility = View.GONE
                    binding.cardImage.visibility = View.VISIBLE
                }

            } else {
                binding.root.visibility = View.GONE
            }
        }

        private fun updateInvalid(binding: ChatAiItemInvalidLayoutBinding, item: Chat?) {
            // Shown only for a reply flagged isRunout.
            if (item != null && item.isRunout) {
                binding.root.visibility = View.VISIBLE
                // With fakeAnim set, both action entries are hidden and the text is revealed over
                // four seconds. If content is null, no animator starts and InvalidChatAnimator is
                // never invoked.
                if (item.fakeAnim) {
                    binding.llWatchVideo.visibility = View.GONE
                    binding.llSubscribe.visibility = View.GONE
                    val content = item.content
                    val onEnd = InvalidChatAnimator(binding, item)
                    // reveal the content word by word over four seconds
                    if (content != null) {
                        val words = content.split(" ")
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 4000L
                        animator.addUpdateListener(TabTextAnimator(words, binding.tvContent))
                        animator.addListener(AnimEndListener(onEnd))
                        animator.start()
                    }
                } else {
                    binding.tvContent.text = item.content
                }
                // Shows the loading dialog first, then shows or loads a rewarded ad.
                // AdLoadListener receives this fragment and adapter to handle the result.
                binding.llWatchVideo.setOnClickListener {
                    FlowUtils.logAnalyticsEvent("NotEnoughTokenGetToken_Click")
                    loadingDialog.show()
                    RewardedAdManager.showRewardedAdOrLoad(requireActivity(), AdLoadListener(this@AIFragment, this@AIAdapter))
                }
                binding.llSubscribe.setOnClickListener {
                    FlowUtils.logAnalyticsEvent("NotEnoughTokenSub_Click")
                    SubscribeActivity.start(requireContext(), "insufficient")
                }
                // Both branches above end with this call, so the watch-video entry is always
                // hidden once a bind finishes.
                binding.llWatchVideo.visibility = View.GONE
            } else {
                binding.root.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        speechHelper.stopSpeaking()
    }

    /**
     * The status-bar change is posted to etSearch, so it runs after the view is attached to a
     * window.
     */
    override fun onResume() {
        super.onResume()
        AutoSize.autoConvertDensityOfGlobal(activity)
        FlowUtils.logAnalyticsEvent("ChatAITab_View")

        if (LaunchActivity.isNewUser) {
            FlowUtils.logAnalyticsEvent("ChatAITabNewUser_View")
        }
        binding.etSearch.post {
            AndroidUtils.setStatusBarColors(requireActivity(), false, R.color.transparent, R.color.bg_tab)
        }
    }

    /**
     * Order matters here. initView needs initBotId for the header, and the observers in initLife
     * and the history callback in initData use the adapter that initView creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBotId = arguments?.getInt("bot")
        initView()
        initLife()
        initData()
    }

    private fun initData() {
        binding.tvTokenCount.text = 5.toString()
        // Falls back to the default bot when no id was passed. The callback sends the pending
        // message only after the history is in place.
        viewModel.loadChatHistory(initBotId ?: ChatBotHelper.getDefaultBot().id) {
            if (!tendMessage.isNullOrEmpty()) {
                sendMsg(tendMessage!!)
                tendMessage = null
            }
        }
    }

    private fun initLife() {
        // A "gpt" argument above 0 wins: it is written directly and skips changeGPT's subscription
        // check. Otherwise, a subscribed user is moved to type 4 only on the first emission, and
        // an unsubscribed user is set to type 3 on every emission. For example, with gpt=0 and
        // subscribed=false, changeGPT(3) sets type 3 unless it is already 3.
        SubscribeRepository.subscribed.observe(this) {
            val gpt: Int? = arguments?.getInt("gpt", 0)
            if ((gpt ?: 0) > 0) {
                viewModel.gptTypeLiveData.value = gpt
                gptInit = true
            } else {
                if (it) {

                    if (!gptInit) {
                        changeGPT(4)
                        gptInit = true
                    }
                } else {
                    changeGPT(3)
                    gptInit = true
                }
            }
        }
        tabViewModel.tokenLiveData.observe(this) { token ->
            binding.tvTokenCount.text = token.toString()
        }
        viewModel.chatListLiveData.observe(this) { list ->
            adapter.setList(list)
        }
        // A reply without bindChatTo updates the row whose bindId matches. failedAndDelete clears
        // the reply, a processing reply gets a payload update, and a finished reply gets a full
        // rebind. Any other item is a row of its own: if it is already present, the list is
        // refreshed; otherwise it is appended and the list scrolls to the end.
        viewModel.responseChatLiveData.observe(this) { item ->
            binding.tvTokenCount.text = 5.toString()
            if (item.bindChatTo == null) {
                val pos = adapter.data.indexOfFirst { it.bindId == item.bindId }
                if (pos >= 0) {
                    adapter.getItem(pos).apply {
                        if (item.failedAndDelete) {
                            bindChatFrom = null
                            adapter.notifyDataSetChanged()
                        } else {
                            bindChatFrom = item
                            if (!item.isProcessing) {
                                adapter.notifyItemChanged(pos)
                            } else {
                                adapter.notifyItemChanged(pos, true)
                            }
                        }
                    }
                }
            } else {
                if (adapter.data.indexOf(item) >= 0) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.addData(item)
                    adapter.notifyDataSetChanged()
                    binding.rvList.scrollToPosition(adapter.data.size - 1)
                }
            }
        }

        viewModel.botConfigListLiveData.observe(this) { list ->
            initBotConfig(list)
        }
        // Each bot change requests that bot's config and appends its id to the stored recent list
        // under "recent_bot_list3". The id is appended even if it is already in the list.
        viewModel.currentBot.observe(this) { bot ->
            viewModel.getBotConfig(bot.id)
            val id = bot.id
            val oldRecentIds = ChatBotHelper.loadRecentBotIds() ?: mutableListOf()
            oldRecentIds.add(id)
            if (oldRecentIds.isNotEmpty()) {
                ChatBotHelper.recentBotIds = oldRecentIds
                PrefsHelper.getInstance().putString("recent_bot_list3", ChatBotHelper.recentBotIds.toJson())
            }
        }
        // Type 3 highlights the GPT3 tab, and any other value highlights GPT4. The full refresh
        // rebinds every row afterwards.
        viewModel.gptTypeLiveData.observe(this) {
            if (it == 3) {
                binding.tvGPT3.delegate.backgroundColor =
                    AndroidUtils.getColor(R.color.bg_tab)
                binding.tvGPT3.setTextColor(
                    AndroidUtils.getColor(R.color.app_text_color)
                )
                binding.tvGPT4.delegate.backgroundColor =
                    Color.TRANSPARENT
                binding.tvGPT4.setTextColor(
                    AndroidUtils.getColor(R.color.app_text_color)
                )
            } else {
                binding.tvGPT3.delegate.backgroundColor =
                    Color.TRANSPARENT
                binding.tvGPT3.setTextColor(
                    AndroidUtils.getColor(R.color.app_text_color)
                )
                binding.tvGPT4.delegate.backgroundColor =
                    AndroidUtils.getColor(R.color.bg_tab)
                binding.tvGPT4.setTextColor(
                    AndroidUtils.getColor(R.color.app_text_color)
                )
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Falls back to the default bot until currentBot has a value.
     */
    fun getCurrentBot(): ChatBot {
        return viewModel.currentBot.value ?: ChatBotHelper.getDefaultBot()
    }

    private fun initView() {
        requireActivity().apply activity@{
            // The insets callback sets only the top padding of the root and keeps its other sides.
            InsetsUtils.applyInsets(this) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    it,
                    binding.root.paddingRight,
                    binding.root.paddingBottom
                )
            }
            permissionHelper = PermissionRequester(this@AIFragment)
            // The let block returns Unit, so the elvis branch runs only when initBotId is null. An
            // id that is not found leaves bot null and the title empty.
            initBotId?.let {
                val bot = ChatBotHelper.findBotById(it)
                binding.llTitle.visibility = View.VISIBLE
                binding.tvChatAI.visibility = View.GONE
                binding.ivCollect.setImageResource(
                    if (bot?.isCollected() == true) R.mipmap.ic_collected else R.mipmap.ic_collect
                )
                binding.btnBack.setOnClickListener {
                    requireActivity().finish()
                }
                binding.tvTitle.text = bot?.name
            } ?: apply {
                binding.llTitle.visibility = View.GONE
                binding.tvChatAI.visibility = View.VISIBLE
            }

            // Toggles the current bot in the stored favorites and saves them as JSON under
            // "collect_bot_list3". For example, ids [2,5] with bot 5 become [2], and the icon
            // switches to uncollected.
            binding.ivCollect.setOnClickListener {

                val botId = getCurrentBot().id
                var oldFavoriteIds = ChatBotHelper.loadFavoriteBotIds()
                if (oldFavoriteIds.isNullOrEmpty()) {
                    oldFavoriteIds = mutableListOf()
                }
                val isCollected = if (oldFavoriteIds.contains(botId)) {
                    oldFavoriteIds.remove(botId)
                    false
                } else {
                    oldFavoriteIds.add(botId)
                    true
                }
                ChatBotHelper.favoriteBotIds = oldFavoriteIds
                PrefsHelper.getInstance()
                    .putString(
                        "collect_bot_list3",
                        ChatBotHelper.favoriteBotIds.toJson()
                    )
                binding.ivCollect.setImageResource(
                    if (isCollected) R.mipmap.ic_collected else R.mipmap.ic_collect
                )
            }

            binding.ivInfo.setOnClickListener {
                val bot = getCurrentBot()
                val dialog = ChatBotDialog(bot, requireContext(), BotMessageSender(this@AIFragment))
                dialog.show()
            }

            // The height is read after the first layout pass, because the view has no size yet at
            // this point.
            binding.flChatContainer.post {
                listViewHeight = binding.flChatContainer.height
            }

            binding.tvGPT3.setOnClickListener {
                changeGPT(3)
            }
            binding.tvGPT4.setOnClickListener {
                FlowUtils.logAnalyticsEvent("ChatAITabGPT4_Click")
                changeGPT(4)
            }

            adapter = AIAdapter()
            val manager = LinearLayoutManager(requireContext())
            // stackFromEnd keeps the rows anchored to the bottom. Together with the stretched last
            // row, this keeps the newest exchange in view.
            manager.stackFromEnd = true

            adapter.apply {
                registerAdapterDataObserver(
                    AdapterScrollObserver(
                        manager,
                        this@AIFragment
                    )
                )
            }
            binding.rvList.apply {
                // With no item animator, the frequent notifyItemChanged calls made while a reply
                // streams rebind rows in place without change animations.
                itemAnimator = null
                layoutManager = manager
                adapter = this@AIFragment.adapter
                // Bound-row views are not kept in the recycled pool, so each new bound holder is
                // inflated fresh.
                recycledViewPool.setMaxRecycledViews(Chat.TYPE_BOUND, 0)
            }

            binding.ivSpeak.action = object : SpeechImageView.TouchActionListener {
                override fun onPress(): Boolean {
                    // A press is refused while any answer is generating. Otherwise RECORD_AUDIO is
                    // requested, and the press proceeds only if the permission is already granted,
                    // so the first press before a grant returns false.
                    if (AIViewModel.isGenerating) {
                        AndroidUtils.showToast("Generating answers for you")
                        return false
                    }
                    permissionHelper.permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
                    permissionHelper.requestPermissions { }
                    return permissionHelper.hasPermissions()
                }

                override fun onHold() {
                    (requireActivity() as? LaunchActivity)?.startSpeak()
                    // SpeechResultCallback receives the recognition result for this fragment.
                    speechHelper.recordThenRecognize(SpeechResultCallback(this@AIFragment))
                }

                override fun onRelease() {
                    (requireActivity() as? LaunchActivity)?.finishSpeak()
                    finishRecord()
                }

                override fun onClick() {
                    // The tip appears unless "input_show_tip" is true. No code in this file writes
                    // that key.
                    val show = PrefsHelper.getInstance()
                        .getBoolean("input_show_tip")
                    if (!show) {
                        val voiceTipPopupWindow = PopupWindow(
                            AiInputTipViewBinding.inflate(this@AIFragment.layoutInflater).root,
                            AndroidUtils.dpToPx(117f),
                            AndroidUtils.dpToPx(43f)
                        )
                        // Dismisses the tip after 2 s. The popup is shown 83 dp above the
                        // drop-down anchor position of ivSpeak.
                        Handler(Looper.getMainLooper()).postDelayed({
                            voiceTipPopupWindow.dismiss()
                        }, 2000L)
                        voiceTipPopupWindow.showAsDropDown(
                            binding.ivSpeak,
                            0,
                            -AndroidUtils.dpToPx(83f),
                            Gravity.TOP
                        )
                    }
                }

            }

            binding.llValidCount.setOnClickListener {
                onTokenClick()
            }

            binding.flOption.setOnClickListener {
                onOptionClick()
            }
            binding.etSearch.setOnClickListener {
                setEditText(binding.etSearch.text.toString())
            }

            // New users start with the option bar hidden. sendMsg shows it again on their first
            // send.
            if (LaunchActivity.isNewUser) {
                binding.flOption.visibility = View.GONE
            }
            // The first callback sends the dialog's text, and the second copies it back into
            // etSearch.
            inputDialog = ChatInputDialog(
                requireContext(),
                { msg ->
                    sendMsg(msg)
                },
                { msg ->
                    binding.etSearch.setText(msg)
                })
        }
    }

    fun finishRecord() {
        // Stops recognition 800 ms after release, on a handler tied to this lifecycle.
        HandlerComponent(this@AIFragment.lifecycle)
            .postDelay(800) {
                speechHelper.stopRecognize()
            }
    }

    private fun onTokenClick() {
        FlowUtils.logAnalyticsEvent("ChatAITokenIcon_Click")
        // When the picker reports back, the token label is reset to 5.
        PickerDialog(requireActivity()) {
            binding.tvTokenCount.text = 5.toString()
        }.show()
    }

    private fun onOptionClick() {

        val id = getCurrentBot().id
        val fragmentManager = childFragmentManager

        val dialog = ChatOptionDialog()
        // The dialog gets the current bot id as "bot", and BotConfigCallback receives the configs
        // the user selects.
        dialog.dataCallback = BotConfigCallback(this)
        val bundle = Bundle()
        bundle.putInt("bot", id)
        dialog.arguments = bundle
        dialog.show(fragmentManager, ChatOptionDialog::class.simpleName)
    }

    /**
     * Returns true if the type is already set or has just been switched. For type 4 without a
     * subscription, it opens the subscribe screen tagged with from, leaves the type unchanged and
     * returns false. For example, regenerate passes "gpt4_regenerate".
     */
    private fun changeGPT(type: Int, from: String = "gpt4_tab"): Boolean {

        if (viewModel.gptTypeLiveData.value == type) {
            return true
        }
        // 如果GPT4 判断是否订阅
        if (type == 4 && !SubscribeRepository.isSubscribed()) {
            SubscribeActivity.start(requireContext(), from)
            return false
        }
        viewModel.gptTypeLiveData.value = type
        return true
    }

    /**
     * For each config, params gets the first selected value, or "" if none is selected. The
     * summary text is "name: value" pairs joined by six spaces. For example, Tone with Friendly
     * selected and Length with nothing selected give "Tone: Friendly      Length:       ".
     */
    fun initBotConfig(configs: List<ChatBotConfig>?) {
        val params = HashMap<String, String>()
        configs?.forEach {
            val value = it.confValue1?.firstOrNull { s -> s.select }?.value ?: ""
            params[it.confKey] = value
        }
        // Null configs leave params empty and tvOption unchanged.
        this.params = params
        var text = ""
        configs?.forEach {
            text += "${it.confName}: ${it.confValue1?.firstOrNull { s -> s.select }?.value ?: ""}      "
        }
        val options = configs?.map { it.confName }?.toTypedArray()
        if (options != null) {
            val color = AndroidUtils.getColor(R.color.app_sub_text_color1)
            var spannable = SpannableString(text)
            options.forEach { s ->
                try {
                    // Each name is compiled as a case-insensitive regex, and every match is
                    // colored, including matches inside values.
                    val matcher = Pattern.compile(s, Pattern.CASE_INSENSITIVE).matcher(spannable)
                    while (matcher.find()) {
                        spannable.setSpan(
                            ForegroundColorSpan(color),
                            matcher.start(),
                            matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {
                    // If a name is not a valid pattern, the text is rebuilt unstyled. This drops
                    // spans from earlier names, while later names still add their own.
                    spannable = SpannableString(text)
                }
            }
            binding.tvOption.text = spannable
        }
    }

    fun sendMsg(msg: String, voice: Boolean = false) {
        // The first send by a new user reveals the option bar and the tab bar and clears the
        // new-user flag.
        if (LaunchActivity.isNewUser) {
            binding.flOption.visibility = View.VISIBLE
            (requireActivity() as? LaunchActivity)?.hideTabBar(false)
            LaunchActivity.isNewUser = false
        }
        // Posted so that the height is measured after any layout change from the step above. The
        // bot and params are read when the post runs.
        binding.flChatContainer.post {
            listViewHeight = binding.flChatContainer.height
            viewModel.sendChat(getCurrentBot(), msg, params)
        }

        if (voice) {
            FlowUtils.logAnalyticsEvent("AskChatAIUserVoiceMessage")
        } else {
            FlowUtils.logAnalyticsEvent("AskChatAIUserMessage")
        }
    }

    /**
     * The analytics event depends on the current type. A reply that is still generating is
     * refused. Switching to GPT4 may open the subscribe screen instead, which stops the action.
     * Otherwise the input dialog is prefilled with the preceding chat's content, but only when
     * that chat has a fromBot.
     */
    fun regenerate(item: Chat) {
        if (viewModel.gptTypeLiveData.value == 3) {
            FlowUtils.logAnalyticsEvent("GPTMessageRegeByGPT4_Click")
        } else {
            FlowUtils.logAnalyticsEvent("GPTMessageRegenerate_Click")
        }
        if (item.isGenerate) {
            AndroidUtils.showToast("Generating answers for you,wait few seconds")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            if (changeGPT(4, "gpt4_regenerate")) {
                viewModel.getPreChat(item)
                    ?.also { pre ->
                        if (pre.fromBot != null) {
                            setEditText("Regenerate answer: ${pre.content}")
                        }
                    }
            }
        }
    }

    /**
     * Same flow as regenerate, but with no type switch and with a "longer" prefix.
     */
    fun makeLonger(item: Chat) {
        FlowUtils.logAnalyticsEvent("GPTMessageLonger_Click")
        if (item.isGenerate) {
            AndroidUtils.showToast("Generating answers for you,wait few seconds")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.getPreChat(item)
                ?.also { pre ->
                    if (pre.fromBot != null) {
                        setEditText("Make the answer longer: ${pre.content}")
                    }
                }
        }
    }

    fun setEditText(content: String) {
        inputDialog.text = content
        inputDialog.show()
    }

    /**
     * Same flow as makeLonger, with a "shorter" prefix.
     */
    fun makeShorter(item: Chat) {
        FlowUtils.logAnalyticsEvent("GPTMessageShorter_Click")
        if (item.isGenerate) {
            AndroidUtils.showToast("Generating answers for you,wait few seconds")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.getPreChat(item)
                ?.also { pre ->
                    if (pre.fromBot != null) {
                        setEditText("Make the answer shorter: ${pre.content}")
                    }
                }
        }
    }

    /**
     * Refused while generating. The content is used as both the clip label and the clip text.
     */
    fun copy(item: Chat) {
        FlowUtils.logAnalyticsEvent("GPTMessageCopy_Click")
        if (item.isGenerate) {
            AndroidUtils.showToast("Generating answers for you,wait few seconds")
            return
        }
        AndroidUtils.showToast("Content copied")
        val content = item.content
        val clipboard = (BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        clipboard.setPrimaryClip(ClipData.newPlainText(content, content))
    }

    /**
     * Shares the reply text with a fixed suffix appended, through a system chooser.
     */
    fun share(item: Chat) {
        FlowUtils.logAnalyticsEvent("GPTMessageShare_Click")
        if (item.isGenerate) {
            AndroidUtils.showToast("Generating answers for you,wait few seconds")
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        val shareBody =
            item.content + "\n" + "\n" + " Answered by Free Powerful Ask ChatAI \uD83D\uDC49\uD83D\uDC49\uD83D\uDC49 https://play.google.com/store/apps/details?id=com.daily.browser"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        shareIntent.type = "text/plain"
        requireContext().startActivity(Intent.createChooser(shareIntent, "share"))
    }

    /**
     * The view model deletes the chat first. A chat with no bindId is removed as its own row.
     * Otherwise, the first bound row whose reply or question has this id is cleared and rebound,
     * and the loop stops there.
     */
    fun delete(item: Chat) {
        FlowUtils.logAnalyticsEvent("GPTMessageMore_DelText_Click")
        if (item.isGenerate) {
            AndroidUtils.showToast("Generating answers for you,wait few seconds")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.deleteChat(item)
            if (item.bindId == null) {
                adapter.removeAt(adapter.data.indexOf(item))
            } else {
                adapter.data.forEachIndexed { index, t ->
                    if (t.bindChatFrom?.id == item.id) {
                        t.bindChatFrom = null
                        adapter.notifyItemChanged(index)
                        return@launch
                    } else if (t.bindChatTo?.id == item.id) {
                        t.bindChatTo = null
                        adapter.notifyItemChanged(index)
                        return@launch
                    }
                }
            }
        }
    }

    fun selectText(item: Chat) {
        // Null content is passed to AIChatSelectDialog as "" under "content".
        val content = item.content ?: ""
        val dialog = AIChatSelectDialog()
        val bundle = Bundle()
        bundle.putString("content", content)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, AIChatSelectDialog::class.simpleName)
    }

    /**
     * Refused while generating. Tapping a silent item stops any current speech, clears every row's
     * flag and speaks this item, and the completion callback clears its flag and refreshes the
     * list. Tapping the item that is speaking clears the flags and stops.
     */
    fun read(item: Chat) {

        FlowUtils.logAnalyticsEvent("GPTMessageMore_Read_Click")
        if (item.isGenerate) {
            AndroidUtils.showToast("Generating answers for you,wait few seconds")
            return
        }
        if (!item.isSpeaking) {
            adapter.data.forEach {
                it.isSpeaking = false
            }
            item.isSpeaking = true
            speechHelper.stopSpeaking()
            speechHelper.speak(item.content!!) {
                item.isSpeaking = false
                adapter.notifyDataSetChanged()
            }
        } else {
            adapter.data.forEach {
                it.isSpeaking = false
            }
            speechHelper.stopSpeaking()
        }
        adapter.notifyDataSetChanged()
    }

}
