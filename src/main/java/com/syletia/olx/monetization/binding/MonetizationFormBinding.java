/*
 * Gives typed access to a large, ConstraintLayout-rooted form made of Olx input and layout views,
 * spinners, groups, radio buttons, a progress bar and a submit button. bind looks up forty-three
 * child views in a fixed order through nested null checks, casting each result to its expected
 * class. It builds the binding only when every view is found. The private constructor receives all
 * of them by position and keeps the root plus twenty-nine in public fields; the other fourteen are
 * only checked for presence. A missing view ends in a NullPointerException that names its
 * resource.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.norravia.ui.view.OlxSegmentedRadioGroup;
import com.norravia.ui.view.OlxTextInputEditText;
import com.norravia.ui.view.OlxTextInputLayout;
import com.syletia.olx.monetization.ViewIds;

public final class MonetizationFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under title_input. It is the first stored view, after the twelve views that bind
   * requires but the constructor drops.
   */
  @NonNull
  public final OlxTextInputEditText titleInput;

  /**
   * Found under title_layout, looked up right after titleInput, so its absence is reported only
   * when titleInput exists.
   */
  @NonNull
  public final OlxTextInputLayout titleLayout;

  /**
   * Found under ViewIds.subtitle and typed as a plain TextView.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * A ConstraintLayout Group found under options_group. radioOne, looked up right after it, is
   * checked but not stored.
   */
  @NonNull
  public final Group optionsGroup;

  /**
   * The price pair follows radioOne in lookup order. priceLayout is checked only after priceInput
   * is found.
   */
  @NonNull
  public final OlxTextInputEditText priceInput;

  @NonNull
  public final OlxTextInputLayout priceLayout;

  /**
   * Found under period_spinner. periodGroup, under period_group, is checked immediately after it.
   */
  @NonNull
  public final Spinner periodSpinner;

  @NonNull
  public final Group periodGroup;

  /**
   * The description pair comes after periodGroup. The email pair and then the phone pair follow it
   * in the same input-then-layout order.
   */
  @NonNull
  public final OlxTextInputEditText descriptionInput;

  @NonNull
  public final OlxTextInputLayout descriptionLayout;

  @NonNull
  public final OlxTextInputEditText emailInput;

  @NonNull
  public final OlxTextInputLayout emailLayout;

  @NonNull
  public final OlxTextInputEditText phoneInput;

  @NonNull
  public final OlxTextInputLayout phoneLayout;

  /**
   * Found under progress_bar, between the phone pair and the city pair in lookup order.
   */
  @NonNull
  public final OlxIndefiniteProgressBar progressBar;

  /**
   * The city pair and then the zip pair follow the progress bar. radioTwo is checked between the
   * zip pair and the address pair.
   */
  @NonNull
  public final OlxTextInputEditText cityInput;

  @NonNull
  public final OlxTextInputLayout cityLayout;

  @NonNull
  public final OlxTextInputEditText zipInput;

  @NonNull
  public final OlxTextInputLayout zipLayout;

  /**
   * The address pair is followed by the category, region and country spinners, which are looked up
   * one after another in that order.
   */
  @NonNull
  public final OlxTextInputEditText addressInput;

  @NonNull
  public final OlxTextInputLayout addressLayout;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final Spinner regionSpinner;

  @NonNull
  public final Spinner countrySpinner;

  /**
   * Found under submit_button and cast to Button. It is checked before mode_group.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final OlxSegmentedRadioGroup modeGroup;

  /**
   * The note pair comes after modeGroup. noteLayout is the second-to-last lookup in bind.
   */
  @NonNull
  public final OlxTextInputEditText noteInput;

  @NonNull
  public final OlxTextInputLayout noteLayout;

  /**
   * Found under currency_spinner, the last lookup. A missing currency spinner is reported only
   * after all forty-two earlier views were found.
   */
  @NonNull
  public final Spinner currencySpinner;

  /**
   * Takes forty-four views, the root first, matched by position and not by name. The argument
   * order in bind must follow this list exactly, because many parameters share a class and a swap
   * would still compile. Fourteen parameters, including radioOne and radioTwo, are not assigned to
   * any field.
   */
  private MonetizationFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerBottomSpace, @NonNull ConstraintLayout companyDetailsGroup,
      @NonNull TextView companyDetailsBottomSpace, @NonNull TextView conditionsBottomSpace,
      @NonNull TextView conditionsTopSpace, @NonNull TextView conditionsVerticalSpace,
      @NonNull TextView emailPhoneSpace, @NonNull TextView locationInfoBottomSpace,
      @NonNull TextView locationInfoTopSpace, @NonNull TextView shippingInfoBottomSpace,
      @NonNull TextView shippingInfoTopSpace, @NonNull TextView topSpace,
      @NonNull OlxTextInputEditText titleInput, @NonNull OlxTextInputLayout titleLayout,
      @NonNull TextView subtitle, @NonNull Group optionsGroup, @NonNull RadioButton radioOne,
      @NonNull OlxTextInputEditText priceInput, @NonNull OlxTextInputLayout priceLayout,
      @NonNull Spinner periodSpinner, @NonNull Group periodGroup,
      @NonNull OlxTextInputEditText descriptionInput,
      @NonNull OlxTextInputLayout descriptionLayout, @NonNull OlxTextInputEditText emailInput,
      @NonNull OlxTextInputLayout emailLayout, @NonNull OlxTextInputEditText phoneInput,
      @NonNull OlxTextInputLayout phoneLayout, @NonNull OlxIndefiniteProgressBar progressBar,
      @NonNull OlxTextInputEditText cityInput, @NonNull OlxTextInputLayout cityLayout,
      @NonNull OlxTextInputEditText zipInput, @NonNull OlxTextInputLayout zipLayout,
      @NonNull RadioButton radioTwo, @NonNull OlxTextInputEditText addressInput,
      @NonNull OlxTextInputLayout addressLayout, @NonNull Spinner categorySpinner,
      @NonNull Spinner regionSpinner, @NonNull Spinner countrySpinner,
      @NonNull Button submitButton, @NonNull OlxSegmentedRadioGroup modeGroup,
      @NonNull OlxTextInputEditText noteInput, @NonNull OlxTextInputLayout noteLayout,
      @NonNull Spinner currencySpinner) {
    // Every stored field is final and assigned once here, so a binding always points at the same
    // views after creation.
    this.rootView = rootView;
    this.titleInput = titleInput;
    this.titleLayout = titleLayout;
    this.subtitle = subtitle;
    this.optionsGroup = optionsGroup;
    this.priceInput = priceInput;
    this.priceLayout = priceLayout;
    this.periodSpinner = periodSpinner;
    this.periodGroup = periodGroup;
    this.descriptionInput = descriptionInput;
    this.descriptionLayout = descriptionLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.progressBar = progressBar;
    this.cityInput = cityInput;
    this.cityLayout = cityLayout;
    this.zipInput = zipInput;
    this.zipLayout = zipLayout;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.categorySpinner = categorySpinner;
    this.regionSpinner = regionSpinner;
    this.countrySpinner = countrySpinner;
    this.submitButton = submitButton;
    this.modeGroup = modeGroup;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.currencySpinner = currencySpinner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sits inside the previous null check, so only a full chain of found views reaches
   * the return. Falling out at any depth reaches the shared error path below, with id still set to
   * the lookup that failed.
   */
  public static MonetizationFormBinding bind(View view) {
    // id is reassigned just before every lookup and never after it, which lets the error path
    // report the correct view.
    int id = ViewIds.banner_bottom_space;
    // The explicit casts mean that a view of the wrong class under an id throws ClassCastException
    // at that step instead of falling through to the missing-view error.
    TextView bannerBottomSpace = (TextView) view.findViewById(id);
    if (bannerBottomSpace != null) {
      id = ViewIds.company_details_group;
      ConstraintLayout companyDetailsGroup = (ConstraintLayout) view.findViewById(id);
      if (companyDetailsGroup != null) {
        id = ViewIds.company_details_bottom_space;
        TextView companyDetailsBottomSpace = (TextView) view.findViewById(id);
        if (companyDetailsBottomSpace != null) {
          id = ViewIds.company_details_top_space;
          TextView companyDetailsTopSpace = (TextView) view.findViewById(id);
          if (companyDetailsTopSpace != null) {
            // The view under ViewIds.toolbar must exist and be a TextView. It is passed to the
            // constructor but not stored.
            id = ViewIds.toolbar;
            TextView toolbar = (TextView) view.findViewById(id);
            if (toolbar != null) {
              id = ViewIds.conditions_vertical_space;
              TextView conditionsVerticalSpace = (TextView) view.findViewById(id);
              if (conditionsVerticalSpace != null) {
                id = ViewIds.email_phone_space;
                TextView emailPhoneSpace = (TextView) view.findViewById(id);
                if (emailPhoneSpace != null) {
                  id = ViewIds.location_info_bottom_space;
                  TextView locationInfoBottomSpace = (TextView) view.findViewById(id);
                  if (locationInfoBottomSpace != null) {
                    id = ViewIds.location_info_top_space;
                    TextView locationInfoTopSpace = (TextView) view.findViewById(id);
                    if (locationInfoTopSpace != null) {
                      id = ViewIds.shipping_info_bottom_space;
                      TextView shippingInfoBottomSpace = (TextView) view.findViewById(id);
                      if (shippingInfoBottomSpace != null) {
                        id = ViewIds.shipping_info_top_space;
                        TextView shippingInfoTopSpace = (TextView) view.findViewById(id);
                        if (shippingInfoTopSpace != null) {
                          id = ViewIds.top_space;
                          TextView topSpace = (TextView) view.findViewById(id);
                          // topSpace is the twelfth and last of the leading views that are
                          // required but never stored.
                          if (topSpace != null) {
                            id = ViewIds.title_input;
                            OlxTextInputEditText titleInput = (OlxTextInputEditText) view.findViewById(id);
                            if (titleInput != null) {
                              id = ViewIds.title_layout;
                              OlxTextInputLayout titleLayout = (OlxTextInputLayout) view.findViewById(id);
                              if (titleLayout != null) {
                                id = ViewIds.subtitle;
                                TextView subtitle = (TextView) view.findViewById(id);
                                if (subtitle != null) {
                                  id = ViewIds.options_group;
                                  Group optionsGroup = (Group) view.findViewById(id);
                                  if (optionsGroup != null) {
                                    // radioOne must exist and be a RadioButton, but the
                                    // constructor drops it.
                                    id = ViewIds.radio_one;
                                    RadioButton radioOne = (RadioButton) view.findViewById(id);
                                    if (radioOne != null) {
                                      id = ViewIds.price_input;
                                      OlxTextInputEditText priceInput = (OlxTextInputEditText) view.findViewById(id);
                                      if (priceInput != null) {
                                        id = ViewIds.price_layout;
                                        OlxTextInputLayout priceLayout = (OlxTextInputLayout) view.findViewById(id);
                                        if (priceLayout != null) {
                                          id = ViewIds.period_spinner;
                                          Spinner periodSpinner = (Spinner) view.findViewById(id);
                                          if (periodSpinner != null) {
                                            id = ViewIds.period_group;
                                            Group periodGroup = (Group) view.findViewById(id);
                                            if (periodGroup != null) {
                                              id = ViewIds.description_input;
                                              OlxTextInputEditText descriptionInput = (OlxTextInputEditText) view.findViewById(id);
                                              if (descriptionInput != null) {
                                                id = ViewIds.description_layout;
                                                OlxTextInputLayout descriptionLayout = (OlxTextInputLayout) view.findViewById(id);
                                                if (descriptionLayout != null) {
                                                  id = ViewIds.email_input;
                                                  OlxTextInputEditText emailInput = (OlxTextInputEditText) view.findViewById(id);
                                                  if (emailInput != null) {
                                                    id = ViewIds.email_layout;
                                                    OlxTextInputLayout emailLayout = (OlxTextInputLayout) view.findViewById(id);
                                                    if (emailLayout != null) {
                                                      id = ViewIds.phone_input;
                                                      OlxTextInputEditText phoneInput = (OlxTextInputEditText) view.findViewById(id);
                                                      if (phoneInput != null) {
                                                        id = ViewIds.phone_layout;
                                                        OlxTextInputLayout phoneLayout = (OlxTextInputLayout) view.findViewById(id);
                                                        if (phoneLayout != null) {
                                                          // The progress bar must be found before the city,
                                                          // zip and address views are looked up.
                                                          id = ViewIds.progress_bar;
                                                          OlxIndefiniteProgressBar progressBar = (OlxIndefiniteProgressBar) view.findViewById(id);
                                                          if (progressBar != null) {
                                                            id = ViewIds.city_input;
                                                            OlxTextInputEditText cityInput = (OlxTextInputEditText) view.findViewById(id);
                                                            if (cityInput != null) {
                                                              id = ViewIds.city_layout;
                                                              OlxTextInputLayout cityLayout = (OlxTextInputLayout) view.findViewById(id);
                                                              if (cityLayout != null) {
                                                                id = ViewIds.zip_input;
                                                                OlxTextInputEditText zipInput = (OlxTextInputEditText) view.findViewById(id);
                                                                if (zipInput != null) {
                                                                  id = ViewIds.zip_layout;
                                                                  OlxTextInputLayout zipLayout = (OlxTextInputLayout) view.findViewById(id);
                                                                  if (zipLayout != null) {
                                                                    // radioTwo is required but, like radioOne, is not
                                                                    // kept by the constructor.
                                                                    id = ViewIds.radio_two;
                                                                    RadioButton radioTwo = (RadioButton) view.findViewById(id);
                                                                    if (radioTwo != null) {
                                                                      id = ViewIds.address_input;
                                                                      OlxTextInputEditText addressInput = (OlxTextInputEditText) view.findViewById(id);
                                                                      if (addressInput != null) {
                                                                        id = ViewIds.address_layout;
                                                                        OlxTextInputLayout addressLayout = (OlxTextInputLayout) view.findViewById(id);
                                                                        if (addressLayout != null) {
                                                                          id = ViewIds.category_spinner;
                                                                          Spinner categorySpinner = (Spinner) view.findViewById(id);
                                                                          if (categorySpinner != null) {
                                                                            id = ViewIds.region_spinner;
                                                                            Spinner regionSpinner = (Spinner) view.findViewById(id);
                                                                            if (regionSpinner != null) {
                                                                              id = ViewIds.country_spinner;
                                                                              Spinner countrySpinner = (Spinner) view.findViewById(id);
                                                                              if (countrySpinner != null) {
                                                                                id = ViewIds.submit_button;
                                                                                Button submitButton = (Button) view.findViewById(id);
                                                                                if (submitButton != null) {
                                                                                  id = ViewIds.mode_group;
                                                                                  OlxSegmentedRadioGroup modeGroup = (OlxSegmentedRadioGroup) view.findViewById(id);
                                                                                  if (modeGroup != null) {
                                                                                    id = ViewIds.note_input;
                                                                                    OlxTextInputEditText noteInput = (OlxTextInputEditText) view.findViewById(id);
                                                                                    if (noteInput != null) {
                                                                                      id = ViewIds.note_layout;
                                                                                      OlxTextInputLayout noteLayout = (OlxTextInputLayout) view.findViewById(id);
                                                                                      if (noteLayout != null) {
                                                                                        id = ViewIds.currency_spinner;
                                                                                        Spinner currencySpinner = (Spinner) view.findViewById(id);
                                                                                        if (currencySpinner != null) {
                                                                                          // Reached only when all forty-three lookups
                                                                                          // succeeded. The root must be a ConstraintLayout, or
                                                                                          // this cast throws ClassCastException.
                                                                                          return new MonetizationFormBinding((ConstraintLayout) view,
                                                                                              bannerBottomSpace, companyDetailsGroup, companyDetailsBottomSpace,
                                                                                              companyDetailsTopSpace, toolbar, conditionsVerticalSpace,
                                                                                              emailPhoneSpace, locationInfoBottomSpace, locationInfoTopSpace,
                                                                                              shippingInfoBottomSpace, shippingInfoTopSpace, topSpace,
                                                                                              titleInput, titleLayout, subtitle, optionsGroup,
                                                                                              radioOne, priceInput, priceLayout, periodSpinner,
                                                                                              periodGroup, descriptionInput, descriptionLayout,
                                                                                              emailInput, emailLayout, phoneInput, phoneLayout,
                                                                                              progressBar, cityInput, cityLayout, zipInput, zipLayout,
                                                                                              radioTwo, addressInput, addressLayout, categorySpinner,
                                                                                              regionSpinner, countrySpinner, submitButton, modeGroup,
                                                                                              noteInput, noteLayout, currencySpinner);
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached whenever any lookup returned null. For example, if note_layout is absent, every
    // level through noteInput passes, id equals ViewIds.note_layout, and the message names that
    // resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
