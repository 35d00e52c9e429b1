/*
 * Bottom menu dialog opened from LaunchActivity. Its ViewPager has two pages, and each page is a
 * four-column grid of menu ids (1–8 on the first, 9 on the second). Holder.update turns each id
 * into an icon, a label and a click action: opening screens, requesting default-browser status,
 * sending feedback mail, sharing, or starting the in-app review flow. The adapter for the first
 * page is kept in a field, so onViewCreated and refreshDownloadCount can rebind the download entry
 * with the current downloading count. Until the pager has built that page, both calls do nothing.
 */
package com.torvavel.browser.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvavel.browser.R;
import com.torvavel.browser.browser.AboutActivity;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.download.DownloadActivity;
import com.torvavel.browser.browser.download.DownloadManager;
import com.torvavel.browser.browser.mark.MarkHistoryActivity;
import com.torvavel.browser.browser.security.SecuritySettingActivity;
import com.torvavel.browser.databinding.MenuDialogBinding;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.DefaultBrowserHelper;

public final class MenuDialog extends BaseDialog {
    /**
     * Typed as FragmentActivity although the constructor takes a LaunchActivity. It is the host
     * passed to the history screen, the default-browser request and the review flow.
     */
    public FragmentActivity activity;

    /**
     * Stays null until the pager instantiates page 0.
     */
    public MenuDialog.Adapter adapter;

