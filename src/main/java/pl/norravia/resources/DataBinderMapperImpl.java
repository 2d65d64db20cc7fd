/*
 * Resolves Android data binding objects for this module's layouts: a view's layout resource id is
 * translated through layoutIdMap into a small internal id, the view's tag is checked against the
 * tag expected for that layout, and the matching binding class is constructed. getLayoutId runs
 * the other way, from a tag string back to a resource id, and convertBrIdToString turns binding
 * variable ids into names. The three tables must agree: each layout needs an internal id in
 * layoutIdMap, a key in InnerLayoutIdLookup, and a case testing that same tag in createBinding or
 * createWidgetBinding. collectDependencies supplies the mappers of other packages that the data
 * binding library combines with this one.
 */
package pl.norravia.resources;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.norravia.cee.databinding.AboutContentBinding;
import pl.norravia.cee.databinding.ActionButtonBindingImpl;
import pl.norravia.cee.databinding.AdLocationBinding;
import pl.norravia.cee.databinding.AdSellerInfoBinding;
import pl.norravia.cee.databinding.AdStatsBinding;
import pl.norravia.cee.databinding.AbuseActivityBindingImpl;
import pl.norravia.cee.databinding.CategorySuggestionBinding;
import pl.norravia.cee.databinding.CategorySuggestionsBinding;
import pl.norravia.cee.databinding.ContactDetailsBinding;
import pl.norravia.cee.databinding.ContentEmptyBuyerSafedealBinding;
import pl.norravia.cee.databinding.DeliveryDetailsBinding;
import pl.norravia.cee.databinding.ActivityDeliveryProvidersBindingImpl;
import pl.norravia.cee.databinding.DeliveryProgressBinding;
import pl.norravia.cee.databinding.EmptyListingBinding;
import pl.norravia.cee.databinding.FeedTheDogBinding;
import pl.norravia.cee.databinding.FundsExplanationBindingImpl;
import pl.norravia.cee.databinding.JobAdBinding;
import pl.norravia.cee.databinding.JobsAdBinding3;
import pl.norravia.cee.databinding.JobsAdDetailsBinding2;
import pl.norravia.cee.databinding.JobsAdDetailsBindingImpl;
import pl.norravia.cee.databinding.JobsAdStatusBinding;
import pl.norravia.cee.databinding.ItemBadgeBindingImpl;
import pl.norravia.cee.databinding.ItemBetaBinding;
import pl.norravia.cee.databinding.MyOlxBinding3;
import pl.norravia.cee.databinding.MyOlxCardBinding;
import pl.norravia.cee.databinding.MyOlxCardBinding2;
import pl.norravia.cee.databinding.MyOlxDiscountBinding;
import pl.norravia.cee.databinding.MyOlxFragmentBinding3;
import pl.norravia.cee.databinding.MyOlxListItemImplBinding;
import pl.norravia.cee.databinding.MyOlxLoginBinding;
import pl.norravia.cee.databinding.NoResultDistanceBinding;
import pl.norravia.cee.databinding.PartialJobsAdBinding;
import pl.norravia.cee.databinding.PaymentMethodItemBindingImpl;
import pl.norravia.cee.databinding.RejectTransactionBinding;
import pl.norravia.cee.databinding.SafeDealCardBinding;
import pl.norravia.cee.databinding.SafeDealShippingBinding;
import pl.norravia.cee.databinding.SafeDealTransactionBinding;
import pl.norravia.cee.databinding.SettingsMenuBinding;
import pl.norravia.cee.databinding.ShopAboutBinding;
import pl.norravia.cee.databinding.ShopAboutBindingImpl;
import pl.norravia.cee.databinding.ShopAdListBinding;
import pl.norravia.cee.databinding.ShopAdsItemBinding;
import pl.norravia.cee.databinding.ShopAvatarBinding;
import pl.norravia.cee.databinding.ShopFragmentBindingImpl;
import pl.norravia.cee.databinding.ShopRatingBindingImpl;
import pl.norravia.cee.databinding.TitleBinding;
import pl.norravia.cee.databinding.TransactionCompletedBinding;
import pl.norravia.cee.databinding.TransactionDetailsBindingImpl;
import pl.norravia.cee.databinding.TransactionItemBinding;
import pl.norravia.cee.databinding.TransactionListBindingImpl;
import pl.norravia.cee.databinding.ValueInputItemBinding;

