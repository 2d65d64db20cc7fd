/*
 * Binds the zone list layout. bind finds a TextView, a progress bar and a RecyclerView under the
 * given view, in that order, and returns a holder exposing all three plus the top
 * ConstraintLayout. The first id that cannot be found is named in a NullPointerException. A view
 * of the wrong type under an id fails with ClassCastException instead.
 */
package com.syletia.olx.monetization.binding;

import com.syletia.olx.monetization.ViewIds;

public final class ZoneListBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
  public final android.widget.TextView emptyText;

  @androidx.annotation.NonNull
  public final com.norravia.ui.view.OlxIndefiniteProgressBar progressBar;

  /**
   * A RecyclerView needs a layout manager and an adapter before it lays out any items; this
   * binding sets neither.
   */
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  private ZoneListBinding(
    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout receiver,
    @androidx.annotation.NonNull android.widget.TextView emptyText,
    @androidx.annotation.NonNull com.norravia.ui.view.OlxIndefiniteProgressBar progressBar,
    @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView list
  ) {
    this.root = receiver;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.list = list;
  }

  @androidx.annotation.NonNull
  public static ZoneListBinding bind(@androidx.annotation.NonNull android.view.View view) {
    int id;
    missingId: {
      id = ViewIds.emptyText;
      android.widget.TextView emptyText = (android.widget.TextView) view.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      // ScreenBinding uses the same ViewIds.progressBar id. findViewById searches only under the
      // view passed here, so this lookup stays within this layout.
      com.norravia.ui.view.OlxIndefiniteProgressBar progressBar = (com.norravia.ui.view.OlxIndefiniteProgressBar) view.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.list;
      androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout or this cast throws.
      return new ZoneListBinding((androidx.constraintlayout.widget.ConstraintLayout) view, emptyText, progressBar, list);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
