/*
 * Shows a scrolling list of promoted apps fetched over the network. loadData stores the lifecycle
 * and listener, then sends a GET through FlowLinear.client. FlowListCallback parses the reply with
 * parseFlowList and, on the main thread, reports whether any items exist and submits them to the
 * Adapter. That adapter is created in onFinishInflate, which must have run first. A tap on a row
 * launches the app if it is installed, or opens its store link otherwise.
 */
package com.torvavel.linearflow.ui;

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
import com.torvavel.linearflow.FlowCallback;
import com.torvavel.linearflow.FlowLinear;
import com.torvavel.linearflow.data.FlowData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Request;

public class FlowAppLayout extends FrameLayout {
    public static final int DEFAULT_STATE = 0;
    public RecyclerView recyclerView;
    public Adapter adapter;
    public ClickListener clickListener;
    /**
     * Set by FlowListCallback once a successful response is parsed, even when the parse yields no
     * items.
     */
    public boolean dataLoaded;
    /**
     * Read by FlowListCallback to skip UI updates when the owner is below CREATED, for example
     * after it is destroyed.
     */
    public Lifecycle lifecycle;

    public FlowAppLayout(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flow_app_layout, this, true);
        // Made in code, so no inflater calls onFinishInflate.
        onFinishInflate();
    }

    /**
     * When the view is inflated from XML, the inflater calls onFinishInflate itself after this
     * constructor, and that sets up the list.
     */
    public FlowAppLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.flow_app_layout, this, true);
    }

    /**
     * Returns an empty list unless the top-level code is 0. optInt also gives 0 when code is
     * missing, so such a reply counts as success. A missing field throws inside the loop, and the
     * catch keeps what was parsed so far: if the third entry lacks logo, the list holds the first
     * two.
     */
    public static ArrayList<FlowData> parseFlowList(String data) {
        ArrayList<FlowData> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("code") == 0) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    FlowData flowData = new FlowData();
                    flowData.title = jsonObject.getString("app_name");
                    flowData.subTitle = jsonObject.getString("description");
                    flowData.img = jsonObject.getString("banner");
                    flowData.icon = jsonObject.getString("logo");
                    flowData.action = jsonObject.getString("btn_name");
                    flowData.actionUrl = jsonObject.getString("gp_link");
                    flowData.packageName = jsonObject.getString("package_name");
                    list.add(flowData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void setClick(FlowCallback flowCallback) {
    }

    /**
     * Fetches the app list. FlowListCallback fills the list and tells clickListener whether it has
     * entries, while lifecycle is at least CREATED.
     */
    public void loadData(Lifecycle lifecycle, ClickListener clickListener) {
        this.lifecycle = lifecycle;
        this.clickListener = clickListener;
        Request request = new Request.Builder().get().url("https://res.oiihub.com/apps").build();
        FlowLinear.client.newCall(request).enqueue(new FlowListCallback(this));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);

    }

    public interface ClickListener {
        void onVisible(boolean visible);
    }

    public class Adapter extends ListAdapter<FlowData, Holder> {

        public Adapter() {
            super(new DiffUtil.ItemCallback<FlowData>() {
                @Override
                public boolean areItemsTheSame(@NonNull FlowData oldItem, @NonNull FlowData newItem) {
                    // Rows are matched by package name, so a new list with the same packages
                    // updates rows in place instead of recreating them.
                    return oldItem.packageName.equals(newItem.packageName);
                }

                @Override
                public boolean areContentsTheSame(@NonNull FlowData oldItem, @NonNull FlowData newItem) {
                    return oldItem.equals(newItem);
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FlowData data = getItem(position);
            holder.tvTitle.setText(data.title);
            holder.tvSubTitle.setText(data.subTitle);
            // Checked at bind time and captured by the click handler, so a row shows and acts on
            // the install state it had when it was last bound.
            boolean isInstall = FlowLinear.isInstall(getContext(), data.packageName);
            holder.tvAction.setText(isInstall ? "Open" : data.action);
            Glide.with(holder.ivContent)
                    .load(data.icon)
                    .into(holder.ivContent);
            holder.itemView.setOnClickListener(v -> {
                if (isInstall) {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(data.packageName);
                    // Null when the package has no launchable activity; the click then does nothing.
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        getContext().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(data.actionUrl));
                    // If no installed app handles the link, startActivity throws
                    // ActivityNotFoundException.
                    getContext().startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.flow_app_item_view, parent, false));
        }
    }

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
}