/**
 * Holds no instance state, since every table is static, so any number of instances behave the
 * same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout resource id and valued by an internal id from 1 to 51 that drives the switch
   * statements below. A layout absent here reads as 0 through SparseIntArray.get, which
   * getDataBinder treats as not handled. The capacity 51 equals the number of entries put in the
   * static block.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(51);

  static {
    // Internal ids are assigned in sequence starting at 1 because 0 is reserved for unknown
    // layouts and getDataBinder groups ids by (id - 1) / 50. Ids 1 to 50 go to createBinding and
    // 51 goes to createWidgetBinding, so renumbering an entry means changing its case label to
    // match.
    layoutIdMap.put(R.layout.activity_abuse, 1);
    layoutIdMap.put(R.layout.activity_delivery_contact_details, 2);
    layoutIdMap.put(R.layout.activity_delivery_delivery_providers, 3);
    layoutIdMap.put(R.layout.activity_delivery_intro_for_buyer, 4);
    layoutIdMap.put(R.layout.activity_delivery_intro_for_seller, 5);
    layoutIdMap.put(R.layout.activity_delivery_payment_details_dialog_cvv, 6);
    layoutIdMap.put(R.layout.activity_pending_transaction, 7);
    layoutIdMap.put(R.layout.activity_transaction_completed, 8);
    layoutIdMap.put(R.layout.activity_transaction_details, 9);
    layoutIdMap.put(R.layout.content_empty_buyer_safedeal, 10);
    layoutIdMap.put(R.layout.dialog_safedeal_reject, 11);
    layoutIdMap.put(R.layout.feed_the_dog_after, 12);
    layoutIdMap.put(R.layout.feed_the_dog_before, 13);
    layoutIdMap.put(R.layout.fragment_empty_listing_result, 14);
    layoutIdMap.put(R.layout.fragment_feed_the_dog, 15);
    layoutIdMap.put(R.layout.fragment_filter_category_suggestion, 16);
    layoutIdMap.put(R.layout.fragment_filter_category_suggestion_item, 17);
    layoutIdMap.put(R.layout.fragment_funds_explanation, 18);
    layoutIdMap.put(R.layout.fragment_jobs_ad, 19);
    layoutIdMap.put(R.layout.fragment_safedeal_delivery_details, 20);
    layoutIdMap.put(R.layout.fragment_transaction_list, 21);
    layoutIdMap.put(R.layout.item_delivery_payment_method, 22);
    layoutIdMap.put(R.layout.item_delivery_provider, 23);
    layoutIdMap.put(R.layout.item_safedeal_cardview, 24);
    layoutIdMap.put(R.layout.location_suggestions_row, 25);
    layoutIdMap.put(R.layout.olx_fragment_myolx, 26);
    layoutIdMap.put(R.layout.olx_myolx_buypackage_button, 27);
    layoutIdMap.put(R.layout.olx_myolx_discount_button, 28);
    layoutIdMap.put(R.layout.olx_myolx_list_item, 29);
    layoutIdMap.put(R.layout.olx_myolx_logged_in_header, 30);
    layoutIdMap.put(R.layout.olx_myolx_logged_out_header, 31);
    layoutIdMap.put(R.layout.olx_myolx_postad_button, 32);
    layoutIdMap.put(R.layout.olx_myolx_section_item, 33);
    layoutIdMap.put(R.layout.partial_jobs_ad_details_bottom_bar, 34);
    layoutIdMap.put(R.layout.partial_jobs_ad_details_job, 35);
    layoutIdMap.put(R.layout.partial_jobs_ad_details_params_and_description, 36);
    layoutIdMap.put(R.layout.partial_jobs_ad_details_price_and_title, 37);
    layoutIdMap.put(R.layout.partial_jobs_ad_fragment_user_details, 38);
    layoutIdMap.put(R.layout.partial_jobs_ad_fragment_user_row, 39);
    layoutIdMap.put(R.layout.partial_jobs_ad_inactive, 40);
    layoutIdMap.put(R.layout.partial_jobs_user_map_position, 41);
    layoutIdMap.put(R.layout.shop_ad_list, 42);
    layoutIdMap.put(R.layout.shop_ad_list_empty, 43);
    layoutIdMap.put(R.layout.shop_fragment, 44);
    layoutIdMap.put(R.layout.shop_header, 45);
    layoutIdMap.put(R.layout.shop_toolbar, 46);
    layoutIdMap.put(R.layout.shops_about_contact, 47);
    layoutIdMap.put(R.layout.shops_about_fragment, 48);
    layoutIdMap.put(R.layout.shops_about_phone, 49);
    layoutIdMap.put(R.layout.shops_about_us, 50);
    // This is the only id above 50, so it is the one layout dispatched to createWidgetBinding: (51
    // - 1) / 50 = 1. An id from 52 to 100 would also land in that bucket and need its own case
    // there. An id of 101 or more gives quotient 2, matches no case and ends in null.
    layoutIdMap.put(R.layout.widget_input_distance, 51);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list holding fresh mapper instances on each call, and the capacity 7 matches
    // the seven mappers added. The first mapper comes from the data binding library itself, and
    // the rest come from other packages of the program.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norravia.common.DataBinderMapperImpl());
    result.add(new com.norravia.databinding.DataBinderMapperImpl());
    result.add(new com.norravia.pickerfragment.DataBinderMapperImpl());
    result.add(new com.norravia.sellerreputation.DataBinderMapperImpl());
    result.add(new com.syletia.chat.DataBinderMapperImpl());
    result.add(new com.syletia.olx.monetization.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not one of this mapper's
   * layouts. For a known layout whose root view carries no tag, it throws RuntimeException before
   * any binding class is chosen, because the tag is what the create methods check to confirm that
   * the view matches the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id never put in layoutIdMap, so the > 0 test
    // below separates this mapper's layouts from all others.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the create methods compare against the same
      // object that was null-checked here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits internal ids into groups of 50. For id 27, (27 - 1) / 50 = 0 selects createBinding,
      // and for id 51, 50 / 50 = 1 selects createWidgetBinding. Any other quotient matches no
      // case, and the method falls through to null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createWidgetBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts and for internal ids in a bucket with no case, so callers get
    // null rather than an exception.
    return null;
  }

  /**
   * Multi-root variant that never constructs a binding. It returns null for a null or empty array,
   * for a layout not in layoutIdMap, or when the first view has a tag. It throws only when the
   * layout is known and the first view's tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Conditions are evaluated left to right, so view[0] is only read after the array has been
    // checked for null and for length 0. Elements after the first are never examined.
    if(view == null || view.length == 0 || layoutIdMap.get(layoutId) <= 0 ||  view[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  /**
   * Maps internal ids 1 to 50 to their binding classes. Each case accepts one exact tag string and
   * otherwise throws IllegalArgumentException naming the layout and the received tag. A view whose
   * tag differs, even only in its suffix, is therefore rejected instead of being bound with that
   * case's class. An id outside 1 to 50 returns null.
   */
  private ViewDataBinding createBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  1:{
        // The literal is the receiver of equals, so the check works on any tag object, and a tag
        // that is not a String never matches. Every case follows this pattern. Its string must
        // equal the key for the same layout in InnerLayoutIdLookup so that getLayoutId and this
        // check stay consistent.
        if ("layout/activity_abuse_0".equals(tag)) {
          return new AbuseActivityBindingImpl(component, view);
        }
        // The message includes the received tag, so the failure shows what the view actually
        // carried rather than only what was expected.
        throw new IllegalArgumentException("The tag for activity_abuse is invalid. Received: " + tag);
      }
      case  2:{
        if ("layout/activity_delivery_contact_details_0".equals(tag)) {
          return new ContactDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delivery_contact_details is invalid. Received: " + tag);
      }
      case  3:{
        if ("layout/activity_delivery_delivery_providers_0".equals(tag)) {
          return new ActivityDeliveryProvidersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delivery_delivery_providers is invalid. Received: " + tag);
      }
      case  4:{
        if ("layout/activity_delivery_intro_for_buyer_0".equals(tag)) {
          return new SettingsMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delivery_intro_for_buyer is invalid. Received: " + tag);
      }
      case  5:{
        if ("layout/activity_delivery_intro_for_seller_0".equals(tag)) {
          return new ItemBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delivery_intro_for_seller is invalid. Received: " + tag);
      }
      case  6:{
        if ("layout/activity_delivery_payment_details_dialog_cvv_0".equals(tag)) {
          return new SafeDealCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delivery_payment_details_dialog_cvv is invalid. Received: " + tag);
      }
      case  7:{
        if ("layout/activity_pending_transaction_0".equals(tag)) {
          return new SafeDealTransactionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pending_transaction is invalid. Received: " + tag);
      }
      case  8:{
        if ("layout/activity_transaction_completed_0".equals(tag)) {
          return new TransactionCompletedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transaction_completed is invalid. Received: " + tag);
      }
      case  9:{
        if ("layout/activity_transaction_details_0".equals(tag)) {
          return new TransactionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transaction_details is invalid. Received: " + tag);
      }
      case  10:{
        if ("layout/content_empty_buyer_safedeal_0".equals(tag)) {
          return new ContentEmptyBuyerSafedealBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_empty_buyer_safedeal is invalid. Received: " + tag);
      }
      case  11:{
        if ("layout/dialog_safedeal_reject_0".equals(tag)) {
          return new RejectTransactionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_safedeal_reject is invalid. Received: " + tag);
      }
      case  12:{
        if ("layout/feed_the_dog_after_0".equals(tag)) {
          return new DeliveryProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feed_the_dog_after is invalid. Received: " + tag);
      }
      case  13:{
        if ("layout/feed_the_dog_before_0".equals(tag)) {
          return new ActionButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feed_the_dog_before is invalid. Received: " + tag);
      }
      case  14:{
        if ("layout/fragment_empty_listing_result_0".equals(tag)) {
          return new EmptyListingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_empty_listing_result is invalid. Received: " + tag);
      }
      case  15:{
        if ("layout/fragment_feed_the_dog_0".equals(tag)) {
          return new FeedTheDogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_the_dog is invalid. Received: " + tag);
      }
      case  16:{
        if ("layout/fragment_filter_category_suggestion_0".equals(tag)) {
          return new CategorySuggestionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_category_suggestion is invalid. Received: " + tag);
      }
      case  17:{
        if ("layout/fragment_filter_category_suggestion_item_0".equals(tag)) {
          return new CategorySuggestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_category_suggestion_item is invalid. Received: " + tag);
      }
      case  18:{
        if ("layout/fragment_funds_explanation_0".equals(tag)) {
          return new FundsExplanationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_funds_explanation is invalid. Received: " + tag);
      }
      case  19:{
        if ("layout/fragment_jobs_ad_0".equals(tag)) {
          return new JobsAdDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jobs_ad is invalid. Received: " + tag);
      }
      case  20:{
        if ("layout/fragment_safedeal_delivery_details_0".equals(tag)) {
          return new DeliveryDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safedeal_delivery_details is invalid. Received: " + tag);
      }
      case  21:{
        if ("layout/fragment_transaction_list_0".equals(tag)) {
          return new TransactionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction_list is invalid. Received: " + tag);
      }
      case  22:{
        if ("layout/item_delivery_payment_method_0".equals(tag)) {
          return new PaymentMethodItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_delivery_payment_method is invalid. Received: " + tag);
      }
      case  23:{
        if ("layout/item_delivery_provider_0".equals(tag)) {
          return new SafeDealShippingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_delivery_provider is invalid. Received: " + tag);
      }
      case  24:{
        if ("layout/item_safedeal_cardview_0".equals(tag)) {
          return new TransactionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_safedeal_cardview is invalid. Received: " + tag);
      }
      case  25:{
        if ("layout/location_suggestions_row_0".equals(tag)) {
          return new NoResultDistanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for location_suggestions_row is invalid. Received: " + tag);
      }
      case  26:{
        if ("layout/olx_fragment_myolx_0".equals(tag)) {
          return new MyOlxFragmentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_fragment_myolx is invalid. Received: " + tag);
      }
      case  27:{
        if ("layout/olx_myolx_buypackage_button_0".equals(tag)) {
          return new MyOlxCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_myolx_buypackage_button is invalid. Received: " + tag);
      }
      case  28:{
        if ("layout/olx_myolx_discount_button_0".equals(tag)) {
          return new MyOlxDiscountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_myolx_discount_button is invalid. Received: " + tag);
      }
      case  29:{
        if ("layout/olx_myolx_list_item_0".equals(tag)) {
          return new MyOlxListItemImplBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_myolx_list_item is invalid. Received: " + tag);
      }
      case  30:{
        if ("layout/olx_myolx_logged_in_header_0".equals(tag)) {
          return new MyOlxBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_myolx_logged_in_header is invalid. Received: " + tag);
      }
      case  31:{
        if ("layout/olx_myolx_logged_out_header_0".equals(tag)) {
          return new MyOlxLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_myolx_logged_out_header is invalid. Received: " + tag);
      }
      case  32:{
        if ("layout/olx_myolx_postad_button_0".equals(tag)) {
          return new MyOlxCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_myolx_postad_button is invalid. Received: " + tag);
      }
      case  33:{
        if ("layout/olx_myolx_section_item_0".equals(tag)) {
          return new ItemBetaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for olx_myolx_section_item is invalid. Received: " + tag);
      }
      case  34:{
        if ("layout/partial_jobs_ad_details_bottom_bar_0".equals(tag)) {
          return new AdStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_ad_details_bottom_bar is invalid. Received: " + tag);
      }
      case  35:{
        if ("layout/partial_jobs_ad_details_job_0".equals(tag)) {
          return new JobAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_ad_details_job is invalid. Received: " + tag);
      }
      case  36:{
        if ("layout/partial_jobs_ad_details_params_and_description_0".equals(tag)) {
          return new JobsAdDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_ad_details_params_and_description is invalid. Received: " + tag);
      }
      case  37:{
        if ("layout/partial_jobs_ad_details_price_and_title_0".equals(tag)) {
          return new JobsAdBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_ad_details_price_and_title is invalid. Received: " + tag);
      }
      case  38:{
        if ("layout/partial_jobs_ad_fragment_user_details_0".equals(tag)) {
          return new AdSellerInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_ad_fragment_user_details is invalid. Received: " + tag);
      }
      case  39:{
        if ("layout/partial_jobs_ad_fragment_user_row_0".equals(tag)) {
          return new PartialJobsAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_ad_fragment_user_row is invalid. Received: " + tag);
      }
      case  40:{
        if ("layout/partial_jobs_ad_inactive_0".equals(tag)) {
          return new JobsAdStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_ad_inactive is invalid. Received: " + tag);
      }
      case  41:{
        if ("layout/partial_jobs_user_map_position_0".equals(tag)) {
          return new AdLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_jobs_user_map_position is invalid. Received: " + tag);
      }
      case  42:{
        if ("layout/shop_ad_list_0".equals(tag)) {
          return new ShopAdListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_ad_list is invalid. Received: " + tag);
      }
      case  43:{
        if ("layout/shop_ad_list_empty_0".equals(tag)) {
          return new ShopAdsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_ad_list_empty is invalid. Received: " + tag);
      }
      case  44:{
        if ("layout/shop_fragment_0".equals(tag)) {
          return new ShopFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment is invalid. Received: " + tag);
      }
      case  45:{
        if ("layout/shop_header_0".equals(tag)) {
          return new ShopRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_header is invalid. Received: " + tag);
      }
      case  46:{
        if ("layout/shop_toolbar_0".equals(tag)) {
          return new ShopAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_toolbar is invalid. Received: " + tag);
      }
      case  47:{
        if ("layout/shops_about_contact_0".equals(tag)) {
          return new ShopAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shops_about_contact is invalid. Received: " + tag);
      }
      case  48:{
        if ("layout/shops_about_fragment_0".equals(tag)) {
          return new ShopAboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shops_about_fragment is invalid. Received: " + tag);
      }
      case  49:{
        if ("layout/shops_about_phone_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shops_about_phone is invalid. Received: " + tag);
      }
      // This is the last id of the first bucket; id 51 is handled by createWidgetBinding instead.
      case  50:{
        if ("layout/shops_about_us_0".equals(tag)) {
          return new AboutContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shops_about_us is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder calls this method only for ids 1 to
    // 50, each of which has a case above, so every call from there returns a binding or throws.
    return null;
  }

  /**
   * Handles the second bucket of internal ids, 51 to 100. Only 51 has a case, so ids 52 to 100
   * reach the null at the end.
   */
  private ViewDataBinding createWidgetBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  51:{
        // Uses the same exact-tag check as createBinding, and the expected string matches the
        // widget_input_distance key in InnerLayoutIdLookup.
        if ("layout/widget_input_distance_0".equals(tag)) {
          return new ValueInputItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_input_distance is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to the layout resource id. It returns 0 for a null tag or for
   * any tag this mapper does not know.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here, before InnerLayoutIdLookup is touched, means a null tag never triggers
    // initialization of the lookup table.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the table is built
    // only when a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key becomes 0 before
    // the conversion.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id into its name. An id without an entry comes back as null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class whose table is filled the first time convertBrIdToString reads it, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 52 covers ids 0 through 51, and each id is put exactly once below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(52);

    static {
      // Id 0 holds the name _all, and ids 1 to 51 follow with the variable names in alphabetical
      // order.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutListener");
      sKeys.put(2, "advert");
      sKeys.put(3, "advertFragment");
      sKeys.put(4, "businessFlag");
      sKeys.put(5, "cancelAction");
      sKeys.put(6, "cardModel");
      sKeys.put(7, "categories");
      sKeys.put(8, "clickListener");
      sKeys.put(9, "contactListener");
      sKeys.put(10, "content");
      sKeys.put(11, "countCallback");
      sKeys.put(12, "cvvField");
      sKeys.put(13, "flag");
      sKeys.put(14, "fragment");
      sKeys.put(15, "item");
      sKeys.put(16, "label");
      sKeys.put(17, "listener");
      sKeys.put(18, "loading");
      sKeys.put(19, "minusClickAction");
      sKeys.put(20, "model");
      sKeys.put(21, "noResultDistance");
      sKeys.put(22, "onAccept");
      sKeys.put(23, "onCancel");
      sKeys.put(24, "onCategoryClick");
      sKeys.put(25, "onClickAction");
      sKeys.put(26, "onClose");
      sKeys.put(27, "onCloseAction");
      sKeys.put(28, "onConfirm");
      sKeys.put(29, "onLinkClick");
      sKeys.put(30, "onNextStep");
      sKeys.put(31, "onPrimaryAction");
      sKeys.put(32, "onPrimaryClick");
      sKeys.put(33, "onReject");
      sKeys.put(34, "onRetryAction");
      sKeys.put(35, "onSecondaryAction");
      sKeys.put(36, "onSecondaryClick");
      sKeys.put(37, "onSuggestionClickAction");
      sKeys.put(38, "paymentMethod");
      sKeys.put(39, "plusClickAction");
      sKeys.put(40, "primaryText");
      sKeys.put(41, "promoted");
      sKeys.put(42, "retryAction");
      sKeys.put(43, "retryCallback");
      sKeys.put(44, "secondaryText");
      sKeys.put(45, "selected");
      sKeys.put(46, "shippingMethod");
      sKeys.put(47, "shop");
      sKeys.put(48, "suggestion");
      sKeys.put(49, "transaction");
      sKeys.put(50, "value");
      // This is the highest id, so convertBrIdToString returns null for 52 and above and for any
      // negative id.
      sKeys.put(51, "viewModel");
    }
  }

  /**
   * Holder class for getLayoutId, initialized on its first use there, so the tag table is filled
   * only when a lookup happens.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds one entry per layout in layoutIdMap, 51 in all, each valued by the same R.layout id
     * that layoutIdMap uses as its key.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // Each key is layout/ followed by the layout name and _0. It must match, character for
      // character, the tag literal tested for the same layout in createBinding or
      // createWidgetBinding.
      sKeys.put("layout/activity_abuse_0", R.layout.activity_abuse);
      sKeys.put("layout/activity_delivery_contact_details_0", R.layout.activity_delivery_contact_details);
      sKeys.put("layout/activity_delivery_delivery_providers_0", R.layout.activity_delivery_delivery_providers);
      sKeys.put("layout/activity_delivery_intro_for_buyer_0", R.layout.activity_delivery_intro_for_buyer);
      sKeys.put("layout/activity_delivery_intro_for_seller_0", R.layout.activity_delivery_intro_for_seller);
      sKeys.put("layout/activity_delivery_payment_details_dialog_cvv_0", R.layout.activity_delivery_payment_details_dialog_cvv);
      sKeys.put("layout/activity_pending_transaction_0", R.layout.activity_pending_transaction);
      sKeys.put("layout/activity_transaction_completed_0", R.layout.activity_transaction_completed);
      sKeys.put("layout/activity_transaction_details_0", R.layout.activity_transaction_details);
      sKeys.put("layout/content_empty_buyer_safedeal_0", R.layout.content_empty_buyer_safedeal);
      sKeys.put("layout/dialog_safedeal_reject_0", R.layout.dialog_safedeal_reject);
      sKeys.put("layout/feed_the_dog_after_0", R.layout.feed_the_dog_after);
      sKeys.put("layout/feed_the_dog_before_0", R.layout.feed_the_dog_before);
      sKeys.put("layout/fragment_empty_listing_result_0", R.layout.fragment_empty_listing_result);
      sKeys.put("layout/fragment_feed_the_dog_0", R.layout.fragment_feed_the_dog);
      sKeys.put("layout/fragment_filter_category_suggestion_0", R.layout.fragment_filter_category_suggestion);
      sKeys.put("layout/fragment_filter_category_suggestion_item_0", R.layout.fragment_filter_category_suggestion_item);
      sKeys.put("layout/fragment_funds_explanation_0", R.layout.fragment_funds_explanation);
      sKeys.put("layout/fragment_jobs_ad_0", R.layout.fragment_jobs_ad);
      sKeys.put("layout/fragment_safedeal_delivery_details_0", R.layout.fragment_safedeal_delivery_details);
      sKeys.put("layout/fragment_transaction_list_0", R.layout.fragment_transaction_list);
      sKeys.put("layout/item_delivery_payment_method_0", R.layout.item_delivery_payment_method);
      sKeys.put("layout/item_delivery_provider_0", R.layout.item_delivery_provider);
      sKeys.put("layout/item_safedeal_cardview_0", R.layout.item_safedeal_cardview);
      sKeys.put("layout/location_suggestions_row_0", R.layout.location_suggestions_row);
      sKeys.put("layout/olx_fragment_myolx_0", R.layout.olx_fragment_myolx);
      sKeys.put("layout/olx_myolx_buypackage_button_0", R.layout.olx_myolx_buypackage_button);
      sKeys.put("layout/olx_myolx_discount_button_0", R.layout.olx_myolx_discount_button);
      sKeys.put("layout/olx_myolx_list_item_0", R.layout.olx_myolx_list_item);
      sKeys.put("layout/olx_myolx_logged_in_header_0", R.layout.olx_myolx_logged_in_header);
      sKeys.put("layout/olx_myolx_logged_out_header_0", R.layout.olx_myolx_logged_out_header);
      sKeys.put("layout/olx_myolx_postad_button_0", R.layout.olx_myolx_postad_button);
      sKeys.put("layout/olx_myolx_section_item_0", R.layout.olx_myolx_section_item);
      sKeys.put("layout/partial_jobs_ad_details_bottom_bar_0", R.layout.partial_jobs_ad_details_bottom_bar);
      sKeys.put("layout/partial_jobs_ad_details_job_0", R.layout.partial_jobs_ad_details_job);
      sKeys.put("layout/partial_jobs_ad_details_params_and_description_0", R.layout.partial_jobs_ad_details_params_and_description);
      sKeys.put("layout/partial_jobs_ad_details_price_and_title_0", R.layout.partial_jobs_ad_details_price_and_title);
      sKeys.put("layout/partial_jobs_ad_fragment_user_details_0", R.layout.partial_jobs_ad_fragment_user_details);
      sKeys.put("layout/partial_jobs_ad_fragment_user_row_0", R.layout.partial_jobs_ad_fragment_user_row);
      sKeys.put("layout/partial_jobs_ad_inactive_0", R.layout.partial_jobs_ad_inactive);
      sKeys.put("layout/partial_jobs_user_map_position_0", R.layout.partial_jobs_user_map_position);
      sKeys.put("layout/shop_ad_list_0", R.layout.shop_ad_list);
      sKeys.put("layout/shop_ad_list_empty_0", R.layout.shop_ad_list_empty);
      sKeys.put("layout/shop_fragment_0", R.layout.shop_fragment);
      sKeys.put("layout/shop_header_0", R.layout.shop_header);
      sKeys.put("layout/shop_toolbar_0", R.layout.shop_toolbar);
      sKeys.put("layout/shops_about_contact_0", R.layout.shops_about_contact);
      sKeys.put("layout/shops_about_fragment_0", R.layout.shops_about_fragment);
      sKeys.put("layout/shops_about_phone_0", R.layout.shops_about_phone);
      sKeys.put("layout/shops_about_us_0", R.layout.shops_about_us);
      // This last entry is the one layout whose binding comes from createWidgetBinding.
      sKeys.put("layout/widget_input_distance_0", R.layout.widget_input_distance);
    }
  }
}
