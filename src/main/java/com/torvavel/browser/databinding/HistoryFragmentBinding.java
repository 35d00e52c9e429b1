/*
 * Binds the history_fragment layout's search field and list to typed fields. inflate inflates the
 * layout and hands its root to bind, and bind resolves both children or throws with the name of
 * the missing ID.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

/**
 * The root is a LinearLayout with two required children, etSearch and rvList.
 */
@SuppressWarnings("unused")
public final class HistoryFragmentBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final EditText etSearch;
    @NonNull public final RecyclerView rvList;

    private HistoryFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. Attaching is done by hand, and it
     * throws if attachToParent is true while parent is null.
     */
    @NonNull
    public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches for etSearch first and then rvList. The first ID that cannot be found is the one
     * reported in the exception.
     */
    @NonNull
    public static HistoryFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new HistoryFragmentBinding((LinearLayout) rootView, etSearch, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
