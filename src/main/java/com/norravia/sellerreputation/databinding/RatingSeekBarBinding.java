/*
 * Looks up the five child views of a seek bar layout rooted in a ConstraintLayout by id, and
 * exposes the icon, the seek bar and a label as fields. The first id that does not resolve stops
 * the lookup and throws an exception that names it.
 */
package com.norravia.sellerreputation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravia.sellerreputation.LayoutIds;

public final class RatingSeekBarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView label;

  private RatingSeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reportButton, @NonNull ImageView icon, @NonNull SeekBar seekBar,
      @NonNull TextView seekBarLabel, @NonNull TextView seekBarValueLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.seekBar = seekBar;
    // label holds the view found under the rating value label id, not the one under the rating
    // label id.
    this.label = seekBarValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is submit button, icon, seek bar, rating label, rating value label. All five
   * must exist, and the root must be a ConstraintLayout.
   */
  @NonNull
  public static RatingSeekBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = LayoutIds.submitButton;
      Button reportButton = rootView.findViewById(id);
      if (reportButton == null) {
        break missingId;
      }

      id = LayoutIds.ratingIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = LayoutIds.ratingSeekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = LayoutIds.ratingLabel;
      TextView seekBarLabel = rootView.findViewById(id);
      if (seekBarLabel == null) {
        break missingId;
      }

      id = LayoutIds.ratingValueLabel;
      TextView seekBarValueLabel = rootView.findViewById(id);
      if (seekBarValueLabel == null) {
        break missingId;
      }

      return new RatingSeekBarBinding((ConstraintLayout) rootView, reportButton, icon, seekBar,
          seekBarLabel, seekBarValueLabel);
    }
    // id is left at the id of the failed lookup, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
