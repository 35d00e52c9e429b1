/*
 * Base for view-binding activities: onCreate builds the binding through the subclass's
 * initViewBinding, makes its root the content view, then runs the hooks in a fixed order:
 * initArgument with the launch intent, initView, initLife with the lifecycle, then initData. The
 * hooks are empty by default. A lazily created loading dialog is shown or dismissed by observing a
 * BaseViewModel's dialog LiveData.
 */
package com.torvavel.browser.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.torvavel.browser.dialog.LoadingDialog;

public abstract class BaseActivity<V extends ViewBinding> extends FragmentActivity {

    public abstract V initViewBinding();
    public V binding;

    /**
     * ViewModelProvider scopes the instance to this activity, so repeated calls with the same
     * class return the same ViewModel.
     */
    public <VModel extends ViewModel> VModel initViewModel(Class<? extends VModel> viewModelCls) {
        return new ViewModelProvider(this).get(viewModelCls);
    }

    private LoadingDialog loadingDialog;

    /**
     * Created on first request and reused after that.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    /**
     * Shows the loading dialog while the ViewModel's dialog flag is true.
     */
    public void initViewModel(BaseViewModel viewModel) {
        observeStateChanges(viewModel);
    }

    private void observeStateChanges(BaseViewModel viewModel) {
        // The observer is bound to this activity's lifecycle. A null or false value dismisses the
        // dialog.
        viewModel.getDialogLiveData().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                getLoadingDialog().show();
            } else {
                getLoadingDialog().dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any hook runs, so every hook can read binding.
        binding = initViewBinding();
        setContentView(binding.getRoot());
        initArgument(getIntent());
        initView();
        initLife(getLifecycle());
        initData();
    }

    public void initArgument(@Nullable Intent intent) {

    }

    public void initView() {

    }

    public void initLife(Lifecycle lifecycle) {

    }

    public void initData() {

    }
}
