/*
 * Binds the views of the olx_expandable_textview layout. inflate inflates it, optionally adds it
 * to a parent, and hands the root to bind. bind looks up each required child by id and wraps them
 * all in one binding object. The root must be a LinearLayout, and a missing child stops binding
 * with an exception that names its id.
 */
package app.design.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.design.core.R;

public final class OlxExpandableTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout textExpanderLayout;

  @NonNull
  public final TextView textExpanderMsg;

  @NonNull
  public final TextView tvContent;

  private OlxExpandableTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ImageView icon,
      @NonNull LinearLayout textExpanderLayout, @NonNull TextView textExpanderMsg,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.icon = icon;
    this.textExpanderLayout = textExpanderLayout;
    this.textExpanderMsg = textExpanderMsg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OlxExpandableTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OlxExpandableTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the layout's own root rather than the
    // parent; attaching happens afterwards through addView. With attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.olx_expandable_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OlxExpandableTextviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break out of this labeled block, id names
    // the first missing view. The checks run in field order: with both icon and tvContent missing,
    // the exception reports icon.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textExpanderLayout;
      LinearLayout textExpanderLayout = rootView.findViewById(id);
      if (textExpanderLayout == null) {
        break missingId;
      }

      id = R.id.textExpanderMsg;
      TextView textExpanderMsg = rootView.findViewById(id);
      if (textExpanderMsg == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // A root of any other view type fails this cast with a ClassCastException rather than the
      // missing-view exception.
      return new OlxExpandableTextviewBinding((LinearLayout) rootView, contentContainer, icon,
          textExpanderLayout, textExpanderMsg, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
