/*
 * Binds the views of the guide_activity2 layout to typed fields, so callers can reach them without
 * calling findViewById themselves. Callers either use inflate, which inflates the layout and
 * passes its root to bind, or call bind directly with a root they already have. bind looks up
 * thirty child IDs in a fixed order and fails fast with the resource name of the first one that is
 * absent. The finished object is immutable: the root and every child reference are final and set
 * once in the private constructor.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

/**
 * Each instance wraps one inflated copy of the layout, so two inflations give two bindings with
 * separate views.
 */
@SuppressWarnings("unused")
public final class GuideActivity2Binding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the return type to
     * ConstraintLayout; bind's cast relies on the layout's root being that type.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView animView;
    /**
     * A CardView rather than a Button, so clicks have to be wired on the card itself; tvBtn is
     * bound separately as a TextView.
     */
    @NonNull public final CardView btnNext;
    @NonNull public final ImageView item21;
    @NonNull public final ImageView item22;
    @NonNull public final ImageView item23;
    @NonNull public final ImageView item24;
    @NonNull public final ImageView item25;
    @NonNull public final ImageView item26;
    @NonNull public final ImageView item31;
    @NonNull public final ImageView item32;
    @NonNull public final ImageView item33;
    @NonNull public final ImageView ivItem1;
    @NonNull public final ImageView ivItem2;
    @NonNull public final ImageView ivItem3;
    @NonNull public final ImageView ivItem4;
    @NonNull public final LinearLayoutCompat llBottom;
    /**
     * These are ConstraintLayout Group helpers, so toggling their visibility acts on the views
     * they reference rather than on children they contain.
     */
    @NonNull public final Group page1;
    @NonNull public final Group page2;
    @NonNull public final Group page3;
    /**
     * Unlike page1 to page3, this is a LinearLayout container, so hiding it hides its child views
     * directly.
     */
    @NonNull public final LinearLayout page4;
    @NonNull public final TextView page4Select1;
    @NonNull public final TextView page4Select2;
    @NonNull public final TextView page4Select3;
    @NonNull public final TextView page4Select4;
    @NonNull public final TextView page4Select5;
    @NonNull public final TextView tvBtn;
    @NonNull public final TextView tvPrivacy;
    @NonNull public final TextView tvSubTitle;
    @NonNull public final TextView tvTerms;
    @NonNull public final TextView tvTitle;

    /**
     * Private, so bind is the only way to build an instance, and bind passes a reference only
     * after it has checked it for null.
     */
    private GuideActivity2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView animView,
            @NonNull CardView btnNext,
            @NonNull ImageView item21,
            @NonNull ImageView item22,
            @NonNull ImageView item23,
            @NonNull ImageView item24,
            @NonNull ImageView item25,
            @NonNull ImageView item26,
            @NonNull ImageView item31,
            @NonNull ImageView item32,
            @NonNull ImageView item33,
            @NonNull ImageView ivItem1,
            @NonNull ImageView ivItem2,
            @NonNull ImageView ivItem3,
            @NonNull ImageView ivItem4,
            @NonNull LinearLayoutCompat llBottom,
            @NonNull Group page1,
            @NonNull Group page2,
            @NonNull Group page3,
            @NonNull LinearLayout page4,
            @NonNull TextView page4Select1,
            @NonNull TextView page4Select2,
            @NonNull TextView page4Select3,
            @NonNull TextView page4Select4,
            @NonNull TextView page4Select5,
            @NonNull TextView tvBtn,
            @NonNull TextView tvPrivacy,
            @NonNull TextView tvSubTitle,
            @NonNull TextView tvTerms,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.animView = animView;
        this.btnNext = btnNext;
        this.item21 = item21;
        this.item22 = item22;
        this.item23 = item23;
        this.item24 = item24;
        this.item25 = item25;
        this.item26 = item26;
        this.item31 = item31;
        this.item32 = item32;
        this.item33 = item33;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.ivItem4 = ivItem4;
        this.llBottom = llBottom;
        this.page1 = page1;
        this.page2 = page2;
        this.page3 = page3;
        this.page4 = page4;
        this.page4Select1 = page4Select1;
        this.page4Select2 = page4Select2;
        this.page4Select3 = page4Select3;
        this.page4Select4 = page4Select4;
        this.page4Select5 = page4Select5;
        this.tvBtn = tvBtn;
        this.tvPrivacy = tvPrivacy;
        this.tvSubTitle = tvSubTitle;
        this.tvTerms = tvTerms;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout params from a container and is left
     * unattached.
     */
    @NonNull
    public static GuideActivity2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent reaches parent.addView and throws a
     * NullPointerException.
     */
    @NonNull
    public static GuideActivity2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent is used only to build layout params, and
        // the view is attached by hand on the next lines so that inflate still returns the
        // layout's own root.
        View root = inflater.inflate(R.layout.guide_activity2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required ID among the views below rootView and stops at the first one that is
     * missing. For example, if tvBtn is absent, every lookup before it succeeds, the block breaks
     * with id holding R.id.tvBtn, and the exception names that ID.
     */
    @NonNull
    public static GuideActivity2Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block stands in for a goto: id is assigned before each lookup, so after any
        // break it still holds the ID that failed.
        missingId: {
            id = R.id.animView;
            ImageView animView = ViewBindings.findChildViewById(rootView, id);
            if (animView == null) { break missingId; }

            id = R.id.btnNext;
            CardView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) { break missingId; }

            id = R.id.item21;
            ImageView item21 = ViewBindings.findChildViewById(rootView, id);
            if (item21 == null) { break missingId; }

            id = R.id.item22;
            ImageView item22 = ViewBindings.findChildViewById(rootView, id);
            if (item22 == null) { break missingId; }

            id = R.id.item23;
            ImageView item23 = ViewBindings.findChildViewById(rootView, id);
            if (item23 == null) { break missingId; }

            id = R.id.item24;
            ImageView item24 = ViewBindings.findChildViewById(rootView, id);
            if (item24 == null) { break missingId; }

            id = R.id.item25;
            ImageView item25 = ViewBindings.findChildViewById(rootView, id);
            if (item25 == null) { break missingId; }

            id = R.id.item26;
            ImageView item26 = ViewBindings.findChildViewById(rootView, id);
            if (item26 == null) { break missingId; }

            id = R.id.item31;
            ImageView item31 = ViewBindings.findChildViewById(rootView, id);
            if (item31 == null) { break missingId; }

            id = R.id.item32;
            ImageView item32 = ViewBindings.findChildViewById(rootView, id);
            if (item32 == null) { break missingId; }

            id = R.id.item33;
            ImageView item33 = ViewBindings.findChildViewById(rootView, id);
            if (item33 == null) { break missingId; }

            id = R.id.ivItem1;
            ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem1 == null) { break missingId; }

            id = R.id.ivItem2;
            ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem2 == null) { break missingId; }

            id = R.id.ivItem3;
            ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem3 == null) { break missingId; }

            id = R.id.ivItem4;
            ImageView ivItem4 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem4 == null) { break missingId; }

            id = R.id.llBottom;
            LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) { break missingId; }

            id = R.id.page1;
            Group page1 = ViewBindings.findChildViewById(rootView, id);
            if (page1 == null) { break missingId; }

            id = R.id.page2;
            Group page2 = ViewBindings.findChildViewById(rootView, id);
            if (page2 == null) { break missingId; }

            id = R.id.page3;
            Group page3 = ViewBindings.findChildViewById(rootView, id);
            if (page3 == null) { break missingId; }

            id = R.id.page4;
            LinearLayout page4 = ViewBindings.findChildViewById(rootView, id);
            if (page4 == null) { break missingId; }

            id = R.id.page4Select1;
            TextView page4Select1 = ViewBindings.findChildViewById(rootView, id);
            if (page4Select1 == null) { break missingId; }

            id = R.id.page4Select2;
            TextView page4Select2 = ViewBindings.findChildViewById(rootView, id);
            if (page4Select2 == null) { break missingId; }

            id = R.id.page4Select3;
            TextView page4Select3 = ViewBindings.findChildViewById(rootView, id);
            if (page4Select3 == null) { break missingId; }

            id = R.id.page4Select4;
            TextView page4Select4 = ViewBindings.findChildViewById(rootView, id);
            if (page4Select4 == null) { break missingId; }

            id = R.id.page4Select5;
            TextView page4Select5 = ViewBindings.findChildViewById(rootView, id);
            if (page4Select5 == null) { break missingId; }

            id = R.id.tvBtn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) { break missingId; }

            id = R.id.tvPrivacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) { break missingId; }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) { break missingId; }

            id = R.id.tvTerms;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) { break missingId; }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) { break missingId; }

            // Reached only when all thirty lookups returned views. The cast throws
            // ClassCastException if rootView is not a ConstraintLayout.
            return new GuideActivity2Binding((ConstraintLayout) rootView, animView, btnNext, item21, item22, item23, item24, item25, item26, item31, item32, item33, ivItem1, ivItem2, ivItem3, ivItem4, llBottom, page1, page2, page3, page4, page4Select1, page4Select2, page4Select3, page4Select4, page4Select5, tvBtn, tvPrivacy, tvSubTitle, tvTerms, tvTitle);
        }
        // Turns the numeric ID into its full resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
