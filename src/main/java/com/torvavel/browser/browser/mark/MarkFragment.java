/*
 * Shows saved bookmarks in a flat, searchable list and lets the user pick or remove one. The
 * fragment observes markListLiveData, and each emission replaces the adapter list whole. initData
 * calls getMarkList with no argument, and each change in the search box calls it again with the
 * typed text. Tapping a row returns its URL to the calling activity and finishes it. onViewCreated
 * runs initView before initLife so the adapter exists when the observer fires.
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
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.databinding.MarkFragmentBinding;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.widget.AppRvSpaceDecorator;

import java.util.ArrayList;
import java.util.List;

public class MarkFragment extends Fragment {

    public Adapter adapter;
    public MarkFragmentBinding binding;
    public SearchViewModel viewModel;

    public MarkFragment() {
    }

    /**
     * Every row uses the same layout and Holder, so there is no view-type logic.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        /**
         * Replaced directly by the markListLiveData observer or through setList.
         */
        public List<Mark> list = new ArrayList<>();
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
             * Sets both click listeners again on each bind, so a recycled holder acts on the mark
             * it now shows.
             */
            public void update(Mark mark) {
                Glide.with(this.ivContent).load(mark.iconUrl).into(this.ivContent);
                this.tvTitle.setText(mark.name);
                this.tvContent.setText(mark.url);
                this.ivClose.setOnClickListener(new ClickListener() {
                    @Override
                    public final void onSingleClick(View view) {
                        // RESULT_OK with no data marks that something changed without handing back
                        // a URL; it is set before the removal call.
                        MarkFragment.this.requireActivity().setResult(Activity.RESULT_OK);
                        MarkFragment.this.viewModel.removeMark(mark);
                    }
                });
                this.itemView.setOnClickListener(new ClickListener() {
                    @Override
                    public final void onSingleClick(View view) {
                        // The URL goes back under the extra key url, the same key HistoryFragment
                        // uses, and the activity closes.
                        String url = mark.url;
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        MarkFragment.this.requireActivity().setResult(Activity.RESULT_OK, intent);
                        MarkFragment.this.requireActivity().finish();
                    }
                });
            }
        }

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        /**
         * A null argument is stored as a new empty list before the redraw.
         */
        public void setList(List<Mark> list) {
            if (list == null) {
                this.list = new ArrayList<>();
            } else {
                this.list = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.update(this.list.get(position));
        }

        @Override
        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the same mark_item_view layout as HistoryFragment's entry rows.
            View root = LayoutInflater.from(this.context).inflate(R.layout.mark_item_view, parent, false);
            return new Holder(root);
        }
    }

    private void initData() {
        // The initial load calls getMarkList with no argument, unlike the search path, which
        // passes the typed text.
        this.viewModel.getMarkList();
    }

    private void initLife() {
        // With this fragment as owner and NewInstanceFactory, the view model lives only as long as
        // the fragment and is not the one HistoryFragment gets from the activity.
        this.viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SearchViewModel.class);
        this.viewModel.markListLiveData.observe(this, new Observer<List<Mark>>() {
            @Override
            public void onChanged(List<Mark> list) {
                // Each emission replaces the list and redraws every row.
                adapter.list = list;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        this.adapter = new Adapter(requireContext());
        this.binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.rvList.setAdapter(this.adapter);
        this.binding.rvList.addItemDecoration(new AppRvSpaceDecorator(AndroidUtils.dpToPx(12f), 0, 0, true));
        this.binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reloads with the whole current text, not just the change.
                viewModel.getMarkList(s.toString());
            }
        });
    }

    public static MarkFragment instance() {
        return new MarkFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = MarkFragmentBinding.inflate(inflater, null, false);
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
