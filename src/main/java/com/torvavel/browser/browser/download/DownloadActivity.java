/*
 * Shows downloads on four pages, All, Image, Video and Other, which change only through tapping
 * cards. onCreate inflates the binding, then initView builds one DownloadFragment per index 0 to 3
 * in the pager and wires the cards, and initLife then gets the DownloadViewModel. A card tap calls
 * update with its index to recolor cards, labels and icon tints, then moves the pager to the same
 * index without animation, so the card order and the page order must stay matched.
 */
package com.torvavel.browser.browser.download;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.torvavel.browser.R;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.databinding.DownloadActivityBinding;
import com.torvavel.browser.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt leaves this activity out of AndroidAutoSize's screen adaptation.
 */
public class DownloadActivity extends FragmentActivity implements CancelAdapt {
    public Adapter adapter;
    public DownloadActivityBinding binding;
    public DownloadViewModel viewModel;

    /**
     * Page positions map straight to list indexes, and getCount is the list size, so the list
     * alone decides how many pages there are.
     */
    public static class Adapter extends FragmentStatePagerAdapter {
        /**
         * The constructor replaces this empty list with the list it is given.
         */
        public List<Fragment> list = new ArrayList();

        public Adapter(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager);
            this.list = list;
        }

        public int getCount() {
            return this.list.size();
        }

        public Fragment getItem(int position) {
            return this.list.get(position);
        }
    }

    private void initData() {
    }

    /**
     * NewInstanceFactory builds DownloadViewModel with its no-argument constructor; the provider
     * hands back the same instance for this activity across configuration changes.
     */
    private void initLife() {
        this.viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(DownloadViewModel.class);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    /**
     * Highlights tab i, where 0 is All, 1 Image, 2 Video and 3 Other: that card turns white with
     * black_80 text and icon tint, and the others take bg_input with white. For i = 2 only
     * cardVideo is white, and an i outside 0 to 3 leaves no card highlighted.
     */
    private void update(int i) {
        this.binding.cardAll.setCardBackgroundColor(AndroidUtils.getColor(i == 0 ? R.color.white : R.color.bg_input));
        this.binding.cardImage.setCardBackgroundColor(AndroidUtils.getColor(i == 1 ? R.color.white : R.color.bg_input));
        this.binding.cardVideo.setCardBackgroundColor(AndroidUtils.getColor(i == 2 ? R.color.white : R.color.bg_input));
        this.binding.cardOther.setCardBackgroundColor(AndroidUtils.getColor(i == 3 ? R.color.white : R.color.bg_input));
        this.binding.tvAll.setTextColor(AndroidUtils.getColor(i == 0 ? R.color.black_80 : R.color.white));
        this.binding.tvImage.setTextColor(AndroidUtils.getColor(i == 1 ? R.color.black_80 : R.color.white));
        this.binding.tvVideo.setTextColor(AndroidUtils.getColor(i == 2 ? R.color.black_80 : R.color.white));
        this.binding.tvOther.setTextColor(AndroidUtils.getColor(i == 3 ? R.color.black_80 : R.color.white));
        // setCompoundDrawableTintList needs API 23, so on older devices only the card and text
        // colors change.
        if (Build.VERSION.SDK_INT >= 23) {
            this.binding.tvAll.setCompoundDrawableTintList(ColorStateList.valueOf(AndroidUtils.getColor(i == 0 ? R.color.black_80 : R.color.white)));
            this.binding.tvImage.setCompoundDrawableTintList(ColorStateList.valueOf(AndroidUtils.getColor(i == 1 ? R.color.black_80 : R.color.white)));
            this.binding.tvVideo.setCompoundDrawableTintList(ColorStateList.valueOf(AndroidUtils.getColor(i == 2 ? R.color.black_80 : R.color.white)));
            this.binding.tvOther.setCompoundDrawableTintList(ColorStateList.valueOf(AndroidUtils.getColor(i == 3 ? R.color.black_80 : R.color.white)));
        }
    }

    /**
     * The binding must be inflated and set as content before initView touches its views.
     */
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DownloadActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(this.binding.getRoot());
        initView();
        initLife();
        initData();
    }

    private void initView() {
        this.binding.btnBack.setOnClickListener(new ClickListener() {
            @Override // com.torvavel.browser.click.ClickListener
            public void onSingleClick(View view) {
                DownloadActivity.this.finish();
            }
        });
        AndroidUtils.setStatusBarColors(this, false, R.color.bg_tab, R.color.bg_tab);
        // With swiping off, only the cards change the page, so the highlight set by update stays
        // in step with the page shown.
        this.binding.viewPager.setCanSwipe(false);
        // This order sets the page indexes the cards use, and each fragment gets its own index.
        ArrayList arrayList = new ArrayList();
        arrayList.add(DownloadFragment.instance(0));
        arrayList.add(DownloadFragment.instance(1));
        arrayList.add(DownloadFragment.instance(2));
        arrayList.add(DownloadFragment.instance(3));
        this.adapter = new Adapter(getSupportFragmentManager(), arrayList);
        this.binding.viewPager.setAdapter(this.adapter);
        // The listener only calls super, so a page change by itself does not touch the card
        // highlight.
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // Each card recolors through update first, then jumps straight to its page with
        // smoothScroll false.
        this.binding.cardAll.setOnClickListener(new ClickListener() {
            @Override // com.torvavel.browser.click.ClickListener
            public void onSingleClick(View view) {
                DownloadActivity.this.update(0);
                DownloadActivity.this.binding.viewPager.setCurrentItem(0, false);
            }
        });
        this.binding.cardImage.setOnClickListener(new ClickListener() {
            @Override // com.torvavel.browser.click.ClickListener
            public void onSingleClick(View view) {
                DownloadActivity.this.update(1);
                DownloadActivity.this.binding.viewPager.setCurrentItem(1, false);
            }
        });
        this.binding.cardVideo.setOnClickListener(new ClickListener() {
            @Override // com.torvavel.browser.click.ClickListener
            public void onSingleClick(View view) {
                DownloadActivity.this.update(2);
                DownloadActivity.this.binding.viewPager.setCurrentItem(2, false);
            }
        });
        this.binding.cardOther.setOnClickListener(new ClickListener() {
            @Override // com.torvavel.browser.click.ClickListener
            public void onSingleClick(View view) {
                DownloadActivity.this.update(3);
                DownloadActivity.this.binding.viewPager.setCurrentItem(3, false);
            }
        });
        // Page 0 (All) is shown first, so its card starts highlighted.
        update(0);
    }
}
