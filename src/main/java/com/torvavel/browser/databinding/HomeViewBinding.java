/*
 * Binds the home_view layout, whose root is a NestedScrollView, to ten typed child references.
 * inflate inflates the layout without attaching it through the inflater, optionally adds it to the
 * parent, and then delegates to bind. bind resolves each child ID in declaration order and builds
 * the binding only when every lookup succeeds. Otherwise it throws a NullPointerException carrying
 * the first missing ID's resource name.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.linearflow.ui.FlowAppLayout;
import com.flyco.roundview.RoundLinearLayout;

/**
 * The fields are final and public, so callers read the views directly. The references stay valid
 * for as long as the inflated hierarchy is in use.
 */
@SuppressWarnings("unused")
public final class HomeViewBinding implements ViewBinding {
    /**
     * The root is a NestedScrollView, and getRoot returns it as that type so callers can use its
     * scrolling methods without a cast.
     */
    @NonNull private final NestedScrollView rootView;

    /**
     * FlowAppLayout is a view type defined in the linearflow package, and it is bound here like
     * any other required child.
     */
    @NonNull public final FlowAppLayout flowAppLayout;
    @NonNull public final ImageView ivPrivate;
    @NonNull public final ImageView ivSecurity;
    @NonNull public final ImageView ivTab3;
    @NonNull public final LinearLayout llFlowLayout;
    /**
     * RoundLinearLayout comes from the roundview library and is otherwise treated as a
     * LinearLayout-based view.
     */
    @NonNull public final RoundLinearLayout llSearch;
    /**
     * Although named with the ll prefix, this is a ConstraintLayout. The lookup in bind is typed
     * to match, so changing the XML type without changing this field would break the assignment.
     */
    @NonNull public final ConstraintLayout llTabCount;
    @NonNull public final RecyclerView rvList;
    @NonNull public final TextView textView;
    @NonNull public final TextView tvTabCount;

    private HomeViewBinding(@NonNull NestedScrollView rootView, @NonNull FlowAppLayout flowAppLayout,
            @NonNull ImageView ivPrivate, @NonNull ImageView ivSecurity, @NonNull ImageView ivTab3,
            @NonNull LinearLayout llFlowLayout, @NonNull RoundLinearLayout llSearch,
            @NonNull ConstraintLayout llTabCount, @NonNull RecyclerView rvList, @NonNull TextView textView,
            @NonNull TextView tvTabCount) {
        this.rootView = rootView;
        this.flowAppLayout = flowAppLayout;
        this.ivPrivate = ivPrivate;
        this.ivSecurity = ivSecurity;
        this.ivTab3 = ivTab3;
        this.llFlowLayout = llFlowLayout;
        this.llSearch = llSearch;
        this.llTabCount = llTabCount;
        this.rvList = rvList;
        this.textView = textView;
        this.tvTabCount = tvTabCount;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always runs with attachToRoot false, so the returned root is the layout's own
     * NestedScrollView rather than the parent. It is attached manually only when requested, and
     * that requires a non-null parent.
     */
    @NonNull
    public static HomeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each lookup for null in the order the fields are declared. For example, if llSearch
     * is missing, the first five lookups succeed, id is left at R.id.llSearch, and the exception
     * names it, whatever state later views are in.
     */
    @NonNull
    public static HomeViewBinding bind(@NonNull View rootView) {
        int id;
        // id is written before every lookup so that a break leaves it pointing at the ID that
        // failed.
        missingId: {
            id = R.id.flowAppLayout;
            FlowAppLayout flowAppLayout = ViewBindings.findChildViewById(rootView, id);
            if (flowAppLayout == null) { break missingId; }

            id = R.id.ivPrivate;
            ImageView ivPrivate = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivate == null) { break missingId; }

            id = R.id.ivSecurity;
            ImageView ivSecurity = ViewBindings.findChildViewById(rootView, id);
            if (ivSecurity == null) { break missingId; }

            id = R.id.ivTab3;
            ImageView ivTab3 = ViewBindings.findChildViewById(rootView, id);
            if (ivTab3 == null) { break missingId; }

            id = R.id.llFlowLayout;
            LinearLayout llFlowLayout = ViewBindings.findChildViewById(rootView, id);
            if (llFlowLayout == null) { break missingId; }

            id = R.id.llSearch;
            RoundLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) { break missingId; }

            id = R.id.llTabCount;
            ConstraintLayout llTabCount = ViewBindings.findChildViewById(rootView, id);
            if (llTabCount == null) { break missingId; }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) { break missingId; }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) { break missingId; }

            id = R.id.tvTabCount;
            TextView tvTabCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTabCount == null) { break missingId; }

            // Runs only after all ten children have been found. The cast fails if the inflated
            // root is not a NestedScrollView.
            return new HomeViewBinding((NestedScrollView) rootView, flowAppLayout, ivPrivate, ivSecurity, ivTab3, llFlowLayout, llSearch, llTabCount, rvList, textView, tvTabCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Uses NullPointerException for a missing view, so callers see the same exception type as
        // in the other bindings.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
