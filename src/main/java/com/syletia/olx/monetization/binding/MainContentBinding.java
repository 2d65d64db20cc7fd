/*
 * Binds a scrolling screen built from included sections. For each section it finds that section's
 * root view and hands it to the section's own binding class, so the result exposes nested bindings
 * beside plain views. Lookup order matters: each nested bind runs as soon as its view is found and
 * may itself throw for a view missing inside that section. Two barriers are required but not kept.
 * The root must be a ScrollView and is cast only at construction.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for a scrolling layout made of several included sections.
 */
public final class MainContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding for the section found under ViewIds.detailsCard; its fields reach the views
   * inside that include.
   */
  @NonNull
  public final ConstraintDetailsBinding header;

  @NonNull
  public final MonetizationItemBinding section;

  @NonNull
  public final MonetizationDetailsBinding details;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView image;

  @NonNull
  public final StatsBinding footer;

  @NonNull
  public final DetailsBinding actions;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final HeaderBinding banner;

  private MainContentBinding(@NonNull ScrollView rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrier2, @NonNull ConstraintDetailsBinding card1,
      @NonNull MonetizationItemBinding card2, @NonNull MonetizationDetailsBinding card3,
      @NonNull TextView counter, @NonNull ImageView workflowSubmittedIcon,
      @NonNull StatsBinding workflowProcessing, @NonNull DetailsBinding workflowVerified,
      @NonNull Button workflowAction, @NonNull HeaderBinding bannerComponent) {
    this.rootView = rootView;
    this.header = card1;
    this.section = card2;
    this.details = card3;
    this.counter = counter;
    // Fields take their parameters under different names, for example image from
    // workflowSubmittedIcon and submitButton from workflowAction.
    this.image = workflowSubmittedIcon;
    this.footer = workflowProcessing;
    this.actions = workflowVerified;
    this.submitButton = workflowAction;
    this.banner = bannerComponent;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.secondBarrier;
      Barrier barrier2 = rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      // Included sections are found as plain View because only their root is needed here; the
      // section's own bind does the typed lookups inside it.
      id = ViewIds.detailsCard;
      View card1 = rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups. If a view inside this section is missing, its
      // NullPointerException propagates from here and names that inner ID, even when a later outer
      // view is missing too.
      ConstraintDetailsBinding binding_card1 = ConstraintDetailsBinding.bind(card1);

      id = ViewIds.itemCard;
      View card2 = rootView.findViewById(id);
      if (card2 == null) {
        break missingId;
      }
      MonetizationItemBinding binding_card2 = MonetizationItemBinding.bind(card2);

      id = ViewIds.monetizationDetails;
      View card3 = rootView.findViewById(id);
      if (card3 == null) {
        break missingId;
      }
      MonetizationDetailsBinding binding_card3 = MonetizationDetailsBinding.bind(card3);

      id = ViewIds.counter;
      TextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView workflowSubmittedIcon = rootView.findViewById(id);
      if (workflowSubmittedIcon == null) {
        break missingId;
      }

      id = ViewIds.stats;
      View workflowProcessing = rootView.findViewById(id);
      if (workflowProcessing == null) {
        break missingId;
      }
      StatsBinding binding_workflowProcessing = StatsBinding.bind(workflowProcessing);

      id = ViewIds.details;
      View workflowVerified = rootView.findViewById(id);
      if (workflowVerified == null) {
        break missingId;
      }
      DetailsBinding binding_workflowVerified = DetailsBinding.bind(workflowVerified);

      id = ViewIds.primaryButton;
      Button workflowAction = rootView.findViewById(id);
      if (workflowAction == null) {
        break missingId;
      }

      // Last required outer view; once found, the header include is bound like the other sections.
      id = ViewIds.headerView;
      View bannerComponent = rootView.findViewById(id);
      if (bannerComponent == null) {
        break missingId;
      }
      HeaderBinding binding_bannerComponent = HeaderBinding.bind(bannerComponent);

      // Reached only when every outer lookup and every nested bind has succeeded.
      return new MainContentBinding((ScrollView) rootView, barrier, barrier2,
          binding_card1, binding_card2, binding_card3, counter, workflowSubmittedIcon,
          binding_workflowProcessing, binding_workflowVerified, workflowAction, binding_bannerComponent);
    }
    // Names only outer IDs, since failures inside a nested section are thrown by that section's
    // bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
