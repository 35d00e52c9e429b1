/*
 * Shows one set of browser tabs, regular or private, as a two-column grid with a full-width
 * close-all row at the end, and sends add, switch, close and close-all taps to LaunchActivity.
 * onViewCreated runs initView, which builds the grid and Adapter, then initLife, which observes
 * the shared TabViewModel's tab list. initLife keeps only tabs whose isPrivate matches this
 * fragment, appends the close-all entry and scrolls to the current tab. Holder binds each tab's
 * thumbnail, title and colors, highlighting the tab that matches currentTabLiveData, while
 * FooterHolder wires the close-all text once. isPrivate must be final before initLife runs, since
 * the filter and footer read it.
 */
package com.torvavel.browser.browser.tab

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.click.ClickListener
import com.torvavel.browser.data.Tab
import com.torvavel.browser.databinding.MultiTabCloseItemViewBinding
import com.torvavel.browser.databinding.MultiTabNormalFragmentBinding
import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.utils.InsetsUtils
import com.torvavel.browser.utils.TabColors
import com.torvavel.browser.widget.AppRvSpaceDecorator

open class MultiTabItemFragment : Fragment() {
    /**
     * Inflated once on first access, so onCreateView hands back the same root view on every call.
     */
    val binding by lazy { MultiTabNormalFragmentBinding.inflate(layoutInflater) }

