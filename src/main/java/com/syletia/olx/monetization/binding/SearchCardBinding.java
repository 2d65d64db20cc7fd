/*
 * Binds a search screen whose ConstraintLayout root holds a search card, an image, a title, a
 * search bar, an info block, a progress bar and a results list. bind resolves ten child views in a
 * fixed nested order and builds the binding only when all are present. The info text, info icon
 * and info footer must exist, yet no field keeps them.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.norravia.ui.view.OlxSearchBar;
import com.syletia.olx.monetization.ViewIds;

public final class SearchCardBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Found by id as a child of the root; it is not the same view as the one getRoot returns.
     */
    public final CardView rootCard;
    public final ImageView imageView;
    public final TextView titleText;
    public final OlxSearchBar searchBar;
    public final ConstraintLayout contentLayout;
    public final OlxIndefiniteProgressBar progressBar;
    public final RecyclerView resultsList;
    /**
     * The outer ConstraintLayout handed to bind, returned by getRoot.
     */
    private final ConstraintLayout root;

    private SearchCardBinding(final ConstraintLayout root, final CardView rootCard, final ImageView imageView, final TextView titleText,
                              final OlxSearchBar searchBar, final TextView subtitleText, final ImageView subtitleIcon, final TextView footerText,
                              final ConstraintLayout contentLayout, final OlxIndefiniteProgressBar progressBar,
                              final RecyclerView resultsList) {
        this.root = root;
        this.rootCard = rootCard;
        this.imageView = imageView;
        this.titleText = titleText;
        this.searchBar = searchBar;
        // Holds the view found under ViewIds.infoLayout.
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.resultsList = resultsList;
    }

    /**
     * Ten lookups in order: card, image, title, search bar, info text, info icon, info footer,
     * info layout, progress bar, results list. Each assigns viewId first, so the exception names
     * the earliest missing one. If everything up to the search bar exists but the info text does
     * not, the message names ViewIds.infoText and the remaining five views are not searched for.
     */
    public static SearchCardBinding bind(final View rootView) {
        int viewId = ViewIds.searchCard;
        final CardView rootCard = rootView.findViewById(viewId);
        if (rootCard != null) {
            viewId = ViewIds.searchImage;
            final ImageView imageView = rootView.findViewById(viewId);
            if (imageView != null) {
                viewId = ViewIds.searchTitle;
                final TextView titleText = rootView.findViewById(viewId);
                if (titleText != null) {
                    viewId = ViewIds.searchBar;
                    final OlxSearchBar searchBar = rootView.findViewById(viewId);
                    if (searchBar != null) {
                        viewId = ViewIds.infoText;
                        final TextView subtitleText = rootView.findViewById(viewId);
                        if (subtitleText != null) {
                            viewId = ViewIds.infoIcon;
                            final ImageView subtitleIcon = rootView.findViewById(viewId);
                            if (subtitleIcon != null) {
                                viewId = ViewIds.infoFooter;
                                final TextView footerText = rootView.findViewById(viewId);
                                if (footerText != null) {
                                    viewId = ViewIds.infoLayout;
                                    final ConstraintLayout contentLayout = rootView.findViewById(viewId);
                                    if (contentLayout != null) {
                                        viewId = ViewIds.progressBar;
                                        final OlxIndefiniteProgressBar progressBar = rootView.findViewById(viewId);
                                        if (progressBar != null) {
                                            viewId = ViewIds.recyclerView;
                                            final RecyclerView resultsList = rootView.findViewById(viewId);
                                            if (resultsList != null) {
                                                // The root is cast to ConstraintLayout only after
                                                // all ten children are found, so a wrong root type
                                                // throws ClassCastException.
                                                return new SearchCardBinding((ConstraintLayout) rootView, rootCard, imageView, titleText, searchBar,
                                                        subtitleText, subtitleIcon, footerText, contentLayout, progressBar,
                                                        resultsList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the failing id as its package:type/entry name; an id unknown to
        // the resources makes it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
