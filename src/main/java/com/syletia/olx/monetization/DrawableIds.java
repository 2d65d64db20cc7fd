/*
 * Maps each monetization name to a drawable resource id, so callers pick art by payment provider,
 * paid feature or transaction status. Most entries point at only two shared resources: every
 * provider constant uses one icon and every feature constant uses another. Each of the four status
 * constants names its own background or icon resource.
 */
package com.syletia.olx.monetization;

/**
 * The drawables the monetization code shows: one placeholder for every payment provider, one for
 * every paid feature, and the transaction status art.
 */
public final class DrawableIds {
	/**
	 * All provider constants from ACCOUNT through UPAY hold the same id, so two providers listed
	 * side by side show identical icons. Giving one provider its own art means pointing its
	 * constant at a new drawable, which leaves the other providers unchanged.
	 */
	public static final int ACCOUNT = R.drawable.monetization_provider_icon;
	public static final int AGENT = R.drawable.monetization_provider_icon;
	public static final int BANKTRANSFER = R.drawable.monetization_provider_icon;
	public static final int BEEPUL = R.drawable.monetization_provider_icon;
	public static final int CARD = R.drawable.monetization_provider_icon;
	public static final int CLICKUZ = R.drawable.monetization_provider_icon;
	public static final int EASYPAY = R.drawable.monetization_provider_icon;
	public static final int ECONT = R.drawable.monetization_provider_icon;
	public static final int EPAY = R.drawable.monetization_provider_icon;
	public static final int MB = R.drawable.monetization_provider_icon;
	public static final int MBANKUZ = R.drawable.monetization_provider_icon;
	public static final int MBWAY = R.drawable.monetization_provider_icon;
	public static final int PAYBOX = R.drawable.monetization_provider_icon;
	public static final int PAYCOM = R.drawable.monetization_provider_icon;
	public static final int PAYNET = R.drawable.monetization_provider_icon;
	public static final int PAYPAL = R.drawable.monetization_provider_icon;
	public static final int PAYSHOP = R.drawable.monetization_provider_icon;
	public static final int PAYU = R.drawable.monetization_provider_icon;
	public static final int PAYU_OFFLINE = R.drawable.monetization_provider_icon;
	public static final int POSTPAY = R.drawable.monetization_provider_icon;
	public static final int PRIVAT24 = R.drawable.monetization_provider_icon;
	public static final int PROFORMA = R.drawable.monetization_provider_icon;
	public static final int QIWI = R.drawable.monetization_provider_icon;
	public static final int QIWI_ONLINE = R.drawable.monetization_provider_icon;
	public static final int SMS = R.drawable.monetization_provider_icon;
	public static final int UPAY = R.drawable.monetization_provider_icon;
	/**
	 * The four feature constants share one icon, which is a different resource from the provider
	 * icon.
	 */
	public static final int bonusPoints = R.drawable.monetization_feature_icon;
	public static final int businessPage = R.drawable.monetization_feature_icon;
	public static final int customizedAdPage = R.drawable.monetization_feature_icon;
	public static final int refreshAd = R.drawable.monetization_feature_icon;
	/**
	 * Status art comes in pairs, a background and an icon for each of the default and pending
	 * states.
	 */
	public static final int statusDefaultBackground = R.drawable.monetization_status_default_background;
	public static final int statusDefaultIcon = R.drawable.monetization_status_default_icon;
	public static final int statusPendingBackground = R.drawable.monetization_status_pending_background;
	public static final int statusPendingIcon = R.drawable.monetization_status_pending_icon;
}
