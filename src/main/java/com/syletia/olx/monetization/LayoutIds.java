/*
 * Gathers the layout resource ids that the monetization screens inflate under one set of static
 * names, so callers refer to LayoutIds rather than to R.layout directly. Every field but one
 * copies an R.layout entry; the exception takes its value from MonetizationLayoutIds.
 */
package com.syletia.olx.monetization;

/**
 * The layouts the monetization code inflates, each the id of its resource.
 */
public final class LayoutIds {
	/**
	 * Field names follow no single style: some are camel case and some match the snake-case
	 * resource name. Look up each name here rather than deriving it from the resource file name;
	 * for example, cardCheckBox maps to card_check_box.
	 */
	public static final int activate_fragment = R.layout.activate_fragment;
	public static final int cardCheckBox = R.layout.card_check_box;
	public static final int cardDetails = R.layout.card_details;
	public static final int cardItem = R.layout.card_item;
	public static final int cardText = R.layout.card_text;
	public static final int confirmationExtendFragment = R.layout.confirmation_extend_fragment;
	public static final int confirmationOfflineFragment = R.layout.confirmation_offline_fragment;
	public static final int constraintText = R.layout.constraint_text;
	public static final int coordinator = R.layout.coordinator;
	public static final int expandableText = R.layout.expandable_text;
	public static final int featureDescription = R.layout.feature_description;
	public static final int featureOption = R.layout.feature_option;
	public static final int fragmentContainer = R.layout.fragment_container;
	public static final int imageText = R.layout.image_text;
	public static final int itemCard = R.layout.item_card;
	public static final int linearCard = R.layout.linear_card;
	public static final int mainContainer = R.layout.main_container;
	public static final int monetization_container = R.layout.monetization_container;
	public static final int nestedForm = R.layout.nested_form;
	public static final int nestedScrollBarrier = R.layout.nested_scroll_barrier;
	public static final int pay_fragment = R.layout.pay_fragment;
	public static final int row_bundle_feature = R.layout.row_bundle_feature;
	/**
	 * Unlike its neighbours, this value is copied from MonetizationLayoutIds.secondLayoutId, so
	 * the layout it names is decided in that class and not by an R.layout entry here.
	 */
	public static final int secondLayoutId = MonetizationLayoutIds.secondLayoutId;
	public static final int single_variant_fragment = R.layout.single_variant_fragment;
	public static final int subcategories_fragment = R.layout.subcategories_fragment;
	public static final int summary = R.layout.summary;
	public static final int tabPager = R.layout.tab_pager;
	public static final int titleSubtitle = R.layout.title_subtitle;
	public static final int variantsFragment = R.layout.variants_fragment;
	public static final int vases_fragment = R.layout.vases_fragment;
	public static final int zoneItem = R.layout.zone_item;
}
