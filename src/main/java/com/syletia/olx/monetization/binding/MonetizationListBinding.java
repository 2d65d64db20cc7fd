/*
 * Gives typed access to a ConstraintLayout-rooted list screen with a RecyclerView, two buttons,
 * two Groups, a title and a progress bar. bind runs nested lookups, each cast to its expected
 * class, and returns a binding only when all of them succeed. Otherwise it falls out to a shared
 * error that names the id it tried last. The root itself is used as the top container argument
 * rather than a child that was found.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.monetization.ViewIds;

/**
 * Binding for the monetization list. Nine child views are looked up and the root is used as well.
 * Seven are kept as fields and the root is kept for getRoot; container, icon and topContainer are
 * not stored.
 */
public final class MonetizationListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final OlxIndefiniteProgressBar progressBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order must match the call in bind. Several parameters share a class, such as the two
   * Buttons and the two Groups, so a swapped argument would still compile and bind the wrong
   * views.
   */
  private MonetizationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull Button primaryButton, @NonNull Group firstGroup, @NonNull Group secondGroup,
      @NonNull TextView titleView, @NonNull OlxIndefiniteProgressBar progressBar,
      @NonNull ConstraintLayout topContainer, @NonNull Button actionButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is fixed: container, icon, primary button, the two groups, title, progress
   * bar, action button, then the recycler view. A missing view stops the chain at that point.
   */
  public static MonetizationListBinding bind(View view) {
    int id = ViewIds.list_container;
    ConstraintLayout container = (ConstraintLayout) view.findViewById(id);
    if (container != null) {
      id = ViewIds.list_icon;
      ImageView icon = (ImageView) view.findViewById(id);
      if (icon != null) {
        id = ViewIds.primary_button;
        Button primaryButton = (Button) view.findViewById(id);
        if (primaryButton != null) {
          id = ViewIds.first_group;
          Group firstGroup = (Group) view.findViewById(id);
          if (firstGroup != null) {
            id = ViewIds.second_group;
            Group secondGroup = (Group) view.findViewById(id);
            if (secondGroup != null) {
              id = ViewIds.list_title;
              TextView titleView = (TextView) view.findViewById(id);
              if (titleView != null) {
                id = ViewIds.list_progress_bar;
                OlxIndefiniteProgressBar progressBar = (OlxIndefiniteProgressBar) view.findViewById(id);
                if (progressBar != null) {
                  // There is no lookup or null check for this step because the root is cast
                  // directly. A root that is not a ConstraintLayout throws ClassCastException
                  // here, and id is left unchanged.
                  ConstraintLayout topContainer = (ConstraintLayout) view;
                  // If action_button is missing, id is ViewIds.action_button when the error path
                  // runs, since the root step above did not touch id.
                  id = ViewIds.action_button;
                  Button actionButton = (Button) view.findViewById(id);
                  if (actionButton != null) {
                    id = ViewIds.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
                    if (recyclerView != null) {
                      // The root is cast again for the rootView argument, so rootView and
                      // topContainer are the same object.
                      return new MonetizationListBinding((ConstraintLayout) view, container, icon,
                          primaryButton, firstGroup, secondGroup, titleView, progressBar,
                          topContainer, actionButton, recyclerView);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a null lookup. For example, a layout that has every view except
    // recycler_view reports recycler_view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
