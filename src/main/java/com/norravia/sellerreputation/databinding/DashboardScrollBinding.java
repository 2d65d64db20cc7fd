/*
 * Finds the views of a layout rooted in a NestedScrollView by id and exposes six of them as
 * fields. bind checks eight ids in order, from the title text to the footer text. The first
 * missing view stops the search and throws an exception that names it. The root itself is cast,
 * not looked up.
 */
package com.norravia.sellerreputation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.sellerreputation.LayoutIds;

public final class DashboardScrollBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button disclaimer;

  @NonNull
  public final TextView footerText;

  private DashboardScrollBinding(@NonNull NestedScrollView rootView, @NonNull TextView title,
      @NonNull Button actionButton, @NonNull ImageView image, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull Button disclaimer,
      @NonNull ConstraintLayout disclaimerContainer, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.title = title;
    this.image = image;
    this.container = container;
    this.recyclerView = recyclerView;
    this.disclaimer = disclaimer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the NestedScrollView root. The cast happens only after all
   * eight lookups pass, so a wrong root type shows up as ClassCastException rather than as the
   * missing-view error.
   */
  @NonNull
  public static DashboardScrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // Each step overwrites id before its search, so after a break id identifies the view that was
    // not found.
    missingId: {
      id = LayoutIds.titleText;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = LayoutIds.actionButton;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = LayoutIds.headerImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = LayoutIds.itemsContainer;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = LayoutIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = LayoutIds.disclaimerButton;
      Button disclaimer = rootView.findViewById(id);
      if (disclaimer == null) {
        break missingId;
      }

      // The generic findViewById is inferred as ConstraintLayout here, so a view of another type
      // under this id fails with ClassCastException at this assignment.
      id = LayoutIds.disclaimerContainer;
      ConstraintLayout disclaimerContainer = rootView.findViewById(id);
      if (disclaimerContainer == null) {
        break missingId;
      }

      id = LayoutIds.footerText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      return new DashboardScrollBinding((NestedScrollView) rootView, title, actionButton, image,
          container, recyclerView, disclaimer, disclaimerContainer, footerText);
    }
    // getResourceName maps the id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
