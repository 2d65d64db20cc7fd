/*
 * Binds a two-line item layout: bind finds the title and subtitle text views under a
 * ConstraintLayout root. inflate builds the layout from LayoutIds.titleSubtitle under a parent and
 * then binds it.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for {@link LayoutIds#titleSubtitle}.
 */
public final class TitleSubtitleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private TitleSubtitleBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The title is looked up first, so when both views are missing the error names
   * ViewIds.itemTitle.
   */
  @NonNull
  public static TitleSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.itemTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      return new TitleSubtitleBinding((ConstraintLayout) rootView, title, subtitle);
    }
    // id holds whichever lookup failed, and getResourceName turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  @NonNull
  public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching happens below, so bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(LayoutIds.titleSubtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
