/*
 * Lists download records in a RecyclerView, grouped under date headers, and keeps the rows current
 * while downloads run. onViewCreated reads the type argument and builds the adapter. It then wires
 * the view model's LiveData and a DownloadManager listener to the adapter, and finally asks the
 * view model to load. The adapter must exist before the last two steps, because both callbacks
 * write into it. Tapping a row opens the finished file in another app, and the close icon opens
 * the delete dialog.
 */
package com.torvavel.browser.browser.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.databinding.ListFragmentBinding;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.PermissionRequester;
import com.torvavel.browser.widget.AppRvSpaceDecorator;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends Fragment {

    public ListFragmentBinding binding;
    /**
     * Download type filter taken from the arguments; 0, the default, makes the view model keep
     * every type.
     */
    int type = 0;

    /**
     * Holds a mixed list of date headers (showTitle true) and records; both kinds of row use the
     * Download type.
     */
    public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<Download> list = new ArrayList<>();

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            Download download = list.get(position);
            return download.showTitle ? 1: 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Download download = list.get(position);
            if (download.showTitle) {
                HolderTitle holderTitle = (HolderTitle) holder;
                holderTitle.update(download);
            } else {
                Holder holder1 = (Holder) holder;
                holder1.update(download);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header rows get a layout with just the title text; every other view type gets the
            // full download row.
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.mark_title_item_view, parent, false);
                return new HolderTitle(view);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.download_item_view, parent, false);
            return new Holder(view);
        }

        public void setList(List<Download> list) {
            // A null list is replaced by an empty one, so getItemCount and the progress callbacks
            // can index it without checks.
            if (list == null) {
                this.list = new ArrayList<>();
            } else {
                this.list = list;
            }
            notifyDataSetChanged();
        }

        /**
         * Header row that shows the date string the view model put on the header item.
         */
        public class HolderTitle extends RecyclerView.ViewHolder {

            public TextView tvTitle;

            public HolderTitle(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }

            public void update(Download download) {
                tvTitle.setText(download.getDateStr());
            }
        }

        public class Holder extends RecyclerView.ViewHolder {

            public ImageView ivContent;
            public TextView tvTitle;
            public TextView tvContent;
            public TextView tvStatus;
            public ImageView ivClose;
            /**
             * Formats progress to one decimal place, so 33.33 is shown as 33.3%.
             */
            public DecimalFormat format = new DecimalFormat("0.0");

            public Holder(@NonNull View itemView) {
                super(itemView);
                ivContent = itemView.findViewById(R.id.ivContent);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvContent = itemView.findViewById(R.id.tvContent);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                ivClose = itemView.findViewById(R.id.ivClose);
            }

            public void update(Download download) {
                // Each bind replaces both click listeners, so a recycled row acts on the download
                // it now shows.
                Glide.with(ivContent).load(download.getMimeIcon()).into(ivContent);
                tvTitle.setText(download.getDisplayName());
                tvContent.setText(download.fileSize());
                // state 2: downloading, 1: completed, otherwise failed
                if (download.getState() == 2) {
                    // While a download runs, the status shows the latest progress that the
                    // fragment's progress listener stored on the Download.
                    tvStatus.setText(format.format(download.getProgress()) + "%");
                } else if (download.getState() == 1) {
                    tvStatus.setText("");
                } else {
                    tvStatus.setText("Failed");
                }
                ivClose.setOnClickListener(new DeleteClickListener(DownloadFragment.this, download));
                itemView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Only states 2 and -1 are blocked here; state 1, and any other value,
                        // goes on to the file check.
                        if (download.getState() == 2) {
                            AndroidUtils.showToast("file downloading,retry later!");
                            return;
                        } else if (download.getState() == -1) {
                            AndroidUtils.showToast("file download failed!");
                            return;
                        }
                        download.getPath();
                        File file = new File(download.getPath());
                        // A record can outlive its file, so the file's existence is checked before
                        // any intent is built.
                        if (!file.exists()) {
                            AndroidUtils.showToast("file deleted");
                            return;
                        }
                        try {
                            String mimeType = download.getMimeType();
                            // A file is opened with the package-archive type only if its type says
                            // so or its path ends in ".apk"; any other type is opened as it is.
                            if ("application/vnd.android.package-archive".equals(mimeType) || download.getPath().endsWith(".apk")) {
                                mimeType = "application/vnd.android.package-archive";
                            }
                            // On Android 8 and later an APK can be installed only once the user
                            // allows this app to install packages. Without that permission, the
                            // settings page for it is opened and the tap ends there, so the user
                            // must tap the row again after granting it.
                            if ("application/vnd.android.package-archive".equals(mimeType)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (!context.getPackageManager().canRequestPackageInstalls()) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                                        startActivity(intent);
                                        return;
                                    }
                                }
                            }
                            Intent intent = new Intent();
                            // The read-permission flags let the receiving app open the URI from
                            // getFileUri, and the MIME type decides which apps are offered.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = AndroidUtils.getFileUri(requireContext(), file);
                            intent.setDataAndType(uri, mimeType);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public Adapter adapter;
    public PermissionRequester permissionHelper;
    public DownloadViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and the fragment manager attaches the returned root. The
        // subscribe and loading views of the list layout are hidden on this screen.
        binding = ListFragmentBinding.inflate(inflater, null,false);
        binding.tvSubscribe.setVisibility(View.GONE);
        binding.flLoading.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the helper that initView creates.
        permissionHelper.onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type stays 0 and every download type is shown.
        if (bundle != null) {
            type = bundle.getInt("download_type");
        }
        initView();
        initLife();
        initData();
    }

    private void initData() {
        viewModel.loadDownload(type);
    }

    private void initLife() {
        // Scoped to this fragment, so the view model and its LiveData survive configuration
        // changes; NewInstanceFactory calls the no-argument constructor.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(DownloadViewModel.class);
        // Observed with the view's lifecycle, so the callback stops when the view is destroyed and
        // is added again on each onViewCreated.
        viewModel.downloadListLiveData.observe(getViewLifecycleOwner(), new Observer<List<Download>>() {
            @Override
            public void onChanged(List<Download> downloads) {
                adapter.setList(downloads);
            }
        });

        DownloadManager.SimpleListener listener = new DownloadManager.SimpleListener() {
            @Override
            public void progress(long id, float progress) {
                // Finds the row by download id with a linear scan, updates the shared Download
                // object in place and redraws only that row. An id that is not in the list is
                // ignored.
                for (int i = 0; i < adapter.list.size(); i++) {
                    Download download = adapter.list.get(i);
                    if (download.id == id) {
                        download.setProgress(progress);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }

            @Override
            public void finish(long id, boolean success) {
                for (int i = 0; i < adapter.list.size(); i++) {
                    Download download = adapter.list.get(i);
                    if (download.id == id) {
                        // State 1 marks success and -1 marks failure, which matches what the row's
                        // click handler and status text check.
                        download.setState(success ? 1 : -1);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        };
        // Adding the listener as a lifecycle observer lets SimpleListener.onDestroy remove it from
        // the manager's list when the fragment's view is destroyed.
        getViewLifecycleOwner().getLifecycle().addObserver(listener);
        DownloadManager.getInstance().listeners.add(listener);
    }

    private void initView() {
        permissionHelper = new PermissionRequester(this);
        adapter = new Adapter(requireContext());
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvList.setAdapter(adapter);
        binding.rvList.addItemDecoration(new AppRvSpaceDecorator(AndroidUtils.dpToPx(12.0F), 0, 0, true));
    }


    /**
     * Stores the type in the arguments bundle, which Android keeps when it re-creates the
     * fragment, and onViewCreated reads it back.
     */
    public static DownloadFragment instance(int type) {
        DownloadFragment downloadFragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("download_type", type);
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

}
