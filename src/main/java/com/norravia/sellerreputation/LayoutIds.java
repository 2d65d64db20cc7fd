/*
 * Gives the view ids of the seller reputation layouts constants equal to the matching R.id values,
 * so findViewById behaves the same with either.
 */
package com.norravia.sellerreputation;

import com.sirmamobile.prodavalnik.R;

/**
 * The view ids the seller reputation layouts and bindings look up.
 */
public final class LayoutIds {
    /**
     * The names keep each id's own spelling, mixed camelCase and snake_case, so a constant is
     * found under exactly its id's name, e.g. action_desc beside actionButton.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int action_desc = R.id.action_desc;
    public static final int action_icon = R.id.action_icon;
    public static final int action_title = R.id.action_title;
    public static final int badgeImage = R.id.badgeImage;
    public static final int barrier = R.id.barrier;
    public static final int container = R.id.container;
    public static final int counterText = R.id.counterText;
    public static final int detailsContainer = R.id.detailsContainer;
    public static final int disclaimerButton = R.id.disclaimerButton;
    public static final int disclaimerContainer = R.id.disclaimerContainer;
    public static final int divider = R.id.divider;
    public static final int feedbackButton = R.id.feedbackButton;
    /**
     * feedbackRating is also a constant in FragmentLayouts, but there it holds a layout id and
     * here a view id; the two values differ, so the class must match the use.
     */
    public static final int feedbackRating = R.id.feedbackRating;
    public static final int feedback_summary = R.id.feedback_summary;
    public static final int feedback_text = R.id.feedback_text;
    public static final int filter = R.id.filter;
    public static final int footerText = R.id.footerText;
    public static final int headerImage = R.id.headerImage;
    public static final int icon = R.id.icon;
    public static final int inputText = R.id.inputText;
    public static final int itemTitleText = R.id.itemTitleText;
    public static final int itemsContainer = R.id.itemsContainer;
    public static final int label = R.id.label;
    public static final int messageText = R.id.messageText;
    public static final int nextButton = R.id.nextButton;
    public static final int primaryButton = R.id.primaryButton;
    public static final int progressBar = R.id.progressBar;
    public static final int ratingIcon = R.id.ratingIcon;
    public static final int ratingLabel = R.id.ratingLabel;
    public static final int ratingSeekBar = R.id.ratingSeekBar;
    public static final int ratingValueLabel = R.id.ratingValueLabel;
    public static final int ratings_subtitle = R.id.ratings_subtitle;
    public static final int ratings_title = R.id.ratings_title;
    public static final int recyclerView = R.id.recyclerView;
    public static final int reviewButton = R.id.reviewButton;
    public static final int rewardButton = R.id.rewardButton;
    public static final int scrollView = R.id.scrollView;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int submitButton = R.id.submitButton;
    public static final int thumbnailImage = R.id.thumbnailImage;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int viewPager = R.id.viewPager;
    /**
     * ViewRatingProgressBinding finds its three children through these last three constants, while
     * the other binding classes look ids up in R directly.
     */
    public static final int scoreView = R.id.scoreView;
    public static final int arrowView = R.id.arrowView;
    public static final int sliderView = R.id.sliderView;

    /**
     * No instances; the class only carries constants.
     */
    private LayoutIds() {
    }
}
