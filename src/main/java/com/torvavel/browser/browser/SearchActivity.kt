/*
 * Lets the user type or pick a query and returns it to the calling fragment as a URL. A fragment
 * opens the screen with show and a request code. Typed text, a saved history row or clipboard
 * content shown in a card all go through startSearch. That method turns the input into a web
 * address or a Google search link, may record it in the search history, and finishes with
 * RESULT_OK. SearchViewModel holds the history, clipboard and URL-check logic, and its LiveData
 * drives the list and the clipboard card; private mode neither loads nor saves history.
 */
package com.torvavel.browser.browser

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.browser.R
import com.torvavel.browser.click.ClickListener
import com.torvavel.browser.data.SearchHistory
import com.torvavel.browser.databinding.SearchActivityBinding
import com.torvavel.browser.utils.AndroidUtils
import me.jessyan.autosize.internal.CancelAdapt

class SearchActivity : FragmentActivity(), CancelAdapt {
    lateinit var binding: SearchActivityBinding

    /**
     * Read from the intent in onCreate; when true, history is neither loaded into the list nor
     * written by startSearch.
     */
    var isPrivate = false
    /**
     * Address the caller was showing; it prefills the input fully selected and stays empty when
     * the extra is absent.
     */
    var oldUrl = ""

    companion object {
        const val ARGUMENT_STRING_OLD_URL = "old_url"
        const val ARGUMENT_BOOLEAN_PRIVATE = "is_private"
        /**
         * Key of the result extra that carries the final URL back to the caller.
         */
        const val ARGUMENT_STRING_URL = "url"

        @JvmStatic
        fun show(fragment: Fragment, isPrivate: Boolean, requestCode: Int) {
            val intent = Intent(fragment.context, SearchActivity::class.java)
            intent.putExtra(ARGUMENT_BOOLEAN_PRIVATE, isPrivate)
            fragment.startActivityForResult(intent, requestCode)
            fragment.requireActivity().overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_stay)
        }

