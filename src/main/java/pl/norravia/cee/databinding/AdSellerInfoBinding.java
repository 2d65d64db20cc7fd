/*
 * Shows an ad's seller details (name, photo, optional logo, social-account badge, view count and
 * response time) from a jobs ad view model. executeBindings reads two LiveData sources from the
 * stored view model and registers them under local ids 0 and 1, so later emissions arrive through
 * onFieldChange, set a dirty bit and trigger another pass. Bits 0x1 (view count), 0x2 (ad), 0x4
 * (view model) and 0x8 (full rebind) choose which of the two view groups is recomputed. Bits 0x10
 * and 0x20 exist only in the local copy during one pass, to record whether the logo URL was
 * present.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.syletia.chat.utils.ChatBindingAdaptersKt;
import com.syletia.olx.jobs.JobsAdViewModel;
import com.syletia.olx.jobs.utils.BindingAdaptersKtKt;
import com.syletia.olx.shops.binding.ShopBindingsKt;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.app.ad.data.ViewCountModel;
import pl.velvolin.data.account.SocialAccountType;
import pl.velvolin.data.openapi.Ad;
import pl.velvolin.data.openapi.User;
import pl.velvolin.extensions.AdExtensionsKt;
import pl.velvolin.helpers.UserProfileHelper;

public class AdSellerInfoBinding extends JobsAdAbstractBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views bound to no expression are still found by resource id; they land in slots 7 and 8
        // of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seller_info_container, 7);
        sViewsWithIds.put(R.id.seller_photo_container, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public AdSellerInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 6 are the bound views and 7 to 8 come from the id table
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdSellerInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable field slots, matching the two LiveData registrations in
        // executeBindings.
        super(bindingComponent, root, 2
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.responseTimeView.setTag(null);
        this.logoView.setTag(null);
        this.photoView.setTag(null);
        this.badgeView.setTag(null);
        this.viewCountView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside every mask executeBindings tests (0xf, 0xd, 0xe), so one
                // invalidation recomputes both view groups.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the view count
        // source, 1 for the current ad. Only fieldId 0 marks a bit; other ids return false and
        // cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewCount((LiveData<ViewCountModel>) object, fieldId);
            case 1 :
                return onChangeAd((LiveData<Ad>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewCount(LiveData<ViewCountModel> ViewCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAd(LiveData<Ad> Ad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable JobsAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model makes both LiveData sources be read
            // and registered again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a change that arrives while views are
            // being set marks fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JobsAdViewModel viewModel = this.mViewModel;
        int badgeId;
        boolean userBusinessPage;
        boolean logoAdPageNotNull;
        ViewCountModel viewCount;
        String viewCountText;
        String logoAdPage;
        String responseTimeMessage;
        boolean viewCountTextNotNull;
        boolean responseTimeMessageNotNull;
        boolean socialAccountTypeNotNull;
        String userName;
        String userPhoto;
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<ViewCountModel> viewCountData;
                if (viewModel != null) {
                    viewCountData = viewModel.getViewCountLiveData();
                } else {
                    viewCountData = null;
                }
                // Registering under slot 0 moves the observer to whatever source the view model
                // now returns, including none when the view model is null.
                updateLiveDataRegistration(0, viewCountData);
                if (viewCountData != null) {
                    viewCount = viewCountData.getValue();
                } else {
                    viewCount = null;
                }
                // formatViewDate is called even when viewCount is null; the view count row is
                // shown only when it returns non-null text.
                viewCountText = UserProfileHelper.formatViewDate(getRoot().getContext(), viewCount);
                if (viewCount != null) {
                    responseTimeMessage = viewCount.getResponseTimeMessage();
                } else {
                    responseTimeMessage = null;
                }
                viewCountTextNotNull = viewCountText != null;
                responseTimeMessageNotNull = responseTimeMessage != null;
            } else {
                viewCount = null;
                viewCountText = null;
                responseTimeMessage = null;
                viewCountTextNotNull = false;
                responseTimeMessageNotNull = false;
            }
            // 0xe covers the ad LiveData, the view model and a full rebind, so any of them
            // refreshes name, photo, logo and badge.
            long adFlags = dirtyFlags & 0xeL;
            if (adFlags != 0) {
                LiveData<Ad> adData;
                if (viewModel != null) {
                    adData = viewModel.getCurrentAd();
                } else {
                    adData = null;
                }
                updateLiveDataRegistration(1, adData);
                Ad ad;
                if (adData != null) {
                    ad = adData.getValue();
                } else {
                    ad = null;
                }
                SocialAccountType socialAccountType = AdExtensionsKt.getSocialNetworkAccountType(ad);
                User user;
                if (ad != null) {
                    user = ad.getUser();
                } else {
                    user = null;
                }
                socialAccountTypeNotNull = socialAccountType != null;
                // Without a social account type the badge id is 0, and the badge view is then
                // hidden through socialAccountTypeNotNull.
                badgeId = socialAccountType != null ? socialAccountType.getBadgeId() : 0;
                if (user != null) {
                    userName = user.getName();
                    logoAdPage = user.getLogoAdPage();
                    userPhoto = user.getPhoto();
                    userBusinessPage = user.getBusinessPage();
                } else {
                    userBusinessPage = false;
                    logoAdPage = null;
                    userName = null;
                    userPhoto = null;
                }
                logoAdPageNotNull = logoAdPage != null;
                if (adFlags != 0) {
                    // 0x20 marks a present logo, 0x10 a missing one
                    if (logoAdPageNotNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            } else {
                // These defaults are not applied to views: the ad-group views are set only when a
                // 0xe bit is present, and that selects the branch above.
                userBusinessPage = false;
                logoAdPage = null;
                userName = null;
                badgeId = 0;
                logoAdPageNotNull = false;
                userPhoto = null;
                socialAccountTypeNotNull = false;
            }
        } else {
            userBusinessPage = false;
            logoAdPage = null;
            userName = null;
            viewCountText = null;
            badgeId = 0;
            logoAdPageNotNull = false;
            responseTimeMessage = null;
            userPhoto = null;
            viewCount = null;
            viewCountTextNotNull = false;
            responseTimeMessageNotNull = false;
            socialAccountTypeNotNull = false;
        }
        // Worked cases: a logo of "" sets 0x20, but isEmpty makes this false; a null logo sets
        // only 0x10, leaving 0x20 clear and this false; "x.png" gives true.
        boolean logoAdPageNotEmpty = (dirtyFlags & 0x20L) != 0 ? !(logoAdPage != null ? logoAdPage.isEmpty() : false) : false;
        long adFlags = dirtyFlags & 0xeL;
        // The logo is shown only when this pass recomputed the ad group and the URL is both
        // non-null and non-empty.
        boolean logoVisible = adFlags != 0 ? (logoAdPageNotNull ? logoAdPageNotEmpty : false) : false;
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.responseTimeView, responseTimeMessage);
            // Text is set before visibility; with no response time message the view gets null text
            // and is hidden.
            ViewUtilsKt.setVisibleWhen(this.responseTimeView, responseTimeMessageNotNull);
            TextViewBindingAdapter.setText(this.viewCountView, viewCountText);
            BindingAdaptersKtKt.setIsOnline(this.viewCountView, viewCount);
            ViewUtilsKt.setVisibleWhen(this.viewCountView, viewCountTextNotNull);
        }
        if (adFlags != 0) {
            ShopBindingsKt.bindImage(this.logoView, logoAdPage);
            ViewUtilsKt.setVisibleWhen(this.logoView, logoVisible);
            // Without a user the photo URL is null and the business-page flag is false.
            BindingAdaptersKtKt.setUserIcon(this.photoView, userPhoto, userBusinessPage);
            ChatBindingAdaptersKt.setSrcResource(this.badgeView, badgeId);
            ViewUtilsKt.setVisibleWhen(this.badgeView, socialAccountTypeNotNull);
            TextViewBindingAdapter.setText(this.nameView, userName);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
