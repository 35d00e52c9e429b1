/*
 * Shows a vertical list of recommended apps and lets the user open each one or go to its store
 * page. Both constructors inflate flow_app_layout into this view, and onFinishInflate then
 * attaches a RecyclerView with an Adapter. parseApps turns a server JSON reply into AppInfo items.
 * The adapter diffs those items by package name. At bind time each row checks whether its package
 * is installed, and that result decides both the button label and what a click does.
 */
package com.torvavel.linearflow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvavel.browser.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.AppInfo;

/**
 * App推荐，展示所有下载入口
 */
public class FlowAppLayout extends FrameLayout {
    /**
     * Compared with the reply's "code" in parseApps, so only a reply whose code is 0 gets its apps
     * read.
     */
    public static final int INITIAL_VALUE = 0;
    public RecyclerView recyclerView;
    public Adapter adapter;
    public FlowAppLayout(@NonNull Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout.
        // onFinishInflate looks up rvList among them; no inflater calls it for a layout made in code.
        LayoutInflater.from(context).inflate(R.layout.flow_app_layout, this,true);
        onFinishInflate();
    }

    /**
     * Used when the view comes from XML, where the framework calls onFinishInflate itself once
     * inflation ends; by then this constructor has already added the rvList children.
     */
    public FlowAppLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.flow_app_layout, this,true);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    public boolean hasLoaded;
    public ClickListener clickListener;
    public Lifecycle lifecycle;

    public interface ClickListener {
    }

    public void setClick(ClickCallback event) {

    }

    /**
     * Caches the four views of one flow_app_item_view row so onBindViewHolder does not search for
     * them on every bind.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvSubTitle;
        public ImageView ivContent;
        public TextView tvAction;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            ivContent = itemView.findViewById(R.id.ivContent);
            tvAction = itemView.findViewById(R.id.tvAction);
        }
    }

    public class Adapter extends ListAdapter<AppInfo, Holder> {
        public Adapter() {
            // Items count as the same row when their packageName matches. If an app's name or logo
            // changes but the package stays, the row is rebound in place rather than removed and
            // inserted. Contents are compared with AppInfo.equals.
            super(new DiffUtil.ItemCallback<AppInfo>() {
                @Override
                public boolean areItemsTheSame(@NonNull AppInfo oldItem, @NonNull AppInfo newItem) {
                    return oldItem.packageName.equals(newItem.packageName);
                }

                @Override
                public boolean areContentsTheSame(@NonNull AppInfo oldItem, @NonNull AppInfo newItem) {
                    return oldItem.equals( newItem);
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AppInfo appInfo = getItem(position);
            holder.tvTitle.setText(appInfo.appName);
            holder.tvSubTitle.setText( appInfo.description);
            // The install state is read once per bind and captured by the click listener below. A
            // row bound before an install keeps offering the store link until it is bound again.
            boolean isInstalled = FlowLinear.isInstall(getContext(), appInfo.packageName);
            // An installed app always shows "Open"; otherwise the row shows the server-supplied
            // btn_name text.
            holder.tvAction.setText(isInstalled? "Open" : appInfo.buttonName);
            Glide.with(holder.ivContent).load(  appInfo.logo).into( holder.ivContent);

            holder.itemView.setOnClickListener( v -> {
                if (isInstalled) {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, and then the click does nothing.
                    Intent launchIntentForPackage = getContext().getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
                    if (launchIntentForPackage != null) {
                        // FLAG_ACTIVITY_NEW_TASK starts the app in its own task and allows the
                        // start even from a non-Activity context. RESET_TASK_IF_NEEDED brings that
                        // task back to its launch state.
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        getContext().startActivity(launchIntentForPackage);
                    }
                } else {
                    // The gp_link value is handed as a URI to whatever app handles ACTION_VIEW. If
                    // no app can handle it, startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData( Uri.parse( appInfo.gpLink));
                    getContext().startActivity( intent);
                }
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.flow_app_item_view, parent, false));
        }
    }

    /**
     * Every failure is caught, and whatever was collected so far is returned. For example, with
     * {"code":0,"data":[a,b]} where b has no "logo", getString throws on b, so the list holds only
     * a. With {"code":1,...} the list is empty.
     */
    public static ArrayList parseApps(String json) {
        ArrayList<AppInfo> res = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when "code" is missing or not a number, so a reply without a code is
            // read as success.
            int code = jsonObject.optInt("code");
            if (code == INITIAL_VALUE) {
                // getJSONArray throws if "data" is missing, and that ends in an empty list.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject appJson = jsonArray.getJSONObject(i);
                    AppInfo appInfo = new AppInfo();
                    appInfo.appName = appJson.getString("app_name");
                    appInfo.description = appJson.getString("description");
                    appInfo.banner = appJson.getString("banner");
                    appInfo.logo = appJson.getString("logo");
                    appInfo.buttonName = appJson.getString("btn_name");
                    appInfo.gpLink = appJson.getString("gp_link");
                    appInfo.packageName = appJson.getString("package_name");
                    res.add(appInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
