/*
 * Shows stored flow log records in a scrolling list, colours keywords in each entry, and lets the
 * user filter by tag, delete all logs, or copy or share one entry. onCreate sets the layout, wires
 * the buttons in initView, then initData observes the full log query from FlowDataBase, which
 * fills the adapter and rebuilds the tag choices. Picking a filter or clearing points logLive at a
 * new query whose observer fills the rows from then on, while the initData observer keeps tagList
 * current. LogAdapter binds each row, passing its content through setLightKeyWord once per colour.
 */
package com.torvavel.linearflow.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.browser.R
import com.torvavel.browser.utils.ThreadUtils
import com.torvavel.linearflow.data.FlowDataBase
import com.torvavel.linearflow.data.FlowLogData
import java.util.regex.Pattern

class FlowLogActivity : FragmentActivity() {

    val adapter: LogAdapter by lazy { LogAdapter() }

    val rvList: RecyclerView by lazy { findViewById(R.id.rvList) }

    val tvAdValue: TextView by lazy { findViewById(R.id.tvAdValue) }

    val btnClear: Button by lazy { findViewById(R.id.btnClear) }

    val btnFilter: Button by lazy { findViewById(R.id.btnFilter) }

    /**
     * Filter dialog entries: index 0 is the show-everything entry and each later index is one
     * distinct tag, so a dialog index maps straight to tagList[which].
     */
    var tagList: MutableList<String> = mutableListOf()

    // The list picked by the filter or reloaded by clear; its observer replaces the one before.
    var logLive: LiveData<List<FlowLogData>>? = null

    private fun initView() {
        rvList.adapter = adapter

        // Deletion runs off the main thread; the observer swap then goes back to the main thread
        // because LiveData observe and removeObservers must be called there.
        btnClear.setOnClickListener {
            ThreadUtils.executeInBackground {
                FlowDataBase.db.dataDao().deleteAllLog()
                ThreadUtils.runOnMainThread {
                    logLive?.removeObservers(this)
                    logLive = FlowDataBase.db.dataDao().getAllLog()
                    logLive!!.observe(this) {
                        adapter.list = it
                    }
                }
            }
        }
        // The dialog lists tagList as it stands when the button is pressed, so tags added later
        // appear on the next press.
        btnFilter.setOnClickListener {
            AlertDialog.Builder(this).setItems(tagList.toTypedArray()) { dialog, which ->
                logLive?.removeObservers(this)
                // Index 0 reloads every log without a tag filter; any other index filters by that
                // tag, e.g. tagList ["全部","A","B"] and which 2 loads only tag "B".
                if (which == 0) {
                    logLive = FlowDataBase.db.dataDao().getAllLog()
                    logLive!!.observe(this) {
                        adapter.list = it
                        rvList.scrollToPosition(it.size - 1)
                    }
                } else {
                    logLive = FlowDataBase.db.dataDao().getAllLog(tagList[which])
                    logLive!!.observe(this) {
                        adapter.list = it
                        rvList.scrollToPosition(it.size - 1)
                    }
                }
            }.show()
        }
    }

    fun initData() {
        FlowDataBase.db.dataDao().getAllLog().observe(this) {
            // distinctBy keeps the first log of each tag in list order, so logs tagged A, B, A
            // give the tags A then B.
            tagList =
                it.distinctBy { log -> log.tag }
                    .map { log -> log.tag }.toMutableList()
            tagList.add(0, "全部")
            // Once a filter or clear has been picked, its own observer fills the rows.
            if (logLive != null) return@observe
            adapter.list = it
            rvList.scrollToPosition(it.size - 1)
        }
    }

    /**
     * initView must run before initData so that the adapter is attached before the first rows
     * arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flow_beta_log_activity)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
    }

    inner class LogAdapter : RecyclerView.Adapter<LogViewHolder>() {

        /**
         * Each assignment replaces the whole list and redraws every row; there is no per-item
         * diffing.
         */
        var list: List<FlowLogData> = arrayListOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
            val log = list[position]
            // The innermost call runs first: "失败" gets red, then "成功" green, then "预加载" cyan, all
            // as spans on the same SpannableString built from log.content.
            holder.tvContent.text = setLightKeyWord(
                Color.CYAN,
                setLightKeyWord(
                    Color.GREEN,
                    setLightKeyWord(Color.RED, SpannableString(log.content), "失败"),
                    "成功"
                ),
                "预加载"
            )
            holder.tvTime.text = log.timeDateStr
            // The listener is set again on every bind so it always captures the log now shown in
            // this recycled view.
            holder.itemView.setOnLongClickListener {
                AlertDialog.Builder(this@FlowLogActivity).setItems(
                    arrayOf(
                        "复制", "转发"
                    )
                ) { dialog, which ->
                    when (which) {
                        0 -> {
                            setClipboard(this@FlowLogActivity, log.content)
                            dialog.dismiss()
                        }
                        // Wraps the entry text in an ACTION_SEND intent and opens the system
                        // chooser instead of a fixed target app.
                        1 -> {
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND
                            shareIntent.putExtra(Intent.EXTRA_TEXT, log.content)
                            shareIntent.type = "text/plain"
                            this@FlowLogActivity.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    "share"
                                )
                            )
                        }
                    }
                }.show()
                // Returning true consumes the long press so no regular click follows it.
                return@setOnLongClickListener true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
            val root = LayoutInflater.from(this@FlowLogActivity)
                .inflate(R.layout.flow_beta_log_item_view, parent, false)
            return LogViewHolder(root)
        }

    }

    /**
     * Each view is looked up on first access and then reused for the life of the holder.
     */
    inner class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView by lazy { itemView.findViewById(R.id.tvContent) }

        val tvTime: TextView by lazy { itemView.findViewById(R.id.tvTime) }
    }


    /**
     * 复制文本到剪贴板
     */
    fun setClipboard(context: Context, text: String) {
        val clip = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clip.setPrimaryClip(ClipData.newPlainText("Label", text))
    }

    //关键字高亮变色
    fun setLightKeyWord(
        color: Int,
        spannableString: SpannableString,
        vararg keyWords: String
    ): SpannableString {
        // Each keyword is compiled as a regular expression, not matched as literal text, and
        // matched regardless of case.
        keyWords.forEach {
            try {
                val p = Pattern.compile(it, Pattern.CASE_INSENSITIVE)
                val m = p.matcher(spannableString)
                while (m.find()) {
                    val start = m.start()
                    val end = m.end()
                    // Each match gets its own span; EXCLUSIVE_EXCLUSIVE keeps text inserted at
                    // either edge of the match uncoloured.
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } catch (e: Exception) {
            }
        }
        // The same object that was passed in is returned, now carrying the added spans, which lets
        // calls nest.
        return spannableString
    }

    companion object {
    }
}
