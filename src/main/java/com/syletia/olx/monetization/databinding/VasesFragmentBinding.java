/*
 * Binds the vases_fragment layout to typed fields for its seven required child views. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind can also take a
 * view inflated elsewhere. It looks up each child by id and throws if any one is absent, so an
 * instance only exists once every view has been found. The root must be a FrameLayout, because
 * bind casts it to that type for getRoot.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class VasesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final RecyclerView vasList;

  @NonNull
  public final LinearLayout expirationWarningBanner;

  @NonNull
  public final TextView expirationWarningMessage;

  @NonNull
  public final Button chooseBtn;

  @NonNull
  public final Button skipBtn;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the public fields is ever
   * null.
   */
  private VasesFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading, @NonNull LinearLayout contentGroup, @NonNull RecyclerView vasList, @NonNull LinearLayout expirationWarningBanner, @NonNull TextView expirationWarningMessage, @NonNull Button chooseBtn, @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.loading = loading;
    this.contentGroup = contentGroup;
    this.vasList = vasList;
    this.expirationWarningBanner = expirationWarningBanner;
    this.expirationWarningMessage = expirationWarningMessage;
    this.chooseBtn = chooseBtn;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VasesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root is inflated without parent-generated LayoutParams, so its
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VasesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams; false keeps the inflater
    // from attaching it, and the attach is done below when asked.
    View root = inflater.inflate(R.layout.vases_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VasesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before calling findViewById. On a break, id still holds the first
    // missing view's id, which the message below names.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      LinearLayout contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.vasList;
      RecyclerView vasList = rootView.findViewById(id);
      if (vasList == null) {
        break missingId;
      }

      id = R.id.expirationWarningBanner;
      LinearLayout expirationWarningBanner = rootView.findViewById(id);
      if (expirationWarningBanner == null) {
        break missingId;
      }

      id = R.id.expirationWarningMessage;
      TextView expirationWarningMessage = rootView.findViewById(id);
      if (expirationWarningMessage == null) {
        break missingId;
      }

      id = R.id.chooseBtn;
      Button chooseBtn = rootView.findViewById(id);
      if (chooseBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even when all seven
      // children were found.
      return new VasesFragmentBinding((FrameLayout) rootView, loading, contentGroup, vasList, expirationWarningBanner, expirationWarningMessage, chooseBtn, skipBtn);
    }
    // getResourceName gives the package:type/entry form, so a missing skipBtn produces a message
    // ending in id/skipBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
