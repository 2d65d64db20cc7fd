/*
 * Binds an AppBarLayout that holds a CollapsingToolbarLayout with a Toolbar inside it. The
 * container bindings call bind on their app bar child and keep the result as a nested field.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syletia.olx.monetization.ViewIds;

public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {

    private final AppBarLayout rootView;

    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;

    private ToolbarBinding(final AppBarLayout root, final AppBarLayout appbarContainer, final CollapsingToolbarLayout collapsingToolbar,
                           final Toolbar toolbar) {
        this.rootView = root;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(final View rootView) {
        // The cast runs before any lookup, so a view that is not an AppBarLayout throws
        // ClassCastException immediately rather than the missing-view exception.
        final AppBarLayout toolbarLayout = (AppBarLayout) rootView;
        int viewId = ViewIds.collapsingToolbar;
        final CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(viewId);
        if (collapsingToolbar != null) {
            viewId = ViewIds.toolbar;
            // Searched within the collapsing toolbar's subtree rather than the whole app bar, so a
            // toolbar placed elsewhere under the app bar is treated as missing.
            final Toolbar toolbar = collapsingToolbar.findViewById(viewId);
            if (toolbar != null) {
                // The same AppBarLayout is passed twice; only the first argument is kept, as the
                // root.
                return new ToolbarBinding(toolbarLayout, toolbarLayout, collapsingToolbar, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
