/*
 * Binds a Rating and two position flags to a row made of an icon, a title and a details button,
 * and routes clicks on the button and on the row to onDetails and onRetry. Each setter records a
 * bit in dirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits
 * under the lock and updates only the views whose inputs changed. The callbacks are read at click
 * time, so changing them never needs a view update. The constructor ends with invalidateAll, so
 * the first pass attaches both click listeners.
 */
package com.norravia.sellerreputation.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.common.misc.sellerreputation.ratings.Rating;
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel;
import com.norravia.databinding.ViewUtilsKt;
import com.norravia.sellerreputation.BR;
import com.norravia.sellerreputation.binding.callback.PositionClickListener;
import com.norravia.sellerreputation.rating.RatingTextFormatter;

import kotlin.jvm.functions.Function0;

public class RatingItemBindingImpl extends RatingItemBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no includes and no ID map, so all five views are found through their layout tags,
     * which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final View.OnClickListener buttonClickListener;
    private final View.OnClickListener rootClickListener;
    /**
     * Bits: 0x1 onRetry, 0x2 onDetails, 0x4 rating, 0x8 isFirst, 0x10 isLast, 0x20 full rebind.
     * The constructor's invalidateAll call replaces the -1 start value with 0x20.
     */
    private long dirtyFlags = -1L;

    public RatingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RatingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container LinearLayout, 1 the clickable ConstraintLayout root, 2 the icon,
        // 3 the title and 4 the details button.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Id 2 sends details-button clicks to the onDetails branch of onCallbackClick, and id 1
        // sends row clicks to the onRetry branch.
        this.buttonClickListener = new PositionClickListener(this, 2);
        this.rootClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // callback impl
    @Override
    public final void onCallbackClick(int position, android.view.View view) {
        switch(position) {
            case 1: {
                // onRetry == null means callback not attached
                Function0 onRetry = this.onRetry;
                // Each branch copies its field to a local first, so the null check and the call
                // see the same callback even if a setter runs meanwhile.
                boolean onRetryJavaLangObjectNull = (onRetry) != (null);
                if (onRetryJavaLangObjectNull) {

                    onRetry.invoke();
                }
                break;
            }
            case 2: {
                // onDetails == null means callback not attached
                Function0 onDetails = this.onDetails;
                boolean onDetailsJavaLangObjectNull = (onDetails) != (null);
                if (onDetailsJavaLangObjectNull) {

                    onDetails.invoke();
                }
                break;
            }
        }
    }

    @Override
    public void setOnDetails(Function0 OnDetails) {

        this.onDetails = OnDetails;
        synchronized(this) {
            // executeBindings never reads bit 0x1 or 0x2, because callbacks are looked up at click
            // time; these bits only keep hasPendingBindings true until the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onDetails);
        super.requestRebind();
    }

    @Override
    public void setOnRetry(Function0 OnRetry) {

        this.onRetry = OnRetry;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onRetry);
        super.requestRebind();
    }

    @Override
    public void setRating(Rating Rating) {

        this.rating = Rating;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rating);
        super.requestRebind();
    }

    @Override
    public void setIsLast(Boolean isLast) {

        this.isLast = isLast;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isLast);
        super.requestRebind();
    }

    @Override
    public void setIsFirst(Boolean isFirst) {

        this.isFirst = isFirst;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isFirst);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. A value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (com.norravia.sellerreputation.BR.onDetails == variableId) {
            setOnDetails((Function0) variable);
        } else if (com.norravia.sellerreputation.BR.onRetry == variableId) {
            setOnRetry((Function0) variable);
        } else if (com.norravia.sellerreputation.BR.rating == variableId) {
            setRating((Rating) variable);
        } else if (com.norravia.sellerreputation.BR.isLast == variableId) {
            setIsLast((Boolean) variable);
        } else if (com.norravia.sellerreputation.BR.isFirst == variableId) {
            setIsFirst((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a setter that runs during this
        // pass marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Rating rating = this.rating;
        Boolean isFirst = this.isFirst;
        Boolean isLast = this.isLast;
        RatingLevel ratingLevel = null;
        Drawable levelDrawable = null;
        SpannableString titleText = null;
        boolean isLastValue = false;
        // Mask 0x2c covers a full rebind, isFirst or rating, which are the title's inputs.
        // Example: after only setIsFirst, dirtyFlags is 0x8, so the title is rebuilt, but the 0x24
        // test fails and the icon is left alone.
        long titleDirty = 0x2cL & dirtyFlags;
        int levelColor;
        if (titleDirty != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                if (rating != null) {
                    ratingLevel = rating.getLevel();
                }
                int bucketColorRes;
                int drawableRes;
                // A null rating or a null level gives resource id 0 for both the colour and the
                // drawable.
                if (ratingLevel != null) {
                    bucketColorRes = ratingLevel.getBucketColor();
                    drawableRes = ratingLevel.getDrawable();
                } else {
                    bucketColorRes = 0;
                    drawableRes = 0;
                }
                // Id 0 skips the lookup: the colour becomes 0 and the drawable null, and that null
                // drawable clears the icon below.
                levelColor = bucketColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), bucketColorRes) : 0;
                levelDrawable = drawableRes != 0 ? ContextCompat.getDrawable(getRoot().getContext(), drawableRes) : null;
            } else {
                levelColor = 0;
            }
            // safeUnbox turns a null isFirst into false before it reaches buildScoreTitle.
            boolean isFirstValue = ViewDataBinding.safeUnbox(isFirst);
            titleText = RatingTextFormatter.buildScoreTitle(getRoot().getContext(), rating, isFirstValue);
        } else {
            // These defaults are never written, because the writes below test the same masks.
            levelDrawable = null;
            levelColor = 0;
        }
        // Mask 0x30 covers a full rebind or isLast; a null isLast unboxes to false before it is
        // passed to setVisibleWhen for the details button.
        long isLastDirty = 0x30L & dirtyFlags;
        if (isLastDirty != 0) {
            isLastValue = ViewDataBinding.safeUnbox(isLast);
        }
        if (titleDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
        if (isLastDirty != 0) {
            ViewUtilsKt.setVisibleWhen(this.button, isLastValue);
        }
        // Listeners are attached only on a full rebind; both listener objects are created once in
        // the constructor.
        if ((dirtyFlags & 0x20L) != 0) {
            this.button.setOnClickListener(buttonClickListener);
            this.root.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, levelDrawable);
            // setBackgroundTintList exists only from API 21, so on older devices the icon's
            // background tint is left unchanged.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.icon.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(levelColor));
            }
        }
    }
}
