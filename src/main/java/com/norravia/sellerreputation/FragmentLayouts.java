/*
 * Gives each seller reputation layout resource id a constant, spelled both in camelCase and
 * snake_case.
 */
package com.norravia.sellerreputation;

import com.sirmamobile.prodavalnik.R;

/**
 * The seller reputation layouts under the names the code and its bindings use; several names stand for one layout.
 */
public final class FragmentLayouts {
    /**
     * clickable_text and viewRatingEmpty hold the same id, so inflating either gives the
     * empty-rating view.
     */
    public static final int clickable_text = R.layout.view_rating_empty;
    public static final int feedbackEntry = R.layout.feedback_entry;
    public static final int feedbackEntryCompact = R.layout.feedback_entry_compact;
    public static final int feedbackRating = R.layout.fragment_feedback_rating;
    public static final int feedbackViewPager = R.layout.feedback_view_pager;
    public static final int fragmentRatingDashboard = R.layout.fragment_rating_dashboard;
    public static final int fragment_feedback_summary = R.layout.fragment_feedback_summary;
    public static final int fragment_feedback_text = R.layout.fragment_feedback_text;
    /**
     * rating_item and viewReview both point to view_review.
     */
    public static final int rating_item = R.layout.view_review;
    public static final int reputation_header = R.layout.reputation_header;
    public static final int viewError = R.layout.view_error;
    public static final int viewRatingBucket = R.layout.view_rating_bucket;
    public static final int viewRatingDashboardHeader = R.layout.view_rating_dashboard_header;
    public static final int viewRatingDashboardReviewEmpty = R.layout.view_rating_dashboard_review_empty;
    public static final int viewRatingDashboardReviewHeader = R.layout.view_rating_dashboard_review_header;
    public static final int viewRatingEmpty = R.layout.view_rating_empty;
    public static final int viewReview = R.layout.view_review;
    /**
     * Same id as viewRatingBucket.
     */
    public static final int view_rating_bucket = R.layout.view_rating_bucket;
    /**
     * view_ratings_detail, view_review_label and view_simple_text reuse the dashboard header,
     * empty-review and review-header layouts, so swapping one of those layouts changes both of its
     * names at once.
     */
    public static final int view_ratings_detail = R.layout.view_rating_dashboard_header;
    public static final int view_review_label = R.layout.view_rating_dashboard_review_empty;
    public static final int view_simple_text = R.layout.view_rating_dashboard_review_header;
    /**
     * ViewRatingProgressBinding.inflate inflates its layout through this constant.
     */
    public static final int view_rating_progress = R.layout.view_rating_progress;

    private FragmentLayouts() {
    }
}
