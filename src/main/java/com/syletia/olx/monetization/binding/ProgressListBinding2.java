/*
 * Binds a layout that shows a progress bar and a titled list under a ConstraintLayout root. bind
 * requires a scroll view, two header text views, a constraint group, the progress bar, the list
 * title and a RecyclerView. It keeps the group, the progress bar, the title and the list. Any
 * missing ID ends bind with a NullPointerException naming that ID.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for a layout with a progress bar and a titled list.
 */
public final class ProgressListBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references, so that
   * content can be shown or hidden as one.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final OlxIndefiniteProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * scrollView, themeCard and tvAttributeId are required by bind but not kept as fields.
   */
  private ProgressListBinding2(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView themeCard, @NonNull TextView tvAttributeId, @NonNull Group group,
      @NonNull OlxIndefiniteProgressBar progressBar, @NonNull TextView title,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.group = group;
    this.progressBar = progressBar;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The text views under ViewIds.headerTitle and ViewIds.headerSubtitle are held in locals
      // named themeCard and tvAttributeId.
      id = ViewIds.headerTitle;
      TextView themeCard = rootView.findViewById(id);
      if (themeCard == null) {
        break missingId;
      }

      id = ViewIds.headerSubtitle;
      TextView tvAttributeId = rootView.findViewById(id);
      if (tvAttributeId == null) {
        break missingId;
      }

      id = ViewIds.contentGroup;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      OlxIndefiniteProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.listTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Last required view; if only this one is absent, the error names ViewIds.recyclerView after
      // six successful lookups.
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a wrong root type surfaces only once every ID
      // has been found.
      return new ProgressListBinding2((ConstraintLayout) rootView, scrollView, themeCard,
          tvAttributeId, group, progressBar, title, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