    /**
     * Scoped to the activity, so every fragment of this kind in that activity shares one
     * TabViewModel and the same tab list.
     */
    val viewModel: TabViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[TabViewModel::class.java]
    }

    /**
     * Must run after initView: the observer touches adapter and layoutManager, which are lateinit
     * and would throw if read first.
     */
    fun initLife() {
        // Tied to the fragment's lifecycle; each emission rebuilds the visible list from scratch
        // rather than patching the old one.
        viewModel.tabListLiveData.observe(this, Observer {
            val list = (it ?: listOf())
            val itemList = ArrayList<Tab>()
            for (item in list) {
                if (item.isPrivate == isPrivate) {
                    itemList.add(item)
                }
            }
            // The close-all row is added only when at least one matching tab exists, so an empty
            // set shows no footer; two private tabs give a list of three entries.
            if (itemList.isNotEmpty()) {
                itemList.add(Tab(TAG_CLOSE_ALL, isPrivate))
            }
            adapter.setNewList(itemList)

            //滚动当前位置
            val currentTabItem = viewModel.currentTabLiveData.value
            if (currentTabItem != null) {
                for (i in itemList.indices) {
                    val item = itemList[i]
                    if (item.tag == currentTabItem.tag) {
                        // Matching is by tag; if the current tab belongs to the other set or is
                        // absent, the grid is not scrolled.
                        layoutManager.scrollToPosition( i)
                        break
                    }
                }
            }
        })
    }

    private lateinit var layoutManager: GridLayoutManager
    /**
     * Selects which tabs this fragment shows; false by default and set to true by the private
     * subclass inside initView.
     */
    var isPrivate = false
    open fun initView() {
        layoutManager = GridLayoutManager(requireContext(), 2)
        // With two spans, tab rows take one column and the close-all row (view type 1) takes both.
        // For three tabs the rows are tab0|tab1, tab2 alone, then the footer, since it cannot fit
        // beside tab2.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adapter.getItemViewType(position) == 1) {
                    return 2
                }
                return 1
            }
        }
        binding.rvList.layoutManager = layoutManager
        // No item animator, so the full-list refreshes from notifyDataSetChanged redraw without
        // change animations.
        binding.rvList.itemAnimator = null
        val spanSpace = AndroidUtils.dpToPx(12f)
        binding.rvList.addItemDecoration(AppRvSpaceDecorator(spanSpace, 2))
        adapter = Adapter(requireContext())
        binding.rvList.adapter = adapter
        // isPrivate is read at click time, so the new tab joins the set this fragment shows.
        binding.ivAdd.setOnClickListener(object :ClickListener(){
            override fun onSingleClick(v: View) {
                if(requireActivity() is LaunchActivity){
                    val activity = requireActivity() as LaunchActivity
                    activity.addWebTab(isPrivate)
                }
            }
        })
    }

    private lateinit var adapter: Adapter
    /**
     * Holds a plain list that setNewList replaces wholesale; view type 1 marks the close-all entry
     * by its tag, and 0 covers every other tab.
     */
    inner class Adapter(var context: Context) : RecyclerView.Adapter<ViewHolder>() {
        var list: List<Tab> = ArrayList()
        override fun getItemCount(): Int {
            return list.size
        }

        override fun getItemViewType(position: Int): Int {
            val item = list[position]
            if (item.tag == TAG_CLOSE_ALL) {
                return 1
            }
            return 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            // Only tab rows bind per position; FooterHolder sets itself up once in its init block.
            if (holder is Holder) {
                holder.update(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == 1) {
                val view = LayoutInflater.from(context).inflate(R.layout.multi_tab_close_item_view, parent, false)
                return FooterHolder(view)
            }
            val itemView = LayoutInflater.from(context).inflate(R.layout.tab_item_view, parent, false)
            return Holder(itemView)
        }

        /**
         * A null list shows an empty grid; notifyDataSetChanged rebinds every row, which also
         * refreshes the current-tab highlight.
         */
        fun setNewList(newList: List<Tab>?) {
            if (newList == null) {
                list = ArrayList()
            } else {
                list = newList
            }
            notifyDataSetChanged()
        }
    }

    inner class Holder(itemView: View) : ViewHolder(itemView) {
        var cardView: CardView
        var ivContent: ImageView
        var tvTitle: TextView
        var ivClose: ImageView
        fun update(item: Tab) {
            ViewCompat.setTransitionName(ivContent, item.tag)
            // Listeners are rebuilt on every bind so a recycled row always acts on the tab it now
            // shows.
            itemView.setOnClickListener(SwitchTabClickListener(this@MultiTabItemFragment, item))
            ivClose.setOnClickListener(RemoveTabClickListener(this@MultiTabItemFragment, item))

            val bitmap = item.getCacheBitmap()
            Glide.with(ivContent).load(bitmap).into(ivContent)
            tvTitle.text = item.name

            // The row whose tag equals the current tab's tag gets a secondary-color card, the
            // light shade for private tabs; every other row uses bg_input.
            if (item.tag == viewModel.currentTabLiveData.value?.tag) {
                tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                ivClose.setImageTintList(ColorStateList.valueOf(AndroidUtils.getColor(R.color.white_e0)))
                if (item.isPrivate) {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondary_color_light))
                } else {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondary_color))
                }
            } else {
                if (item.isPrivate) {
                    tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    ivClose.setImageTintList(ColorStateList.valueOf(AndroidUtils.getColor(R.color.white_e0)))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_input))
                } else {
                    tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    ivClose.setImageTintList(ColorStateList.valueOf(AndroidUtils.getColor(R.color.white_e0)))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_input))
                }
            }
        }

        init {
            // Views are looked up once per holder here, and update reuses them on each rebind.
            cardView = itemView.findViewById(R.id.cardView)
            ivContent = itemView.findViewById(R.id.ivContent)
            tvTitle = itemView.findViewById(R.id.tvTitle)
            ivClose = itemView.findViewById(R.id.ivClose)
        }
    }

    inner class FooterHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Runs once per footer holder: isPrivate picks the text color at creation, and a tap asks
         * LaunchActivity to remove every tab of that kind.
         */
        init {
            val binding = MultiTabCloseItemViewBinding.bind(itemView)
            binding.tvClose.setOnClickListener {
                if(requireActivity() is LaunchActivity){
                    val activity = requireActivity() as LaunchActivity
                    activity.removeAllWebTab(isPrivate)
                }
            }
            if (isPrivate) {
                binding.tvClose.setTextColor(TabColors.selectedAltColor)
            } else {
                binding.tvClose.setTextColor(TabColors.selectedColor)
            }
        }
    }

    companion object {
        /**
         * Marks the synthetic close-all entry appended by initLife; getItemViewType maps this tag
         * to view type 1.
         */
        const val TAG_CLOSE_ALL = "close all"
        fun instance(): MultiTabItemFragment {
            // Returns the base fragment, whose isPrivate stays false.
            return MultiTabItemFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    fun initData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Top padding is the inset plus 44dp; a 24px inset on a 2x-density screen gives 24 + 88 =
        // 112px.
        InsetsUtils.applyInsets(activity) { topInset: Int ->
            binding.llTop.setPadding(
                binding.llTop.getPaddingLeft(),
                topInset + AndroidUtils.dpToPx(44f),
                binding.llTop.getPaddingRight(),
                binding.llTop.getPaddingBottom()
            )
        }
        // initView must come first so that adapter and layoutManager exist before initLife's
        // observer delivers a list.
        initView()
        initLife()
        initData()
    }

}
