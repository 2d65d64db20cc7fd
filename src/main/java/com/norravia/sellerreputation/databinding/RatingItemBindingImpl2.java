/*
 * Binds one review to a rating row. setRating and setLocale store their values, set a dirty bit
 * and request a rebind. executeBindings then copies the bits and updates only the views whose
 * inputs changed. Review fields drive the rating badge's tint, background drawable and
 * description, the count view's visibility, the buyer photo, the reply text, which falls back to a
 * placeholder in italics, and the buyer name, which also falls back to a placeholder. The subtitle
 * date depends on both review and locale, so it is formatted again when either changes.
 */
package com.norravia.sellerreputation.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.norravia.databinding.ViewUtilsKt;
import com.norravia.sellerreputation.AppStrings;
import com.norravia.sellerreputation.BR;
import com.norravia.sellerreputation.DimenRes;
import com.norravia.sellerreputation.DrawableRes;
import com.norravia.sellerreputation.LayoutIds;
import com.norravia.sellerreputation.feedback.FeedbackRating;
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem;
import com.norravia.sellerreputation.rating.RatingTextFormatter;
import com.norravia.sellerreputation.utils.BindingAdaptersKt;

import java.util.Locale;

public class RatingItemBindingImpl2 extends RatingItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers the barrier's view id at index 7, so mapBindings puts that view in slot 7 of
        // the array.
        sViewsWithIds.put(LayoutIds.barrier, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public RatingItemBindingImpl2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 through 7, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RatingItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[7]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.countView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // A full rebind starts out pending; the field's all-ones initial value is replaced by just
        // the invalidate-all bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLocale(@Nullable Locale Locale) {
        this.mLocale = Locale;
        synchronized(this) {
            // The locale bit 0x2 is inside the 0x7 mask but not the 0x5 mask in executeBindings,
            // so a locale change alone formats the subtitle again and leaves every other view as
            // it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.locale);
        super.requestRebind();
    }
    @Override
    public void setRating(@Nullable ReviewListItem.Review Rating) {
        this.mRating = Rating;
        synchronized(this) {
            // The rating bit 0x1 is inside both the 0x5 and 0x7 masks, so a new review refreshes
            // every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rating);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false so the caller knows the variable is not part of this layout;
        // a value of the wrong type for a known id fails its cast.
        if (com.norravia.sellerreputation.BR.locale == variableId) {
            setLocale((Locale) variable);
        } else if (com.norravia.sellerreputation.BR.rating == variableId) {
            setRating((ReviewListItem.Review) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so the whole pass uses one consistent review and locale.
        ReviewListItem.Review rating = mRating;
        Locale locale = mLocale;
        int ratingRatingLabel = 0;
        boolean ratingReplyNull = false;
        String ratingBuyerName;
        boolean ratingIsUnread;
        boolean ratingBuyerNameNull;
        String ratingRatingLabelText;
        int ratingRatingBackgroundColor;
        Drawable ratingRatingDrawable;
        String reviewDate;
        String ratingBuyerPhotoUrl;
        String ratingReply;

        // Mask 0x7 covers rating, locale and invalidate-all; mask 0x5 covers rating and
        // invalidate-all only. For example, if only setLocale ran since the last pass, the copy is
        // 0x2: this block runs to format the date, but the review values stay at their defaults.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                FeedbackRating ratingRating;
                // A null review gives null strings, no unread state and no FeedbackRating. The
                // placeholder step further down then shows the no-reply and anonymous-buyer
                // strings.
                if (rating != null) {
                    // read rating.buyerName
                    ratingBuyerName = rating.getBuyerName();
                    // read rating.isUnread
                    ratingIsUnread = rating.getUnread();
                    // read rating.reply
                    ratingReply = rating.getFeedbackText();
                    // read rating.rating
                    ratingRating = rating.getRating();
                    // read rating.buyerPhotoUrl
                    ratingBuyerPhotoUrl = rating.getBuyerPhotoUrl();
                } else {
                    ratingBuyerName = null;
                    ratingIsUnread = false;
                    ratingReply = null;
                    ratingRating = null;
                    ratingBuyerPhotoUrl = null;
                }

                // read rating.buyerName == null
                ratingBuyerNameNull = (ratingBuyerName) == (null);
                // read rating.reply == null
                ratingReplyNull = (ratingReply) == (null);
                if ((dirtyFlags & 0x5L) != 0) {
                    if (ratingBuyerNameNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (ratingReplyNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                int ratingRatingBackgroundColorRes;
                int ratingRatingDrawableRes;
                // With no FeedbackRating, the label, color and drawable resource IDs all stay 0
                // and the lookups below are skipped for them.
                if (ratingRating != null) {
                    // read rating.rating.label
                    ratingRatingLabel = ratingRating.getLabel();
                    // read rating.rating.backgroundColor
                    ratingRatingBackgroundColorRes = ratingRating.getBackgroundColor();
                    // read rating.rating.drawable
                    ratingRatingDrawableRes = ratingRating.getDrawable();
                } else {
                    ratingRatingDrawableRes = 0;
                    ratingRatingBackgroundColorRes = 0;
                }
                // Resources resolve against the root view's context. For example, a label id of 0
                // gives null text, so the badge image gets a null content description.
                ratingRatingLabelText = ratingRatingLabel != 0 ? getRoot().getContext().getString(ratingRatingLabel) : null;
                ratingRatingBackgroundColor = ratingRatingBackgroundColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), ratingRatingBackgroundColorRes) : 0;
                ratingRatingDrawable = ratingRatingDrawableRes != 0 ? ContextCompat.getDrawable(getRoot().getContext(), ratingRatingDrawableRes) : null;
            } else {
                // These defaults only satisfy Java's definite-assignment rule; with 0x5 clear, no
                // later step reads them.
                ratingRatingLabelText = null;
                ratingRatingBackgroundColor = 0;
                ratingBuyerName = null;
                ratingIsUnread = false;
                ratingRatingDrawable = null;
                ratingReply = null;
                ratingBuyerPhotoUrl = null;
                ratingBuyerNameNull = false;
            }
            // subtitle text depends on both rating and locale
            reviewDate = RatingTextFormatter.formatReviewDate(getRoot().getContext(), locale, rating);
        } else {
            // No relevant bit is set, so every local gets a default and no view is touched.
            reviewDate = null;
            ratingBuyerPhotoUrl = null;
            ratingRatingLabelText = null;
            ratingRatingBackgroundColor = 0;
            ratingBuyerName = null;
            ratingIsUnread = false;
            ratingRatingDrawable = null;
            ratingReply = null;
            ratingBuyerNameNull = false;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // A null reply becomes the no-reply string and a null buyer name becomes the
            // anonymous-buyer string. ratingReplyNull is kept so the placeholder can be styled
            // further down.
            if (ratingReplyNull) {
                ratingReply = titleView.getResources().getString(AppStrings.no_reply);
            }
            if (ratingBuyerNameNull) {
                ratingBuyerName = valueView.getResources().getString(AppStrings.anonymous_buyer);
            }
        } else {
            ratingBuyerName = null;
            ratingReply = null;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // setBackgroundTintList exists only from API 21, so older devices keep the drawable's
            // own colors.
            if (getBuildSdkInt() >= 21) {
                mboundView1.setBackgroundTintList(Converters.convertColorToColorStateList(ratingRatingBackgroundColor));
            }
            ViewBindingAdapter.setBackground(mboundView1, ratingRatingDrawable);
            ViewUtilsKt.setVisibleWhen(countView, ratingIsUnread);
            ImageView photoView = iconView;
            // The placeholder drawable and the photo size are looked up on every rating pass and
            // passed to bindUserPhoto with the URL, which may be null.
            BindingAdaptersKt.bindUserPhoto(photoView, ratingBuyerPhotoUrl,
                    AppCompatResources.getDrawable(photoView.getContext(), DrawableRes.user_photo_placeholder),
                    iconView.getResources().getDimension(DimenRes.user_photo_size));
            TextViewBindingAdapter.setText(titleView, ratingReply);
            // The null flag is passed here, not the text, so the placeholder and a real reply can
            // be styled differently.
            BindingAdaptersKt.bindItalicize(titleView, ratingReplyNull);
            TextViewBindingAdapter.setText(valueView, ratingBuyerName);
            if (getBuildSdkInt() >= 4) {
                mboundView1.setContentDescription(ratingRatingLabelText);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This step runs for any of the three input bits, including a change to the locale
            // alone.
            TextViewBindingAdapter.setText(subtitleView, reviewDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rating
        flag 1 (0x2L): locale
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): rating.reply != null
        flag 4 (0x10L): rating.reply == null
        flag 5 (0x20L): rating.buyerName != null
        flag 6 (0x40L): rating.buyerName == null
    flag mapping end*/
}
