/*
 * Shows browsing history as one list in which date header rows sit above the entries of their day,
 * with a search box and page-by-page loading. The fragment asks the activity-scoped
 * SearchViewModel for pages, and three LiveData observers feed the adapter: a first page replaces
 * the list, a later page is appended, and a deleted entry is removed in place. Tapping an entry
 * returns its URL to the calling activity and finishes it. onViewCreated must run initView before
 * initLife and initData, because the observers use the adapter and initData uses the view model
 * set in initLife.
 */
package com.torvavel.browser.browser.mark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.SearchViewModel;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.data.History;
import com.torvavel.browser.databinding.HistoryFragmentBinding;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.widget.AppRvSpaceDecorator;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {

    public Adapter adapter;
    public HistoryFragmentBinding binding;
    public SearchViewModel viewModel;

    public HistoryFragment() {
    }

    /**
     * Holds entries and date headers in one list; each row's showTitle flag picks its view type
     * and holder.
     */
    public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced wholesale by the first-page observer and grown by addMore; indexes here are
         * adapter positions.
         */
        public List<History> list = new ArrayList<>();
        public Context context;

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView ivContent;
            public TextView tvTitle;
            public TextView tvContent;
            public ImageView ivClose;

            public Holder(@NonNull View view) {
                super(view);
                this.ivContent = view.findViewById(R.id.ivContent);
                this.tvTitle = view.findViewById(R.id.tvTitle);
                this.tvContent = view.findViewById(R.id.tvContent);
                this.ivClose = view.findViewById(R.id.ivClose);
            }

            /**
             * Binds an entry row and sets both click listeners again on each bind, so a recycled
             * holder acts on the entry it now shows.
             */
            public void update(History history) {
                Glide.with(this.ivContent).load(history.iconUrl).into(this.ivContent);
                this.tvTitle.setText(history.name);
                this.tvContent.setText(history.url);
                this.ivClose.setOnClickListener(new ClickListener() {
                    @Override
                    public final void onSingleClick(View view) {
                        HistoryFragment.this.viewModel.removeHistory(history);
                        // RESULT_OK without data tells the caller that history changed even when
                        // no URL was picked.
                        HistoryFragment.this.requireActivity().setResult(Activity.RESULT_OK);
                    }
                });
                this.itemView.setOnClickListener(new ClickListener() {
                    @Override
                    public final void onSingleClick(View view) {
                        // The chosen URL goes back under the extra key url, and the activity
                        // closes.
                        String url = history.url;
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        HistoryFragment.this.requireActivity().setResult(Activity.RESULT_OK, intent);
                        HistoryFragment.this.requireActivity().finish();
                    }
                });
            }
        }

        public class HolderTitle extends RecyclerView.ViewHolder {
            public TextView tvTitle;

            public HolderTitle(@NonNull View view) {
                super(view);
                this.tvTitle = view.findViewById(R.id.tvTitle);
            }

            /**
             * Header rows show only the day's date string.
             */
            public void update(History history) {
                this.tvTitle.setText(history.date);
            }
        }

        public Adapter(Context context) {
            this.context = context;
        }

        /**
         * Appends a page fetched by loadMore and redraws the whole list. A page that goes on with
         * the day the list ends on drops its leading date header, so no day shows twice.
         */
        public void addMore(List<History> list) {
            // For example, the list ends with entries of one day and the new page is [header,
            // entry, …] for that same day. get(1) matches the last row's date, so the header at
            // index 0 is dropped. A one-item page is kept as is, and the passed list itself is
            // changed.
            if (list.size() > 1 && !this.list.isEmpty() && list.get(1).date.equals(this.list.get(this.list.size() - 1).date)) {
                list.remove(0);
            }
            this.list.addAll(list);
            HistoryFragment.this.adapter.notifyDataSetChanged();
        }

        /**
         * Searches from the end and removes the first row found with a matching id, animating just
         * that row. A date header left with no entry under it goes too.
         */
        public void delete(History history) {
            // The loop stops at index 1, so row i-1 always exists for the header check after a
            // removal.
            for (int i = this.list.size() - 1; i > 0; i--) {
                History item = this.list.get(i);
                if (item.id == history.id) {
                    this.list.remove(item);
                    HistoryFragment.this.adapter.notifyItemRemoved(i);
                    // A header is left empty when the row after it is now the end of the list or
                    // another header. In [H1, a, H2, b], deleting b leaves H2 last, so H2 goes;
                    // deleting a leaves H1 right before H2, so H1 goes.
                    if (this.list.get(i - 1).showTitle && (i == this.list.size() || this.list.get(i).showTitle)) {
                        this.list.remove(i - 1);
                        HistoryFragment.this.adapter.notifyItemRemoved(i - 1);
                    }
                    return;
                }
            }
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 1 marks a date header and 0 an entry; onCreateViewHolder and onBindViewHolder rely
            // on the same mapping.
            return this.list.get(position).showTitle ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            History it = this.list.get(position);
            // The cast matches the holder that onCreateViewHolder made for this position's view
            // type.
            if (it.showTitle) {
                ((HolderTitle) holder).update(it);
            } else {
                ((Holder) holder).update(it);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View root = LayoutInflater.from(this.context).inflate(R.layout.mark_title_item_view, parent, false);
                return new HolderTitle(root);
            }
            View root2 = LayoutInflater.from(this.context).inflate(R.layout.mark_item_view, parent, false);
            return new Holder(root2);
        }

        /**
         * A null argument is stored as a new empty list before the redraw.
         */
        public void setList(List<History> list) {
            if (list == null) {
                this.list = new ArrayList<>();
            } else {
                this.list = list;
            }
            notifyDataSetChanged();
        }
    }

    private void initData() {
        // Loads page 1 for whatever text the search box already holds.
        this.viewModel.getHistoryList(this.binding.etSearch.getText().toString(), 1);
    }

    private void initLife() {
        // Scoped to the activity, so its data outlives this fragment's view and is shared with
        // other users of that scope.
        this.viewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);
        this.viewModel.historyListLiveData.observe(this, new Observer<List<History>>() {
            @Override
            public void onChanged(List<History> list) {
                // A first page or a new search replaces the whole list.
                adapter.list = list;
                adapter.notifyDataSetChanged();
            }
        });
        this.viewModel.historyMoreListLiveData.observe(this, new Observer<List<History>>() {
            @Override
            public void onChanged(List<History> list) {
                // Later pages are appended, and addMore drops a repeated date header.
                adapter.addMore(list);
            }
        });
        this.viewModel.deleteLive.observe(this, new Observer<History>() {
            @Override
            public void onChanged(History history) {
                // Only the removed row is animated rather than the whole list being redrawn.
                adapter.delete(history);
            }
        });
    }

    private void initView() {
        this.adapter = new Adapter(requireContext());
        this.binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.rvList.setAdapter(this.adapter);
        this.binding.rvList.addItemDecoration(new AppRvSpaceDecorator(AndroidUtils.dpToPx(12.0f), 0, 0, true));
        this.binding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested when scrolling stops at the bottom of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        this.binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the query at page 1 with the full current text.
                viewModel.getHistoryList(s.toString(), 1);
            }
        });
    }

    public static HistoryFragment instance() {
        return new HistoryFragment();
    }

    private void loadMore() {
        // Asks for the page after historyPage, which the view model tracks, using the current
        // search text; for example, after page 2 it requests page 3.
        this.viewModel.getHistoryList(this.binding.etSearch.getText().toString(), this.viewModel.historyPage + 1);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = HistoryFragmentBinding.inflate(inflater, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initLife();
        initData();
    }
}
