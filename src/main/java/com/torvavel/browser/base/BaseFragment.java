package com.torvavel.browser.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.dialog.LoadingDialog;

/**
 * Base for view-binding fragments, in the shape of BaseActivity: the binding's root is the
 * fragment's view, and the hooks run once the view is created.
 */
public abstract class BaseFragment<V extends ViewBinding> extends Fragment {

    public abstract V initViewBinding();
    protected V binding;

    private LoadingDialog loadingDialog;

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        return loadingDialog;
    }

    /**
     * The hosting LaunchActivity, or null when another activity hosts this fragment.
     */
    @Nullable
    public LaunchActivity getMainActivity() {
        return getActivity() instanceof LaunchActivity ? (LaunchActivity) getActivity() : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = initViewBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initLife(getLifecycle());
        initData();
    }

    public void initView() {

    }

    public void initLife(Lifecycle lifecycle) {

    }

    public void initData() {

    }
}