    public MenuDialog(@NonNull LaunchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final ViewBinding createBinding() {
        return MenuDialogBinding.inflate(LayoutInflater.from(this.getContext()));
    }

    @Override
    public final int getThemeRes() {
        return R.style.Dialog_Alpha_Bottom_Anim;
    }

    @Override
    public final void setupWindow() {
    }

    /**
     * On the first creation the field is still null, and the count is read when item 4 first
     * binds. This call only matters once page 0 already exists.
     */
    @Override
    public final void onViewCreated() {
        if (this.adapter != null) {
            this.adapter.updateDownload();
        }
    }

    @Override
    public final void onWindowAttached() {
        ((MenuDialogBinding) this.binding).viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((MenuDialogBinding) MenuDialog.this.binding).indicator1.setBackgroundTintList(ColorStateList.valueOf(AndroidUtils.getColor(position == 0 ? R.color.color_light_icon : R.color.white_e0)));
                ((MenuDialogBinding) MenuDialog.this.binding).indicator2.setBackgroundTintList(ColorStateList.valueOf(AndroidUtils.getColor(position == 0 ? R.color.white_e0 : R.color.color_light_icon)));
            }
        });
        ((MenuDialogBinding) this.binding).viewPager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 2;
            }

            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(MenuDialog.this.getContext()).inflate(R.layout.menu_page_layout, container, false);
                // The inflated page view is also returned as the key object, which is why
                // isViewFromObject compares by identity and destroyItem removes that same view.
                container.addView(page);
                RecyclerView rvList = page.findViewById(R.id.rvList);
                // Four columns: page 0's eight items fill two full rows, and page 1's single item
                // sits in the first cell.
                rvList.setLayoutManager(new GridLayoutManager(MenuDialog.this.getContext(), 4));
                // Each page gets a new Adapter. The field keeps page 0's, which holds the
                // download entry (item 4) that refreshDownloadCount updates.
                MenuDialog.Adapter adapter = MenuDialog.this.new Adapter();
                ArrayList<Integer> items = new ArrayList<>();
                int item;
                // First page holds menu items 1..8, second page only item 9
                if (position == 0) {
                    // If page 0 is ever rebuilt, the new adapter replaces the old one here, so
                    // refreshes target the list that is attached.
                    MenuDialog.this.adapter = adapter;
                    for (item = 1; item <= 8; ++item) {
                        items.add(item);
                    }
                } else {
                    items.add(9);
                }

                adapter.list = items;
                rvList.setAdapter(adapter);
                return page;
            }

            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added, keeping the container in step with
                // the pager's page set.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public final void adjustLayout() {
    }

    public final void refreshDownloadCount() {
        if (this.adapter != null) {
            this.adapter.updateDownload();
        }
    }

    public class Adapter extends RecyclerView.Adapter<Holder> {
        /**
         * Menu ids in display order, replaced as a whole before the adapter is attached to its
         * RecyclerView.
         */
        public List<Integer> list = new ArrayList<>();

        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(MenuDialog.this.getContext()).inflate(R.layout.menu_page_item_view, parent, false));
        }

        /**
         * Rows are recycled, so each bind sets the icon, the text and the click listener again for
         * the id at that position.
         */
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.update(this.list.get(position));
        }

        public int getItemCount() {
            return this.list.size();
        }

        // Rebinds the download entry (item 4) so its counter is refreshed
        public void updateDownload() {
            // Searches by value, not by position. On page 0, id 4 is found at index 3 and only
            // that row rebinds. Page 1's list holds only 9, so nothing is notified there.
            for (int i = 0; i < this.list.size(); ++i) {
                if (this.list.get(i) == 4) {
                    this.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * The two badge views are only changed by the branch for id 4.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public ImageView ivContent;
        public TextView tvContent;
        public TextView tvMenu1Count;

        public ImageView ivMenuCheck;

        public Holder(@NonNull View view) {
            super(view);
            ivContent = itemView.findViewById(R.id.ivContent);
            tvContent = itemView.findViewById(R.id.tvContent);
            this.tvMenu1Count = view.findViewById(R.id.tvMenu1Count);

            this.ivMenuCheck = view.findViewById(R.id.ivMenuCheck);
        }

        /**
         * Ids outside 1–9 reach default and leave the row unchanged.
         */
        public void update(int item) {
            switch (item) {
                case 1:
                    this.ivContent.setImageResource(R.drawable.ic_history);
                    this.tvContent.setText("Recent Open");
                    this.itemView.setOnClickListener(new ClickListener() {
                        public void onSingleClick(View view) {
                            MenuDialog.this.dismiss();
                            // Differs from the bookmarks entry only in the second argument: 1
                            // here, 0 there. Both entries pass 101.
                            MarkHistoryActivity.show(MenuDialog.this.activity, 1, 101);
                        }
                    });
                    break;
                case 2:
                    this.ivContent.setImageResource(R.drawable.ic_mark);
                    this.tvContent.setText("Bookmarks");
                    this.itemView.setOnClickListener(new ClickListener() {
                        public void onSingleClick(View view) {
                            MenuDialog.this.dismiss();
                            MarkHistoryActivity.show(MenuDialog.this.activity, 0, 101);
                        }
                    });
                    break;
                case 3:
                    ivContent.setImageResource(R.drawable.ic_passcode);
                    tvContent.setText("Passcode");
                    itemView.setOnClickListener(new ClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            MenuDialog.this.dismiss();
                            SecuritySettingActivity.show(MenuDialog.this.getContext());
                        }
                    });
                    break;
                case 4:
                    ivContent.setImageResource(R.drawable.ic_download);
                    tvContent.setText("Download");
                    itemView.setOnClickListener(new ClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // Hides both badges at once, before the dialog closes and the download
                            // screen opens.
                            Holder.this.tvMenu1Count.setVisibility(View.GONE);
                            Holder.this.ivMenuCheck.setVisibility(View.GONE);
                            MenuDialog.this.dismiss();
                            DownloadActivity.show(MenuDialog.this.getContext());
                        }
                    });
                    // Three cases: a positive count shows the number badge, zero shows the check
                    // mark, and a negative value hides both. For example, 3 active downloads shows
                    // "3" with the check hidden.
                    int count = DownloadManager.getInstance().getDownloadingCount();
                    if (count > 0) {
                        this.tvMenu1Count.setText(String.valueOf(count));
                        this.tvMenu1Count.setVisibility(View.VISIBLE);
                        this.ivMenuCheck.setVisibility(View.GONE);
                    } else if (count == 0) {
                        this.tvMenu1Count.setVisibility(View.GONE);
                        this.ivMenuCheck.setVisibility(View.VISIBLE);
                    } else {
                        tvMenu1Count.setVisibility(View.GONE);
                        this.ivMenuCheck.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    this.ivContent.setImageResource(R.drawable.ic_daily_browser);
                    this.tvContent.setText("Set as Default Browser");
                    this.itemView.setOnClickListener(new ClickListener() {
                        public void onSingleClick(View view) {
                            // This entry does not dismiss the dialog. It either shows a toast when
                            // the package names already match, or starts the system request from
                            // the host activity.
                            Context context = MenuDialog.this.getContext();
                            DefaultBrowserHelper.getDefaultBrowserPackage(context);
                            if (DefaultBrowserHelper.getDefaultBrowserPackage(context).equals(context.getPackageName())) {
                                AndroidUtils.showToast("App is already default browser");
                            } else {
                                DefaultBrowserHelper.requestDefaultBrowser(MenuDialog.this.activity);
                            }

                        }
                    });
                    break;
                case 6:
                    this.ivContent.setImageResource(R.drawable.ic_feedback);
                    this.tvContent.setText("Feedback");
                    this.itemView.setOnClickListener(new ClickListener() {
                        public void onSingleClick(View view) {
                            MenuDialog.this.dismiss();
                            Context context = MenuDialog.this.getContext();
                            try {
                                // SENDTO with a mailto URI only matches mail apps. When none is
                                // installed, startActivity throws ActivityNotFoundException, which
                                // selects the fallback below.
                                Intent intent = new Intent("android.intent.action.SENDTO");
                                intent.setData(Uri.parse(String.format("mailto:%s", "feedback@mail.example")));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No mail app for mailto: try a generic send, else open webmail
                                Intent intent = new Intent("android.intent.action.SEND");
                                // The fallback intent carries only the recipient extra.
                                // resolveActivity is checked first, so startActivity is only
                                // called when some app can handle it.
                                intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                } else {
                                    AndroidUtils.showToast("Email has been copied");
                                    // Last resort: opens a webmail page in this browser through
                                    // LaunchActivity. The dialog was already dismissed before the
                                    // try.
                                    LaunchActivity.start(context, "https://gmail.com/");
                                }
                            }
                        }
                    });
                    break;
                case 7:
                    ivContent.setImageResource(R.drawable.ic_recommend);
                    tvContent.setText("Recommend");
                    itemView.setOnClickListener(new ClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // Plain-text share through the system's chooser of SEND handlers. The
                            // dialog is dismissed only after the share activity has been started.
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", "Download GPT browser, Only 1m in size, with free powerful GPT AI Assistant, Adblock & Fast & Safe & Private\n\nClick 👉👉👉 https://play.google.com/store/apps/details?id=com.torvavel.browser");
                            MenuDialog.this.getContext().startActivity(intent);
                            MenuDialog.this.dismiss();
                        }
                    });
                    break;
                case 8:
                    ivContent.setImageResource(R.drawable.ic_rate);
                    tvContent.setText("Rate Us on Google Play");
                    itemView.setOnClickListener(new ClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // The in-app review takes two asynchronous steps. requestReviewFlow
                            // produces a ReviewInfo, and only when that task succeeds is
                            // launchReviewFlow started on the host activity. This entry leaves the
                            // dialog open.
                            ReviewManager reviewManager = ReviewManagerFactory.create(MenuDialog.this.getContext());
                            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                                public void onComplete(@NonNull Task<ReviewInfo> task) {
                                    if (task.isSuccessful()) {
                                        ReviewInfo reviewInfo = task.getResult();
                                        Task<Void> flow = reviewManager.launchReviewFlow(MenuDialog.this.activity, reviewInfo);
                                        // All three listener classes have empty bodies, so the
                                        // outcome of the review flow triggers no further action
                                        // here.
                                        flow.addOnSuccessListener(new ReviewSuccessListener());
                                        flow.addOnFailureListener(new ReviewFailureListener());
                                        flow.addOnCompleteListener(new ReviewCompleteListener());
                                        Objects.toString(reviewInfo);
                                    } else {
                                        Objects.toString(task.getException());
                                    }

                                }
                            });
                        }
                    });
                    break;
                case 9:
                    this.ivContent.setImageResource(R.drawable.ic_about);
                    this.tvContent.setText("About GPT Browser");
                    this.itemView.setOnClickListener(new ClickListener() {
                        public void onSingleClick(View view) {
                            MenuDialog.this.dismiss();
                            AboutActivity.show(MenuDialog.this.getContext());
                        }
                    });
                // Id 9 has no break and falls into default, which does nothing.
                default:
            }
        }
    }

    public static final class ReviewSuccessListener implements OnSuccessListener<Void> {
        public final void onSuccess(Void result) {
        }
    }

    public static final class ReviewFailureListener implements OnFailureListener {
        public final void onFailure(@NonNull Exception e) {
        }
    }

    public static final class ReviewCompleteListener implements OnCompleteListener<Void> {
        public final void onComplete(@NonNull Task<Void> task) {
        }
    }
}
