/*
 * Binds a text entry layout rooted in a ConstraintLayout. bind finds the title, submit button,
 * scroll view, counter, input field and footer text by id and exposes all six as fields. The
 * lookup stops at the first missing view and throws with its id name.
 */
package com.norravia.sellerreputation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravia.sellerreputation.LayoutIds;

public final class TextInputBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView footerText;

  private TextInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull Button submitButton, @NonNull ScrollView scrollView, @NonNull TextView counter,
      @NonNull EditText input, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.title = title;
    this.submitButton = submitButton;
    this.scrollView = scrollView;
    this.counter = counter;
    this.input = input;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each id must resolve to a view of the declared type. A view of another type fails with
   * ClassCastException at its assignment, not with the missing-view error.
   */
  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // Leaving the labeled block through break skips the return, so only a failed lookup reaches
    // the throw below.
    missingId: {
      id = LayoutIds.titleText;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = LayoutIds.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = LayoutIds.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = LayoutIds.counterText;
      TextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = LayoutIds.inputText;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = LayoutIds.footerText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      return new TextInputBinding((ConstraintLayout) rootView, title, submitButton, scrollView,
          counter, input, footerText);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, which would
    // replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