        @JvmStatic
        fun show(fragment: Fragment, oldUrl: String, isPrivate: Boolean, requestCode: Int) {
            val intent = Intent(fragment.context, SearchActivity::class.java)
            intent.putExtra(ARGUMENT_STRING_OLD_URL, oldUrl)
            intent.putExtra(ARGUMENT_BOOLEAN_PRIVATE, isPrivate)
            fragment.startActivityForResult(intent, requestCode)
            fragment.requireActivity().overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_stay)
        }
    }

    lateinit var viewModel: SearchViewModel
    lateinit var adapter: Adapter

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        /**
         * Replaced wholesale by the history observer in initLife, which then calls
         * notifyDataSetChanged.
         */
        var list: MutableList<SearchHistory> = ArrayList()

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.update(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(
                LayoutInflater.from(this@SearchActivity).inflate(R.layout.search_item_view, parent, false)
            )

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val ivClose = itemView.findViewById<ImageView>(R.id.ivClose)

            // The label joins name and url with " - " when both are set, else shows whichever is
            // non-empty, so name "News" and url "a.com" shows "News - a.com".
            fun update(item: SearchHistory) {
                val name = item.name
                val url = item.url
                val content = if (!TextUtils.isEmpty(name) and !TextUtils.isEmpty(url)) {
                    "$name - $url"
                } else {
                    name + url
                }
                tvContent.text = content

                itemView.setOnClickListener(object : ClickListener() {
                    override fun onSingleClick(v: View) {
                        // Prefers the url and falls back to the name; history is false so reusing
                        // an entry does not store it again, and search is true so plain text still
                        // finishes the screen.
                        startSearch(item.let { if (TextUtils.isEmpty(url)) name.trim() else url.trim() }, true, false)
                    }
                })
                ivClose.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // The adapter list is only replaced through the searchListLiveData
                        // observer, so the row disappears once that LiveData emits again.
                        viewModel.removeSearchHistory(item)
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        intent.extras?.let {
            oldUrl = it.getString(ARGUMENT_STRING_OLD_URL, "")
            isPrivate = it.getBoolean(ARGUMENT_BOOLEAN_PRIVATE, false)
        }

        // Order matters: initView creates the adapter that the observers in initLife write to, and
        // initLife creates the viewModel that initData calls.
        initView()
        initLife()
        initData()

    }

    private fun initData() {
        if (!isPrivate) {
            viewModel.getSearchList()
        }
        // Posted, so the clipboard read runs after onCreate returns, once the view hierarchy is
        // attached.
        binding.root.post(object : Runnable {
            override fun run() {
                viewModel.getCopyContent()
            }
        })

    }

    private fun initLife() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)

        viewModel.searchListLiveData.observe(this, object : Observer<MutableList<SearchHistory>> {
            override fun onChanged(value: MutableList<SearchHistory>) {
                adapter.list = value
                adapter.notifyDataSetChanged()
            }
        })
        // Two sources feed the same card: plain clipboard text gets the copy icon and a detected
        // link gets the link icon; whichever emits last is shown.
        viewModel.searchLiveData.observe(this, object : Observer<String>{
            override fun onChanged(value: String) {
                binding.cardCopy.visibility = View.VISIBLE
                binding.ivCopyLogo.setImageResource(R.drawable.ic_copy)
                binding.ivCopyLogo.setImageTintList(ColorStateList.valueOf(AndroidUtils.getColor(R.color.app_text_color)))
                binding.tvCopy.text = value
            }
        })
        viewModel.linkLiveData.observe(this, object : Observer<String> {
            override fun onChanged(value: String) {
                binding.cardCopy.visibility = View.VISIBLE
                binding.ivCopyLogo.setImageResource(R.drawable.ic_link)
                binding.ivCopyLogo.setImageTintList(ColorStateList.valueOf(AndroidUtils.getColor(R.color.app_text_color)))
                binding.tvCopy.text = value
            }

        })
    }

    private fun initView() {
        AndroidUtils.setStatusBarColors(this, false, R.color.bg_tab, R.color.bg_theme)
        adapter = Adapter()
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter

        binding.cardCopy.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                // With search false, a URL finishes the screen and is saved to history, while
                // plain text is only placed in the input for editing.
                val url = binding.tvCopy.text.toString().trim()
                startSearch(url, false, true)
            }
        })
        binding.cardAI.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                // Passes the raw, untrimmed input to LaunchActivity.startChat.
                val aimessage = binding.etTitle.text.toString()

                LaunchActivity.startChat(this@SearchActivity, aimessage)

            }
        })

        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The AI card shows only while the input is non-empty; the oldUrl prefill in initView
            // also fires this watcher.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    binding.cardAI.visibility = View.GONE
                } else {
                    binding.cardAI.visibility = View.VISIBLE
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.etTitle.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // GO is consumed even with empty input, so nothing further handles it; non-empty
                // text is trimmed, searched and saved to history.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    val url = binding.etTitle.text.toString()
                    if (!TextUtils.isEmpty(url)) {
                        startSearch(url.trim(), true, true)
                    }
                    return true
                }
                return false
            }
        })

        binding.etTitle.post(object : Runnable {
            override fun run() {
                // Selecting the whole old URL lets the first keystroke replace it; for an empty
                // oldUrl the selection is 0..0.
                binding.etTitle.setText(oldUrl)
                binding.etTitle.setSelection(0, oldUrl.length)
                binding.etTitle.isFocusableInTouchMode = true
                binding.etTitle.isFocusable = true
                binding.etTitle.requestFocusFromTouch()
                binding.etTitle.requestFocus()
            }
        })
    }

    /**
     * A full web address is used as is, a partial one is completed by the view model, and anything
     * else becomes a Google query; search decides whether plain text finishes the screen, history
     * whether an entry is written.
     */
    private fun startSearch(url: String, search: Boolean, history: Boolean) {
        val data = Intent()
        val isWeb = viewModel.isWebContent(url)
        var webUrl = ""
        var title = ""
        if (isWeb) {
            // For addresses the history entry stores the URL with an empty title.
            webUrl = url
            data.putExtra(ARGUMENT_STRING_URL, webUrl)
        } else {
            if (viewModel.isPartWebContent(url)) {
                webUrl = viewModel.completeUrl(url)
                data.putExtra(ARGUMENT_STRING_URL, webUrl)
            } else {
                // plain text is kept as the history title and searched on Google
                title = url
                // Uri.encode percent-escapes the query, so "cats dogs" becomes q=cats%20dogs.
                data.putExtra(ARGUMENT_STRING_URL, "https://www.google.com/search?q=" + Uri.encode(url))
                // Without search the text goes back into the input with the cursor at its end, and
                // the screen stays open with no result and no history write.
                if (!search) {
                    binding.etTitle.setText(url)
                    binding.etTitle.setSelection(url.length)
                    binding.etTitle.isFocusableInTouchMode = true
                    binding.etTitle.isFocusable = true
                    binding.etTitle.requestFocusFromTouch()
                    binding.etTitle.requestFocus()
                    return
                }
            }
        }
        // Exactly one of title and webUrl is filled and the other is empty, which matches how
        // Holder.update builds the row label.
        if (history && !isPrivate) {
            viewModel.addSearchHistory(title, webUrl)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Plays the fade-out that mirrors the fade-in used by show.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_alpha_out)
    }
}
