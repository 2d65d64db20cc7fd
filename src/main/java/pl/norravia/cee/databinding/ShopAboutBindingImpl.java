/*
 * Binds a shop "about" layout to a ShopViewModel and two Kotlin callbacks. It observes two
 * LiveData values from the view model: a contact section (a URL and a phone list) and a location
 * section (postal code, city, street and number). When either changes, the matching views are
 * redrawn. Tapping the about icon or the about text passes the current location section to the
 * about listener. Tapping the value text passes the contact URL to the contact listener. Setters
 * and LiveData callbacks set bits in mDirtyFlags, and executeBindings clears those bits and
 * refreshes only the views they cover.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

public class ShopAboutBindingImpl extends ShopsAboutContactBinding implements pl.norravia.cee.listeners.ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the header and the location indicator are mapped by id, to slots 9 and 10. The
        // other slots of the 11-element array are filled by mapBindings from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.locationIndicator, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView valueText;
    // listeners
    private final android.view.View.OnClickListener thirdClickListener;
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;

    public ShopAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, indexes 0 to 10, which covers the highest index, 10, read by the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ShopAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Slot 0 is the about-details LiveData and
        // slot 1 the about-header LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.GridLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.contactGroup.setTag(null);
        this.cityText.setTag(null);
        this.aboutText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (android.widget.TextView) bindings[8];
        this.valueText.setTag(null);
        this.phoneNumbersGrid.setTag(null);
        this.aboutIcon.setTag(null);
        this.addressText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        thirdClickListener = new pl.norravia.cee.listeners.ClickListener(this, 3);
        firstClickListener = new pl.norravia.cee.listeners.ClickListener(this, 1);
        secondClickListener = new pl.norravia.cee.listeners.ClickListener(this, 2);
        // The field initializer has already run, so this replaces the all-ones start value with
        // 0x20 before the first binding pass.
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
                // 0x20 falls inside every mask executeBindings tests (0x33, 0x31, 0x32 and 0x20).
                // A full invalidate therefore re-reads both LiveData values, redraws every bound
                // view and attaches the click listeners again.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for details and 1 for
        // header. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAboutData((androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.ContactSection>) object, fieldId);
            case 1 :
                return onChangeAboutInfo((androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.LocationSection>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAboutInfo(androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.LocationSection> AboutInfo, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 lies only in the 0x32 group, so the next pass re-reads just the header
                    // and updates contactGroup, cityText and addressText.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAboutData(androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.ContactSection> AboutData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies only in the 0x31 group, so the next pass re-reads just the details
                    // and updates valueText, the phone grid and nameText's visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.getAboutDetails().getValue()
        com.syletia.olx.shops.models.about.AboutSection.ContactSection aboutData2 = null;
        // nameCallback != null
        boolean nameCallbackJavaLangObjectNull = false;
        // nameCallback
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> nameCallback = mContactListener;
        // aboutCallback != null
        boolean aboutCallbackJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // aboutCallback
        kotlin.jvm.functions.Function1<com.syletia.olx.shops.models.about.AboutSection.LocationSection, kotlin.Unit> aboutCallback = mAboutListener;
        // viewModel.getAboutHeader()
        androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.LocationSection> viewModelAboutHeader1 = null;
        // viewModel.getAboutDetails()
        androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.ContactSection> viewModelAboutDetails = null;
        // viewModel
        com.syletia.olx.shops.ShopViewModel viewModel = mViewModel;
        // viewModel.getAboutHeader()
        androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.LocationSection> viewModelAboutHeader2 = null;



        // Each tap reads the LiveData's value at that moment, not a value saved by
        // executeBindings.
        switch(sourceId) {
            case 1: {

                // Fires only when both the about listener and the view model are set and
                // getAboutHeader returns a non-null LiveData. The LiveData's value may still be
                // null and is passed on as it is.
                aboutCallbackJavaLangObjectNull = (aboutCallback) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                aboutCallbackJavaLangObjectNull = ((aboutCallbackJavaLangObjectNull) && (viewModelJavaLangObjectNull));
                if (aboutCallbackJavaLangObjectNull) {



                            viewModelAboutHeader1 = viewModel.getAboutHeader();

                    aboutCallbackJavaLangObjectNull = (viewModelAboutHeader1) != (null);
                    if (aboutCallbackJavaLangObjectNull) {




                        aboutCallback.invoke(viewModelAboutHeader1.getValue());
                    }
                }
                break;
            }
            case 2: {

                // Same checks as case 1. Tapping the about text and tapping the about icon both
                // deliver the same location section.
                aboutCallbackJavaLangObjectNull = (aboutCallback) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                aboutCallbackJavaLangObjectNull = ((aboutCallbackJavaLangObjectNull) && (viewModelJavaLangObjectNull));
                if (aboutCallbackJavaLangObjectNull) {



                            viewModelAboutHeader2 = viewModel.getAboutHeader();

                    aboutCallbackJavaLangObjectNull = (viewModelAboutHeader2) != (null);
                    if (aboutCallbackJavaLangObjectNull) {




                        aboutCallback.invoke(viewModelAboutHeader2.getValue());
                    }
                }
                break;
            }
            case 3: {

                // Unlike the header taps, this path also needs a non-null details value. It passes
                // that value's URL, which may itself be null, to the contact listener.
                nameCallbackJavaLangObjectNull = (nameCallback) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                nameCallbackJavaLangObjectNull = ((nameCallbackJavaLangObjectNull) && (viewModelJavaLangObjectNull));
                if (nameCallbackJavaLangObjectNull) {



                            viewModelAboutDetails = viewModel.getAboutDetails();

                    nameCallbackJavaLangObjectNull = (viewModelAboutDetails) != (null);
                    if (nameCallbackJavaLangObjectNull) {



                        aboutData2 = viewModelAboutDetails.getValue();

                        nameCallbackJavaLangObjectNull = (aboutData2) != (null);
                        if (nameCallbackJavaLangObjectNull) {


                            nameCallback.invoke(aboutData2.getUrl());
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setAboutListener(@Nullable kotlin.jvm.functions.Function1<com.syletia.olx.shops.models.about.AboutSection.LocationSection, kotlin.Unit> aboutListener) {
        this.mAboutListener = aboutListener;
        synchronized(this) {
            // 0x8 is outside every mask executeBindings checks, so a new about listener changes no
            // view. onViewClick reads mAboutListener at tap time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.aboutListener);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.syletia.olx.shops.ShopViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 is in both 0x31 and 0x32. A new view model makes the next pass re-read both
            // values and move slots 0 and 1 to the LiveData returned by the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setContactListener(@Nullable kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> nameListener) {
        this.mContactListener = nameListener;
        synchronized(this) {
            // Like 0x8, bit 0x4 triggers no view update; mContactListener is read when the value
            // text is tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contactListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so bits set while binding runs are
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.syletia.olx.shops.ShopViewModel viewModel = mViewModel;
        // viewModel.getAboutDetails()
        androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.ContactSection> viewModelAboutDetails = null;
        // viewModel.getAboutDetails().getValue()
        com.syletia.olx.shops.models.about.AboutSection.ContactSection aboutDataValue = null;
        // aboutDataValue.getPhonesList()
        java.util.List<java.lang.String> aboutDataValuePhonesList = null;
        // aboutDataValue.getUrl()
        java.lang.String aboutDataValueUrl = null;
        // aboutDataValueUrl != null ? aboutDataValueUrl.isEmpty() : false
        boolean aboutDataValueUrlIsEmpty = false;
        // !aboutDataValueUrlIsEmpty
        boolean aboutDataValueGetUrlNotNullEmpty = false;
        // viewModel.getAboutHeader()
        androidx.lifecycle.LiveData<com.syletia.olx.shops.models.about.AboutSection.LocationSection> viewModelAboutHeader = null;
        // viewModel.getAboutHeader().getValue()
        com.syletia.olx.shops.models.about.AboutSection.LocationSection location = null;
        // location.getCity()
        java.lang.String locationCity = null;
        // location.getStreet()
        java.lang.String locationStreet = null;
        // location.getNumber()
        java.lang.String locationNumber = null;
        // location.getPostalCode()
        java.lang.String locationPostalCode = null;
        // location != null
        boolean locationJavaLangObjectNull = false;
        // location.getStreet() + " " + location.getNumber()
        java.lang.String locationStreetLocationNumber = null;
        // location.getPostalCode() + " " + location.getCity()
        java.lang.String locationPostalCodeLocationCity = null;

        // 0x33 is the union of 0x31 and 0x32, so when only listener bits (0x4 or 0x8) are set,
        // every LiveData read is skipped.
        if ((dirtyFlags & 0x33L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getAboutDetails()
                    viewModelAboutDetails = viewModel.getAboutDetails();
                }
                // This is called even when the LiveData is null, so slot 0 always follows what the
                // current view model returns, not an older object.
                updateLiveDataRegistration(0, viewModelAboutDetails);

                if (viewModelAboutDetails != null) {
                    // read viewModel.getAboutDetails().getValue()
                    aboutDataValue = viewModelAboutDetails.getValue();
                }

                if (aboutDataValue != null) {
                    // read aboutDataValue.getPhonesList()
                    aboutDataValuePhonesList = aboutDataValue.getPhonesList();
                    // read aboutDataValue.getUrl()
                    aboutDataValueUrl = aboutDataValue.getUrl();
                }

                // If the URL is null, isEmpty is treated as false and the visibility flag becomes
                // true. An empty string gives true and then false. "abc" gives false and then
                // true.
                aboutDataValueUrlIsEmpty = (aboutDataValueUrl == null)? false:aboutDataValueUrl.isEmpty();
                aboutDataValueGetUrlNotNullEmpty = !aboutDataValueUrlIsEmpty;
            }

            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getAboutHeader()
                    viewModelAboutHeader = viewModel.getAboutHeader();
                }
                // Like slot 0, slot 1 is re-registered on every header pass, even when the
                // LiveData is null.
                updateLiveDataRegistration(1, viewModelAboutHeader);

                if (viewModelAboutHeader != null) {
                    // read viewModel.getAboutHeader().getValue()
                    location = viewModelAboutHeader.getValue();
                }

                if (location != null) {

                    // read location.getCity()
                    locationCity = location.getCity();
                    // read location.getStreet()
                    locationStreet = location.getStreet();
                    // read location.getNumber()
                    locationNumber = location.getNumber();
                    // read location.getPostalCode()
                    locationPostalCode = location.getPostalCode();
                }

                // This null check alone decides whether contactGroup is shown.
                locationJavaLangObjectNull = (location) != (null);
                // For example, street "Main" and number "5" give "Main 5".
                locationStreetLocationNumber = (locationStreet) + (" ") + (locationNumber);
                // For example, postal code "00-950" and city "Warsaw" give "00-950 Warsaw".
                locationPostalCodeLocationCity = (locationPostalCode) + (" ") + (locationCity);
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {

            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.contactGroup, locationJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, locationPostalCodeLocationCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, locationStreetLocationNumber);
        }
        // This runs only under 0x20, so the listeners and the extra paint flags are applied once
        // per full invalidate and not on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.aboutText.setOnClickListener(secondClickListener);
            this.valueText.setOnClickListener(thirdClickListener);
            com.norravia.databinding.ViewUtilsKt.appendPaintFlags(this.valueText, 8);
            this.aboutIcon.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // valueText shows the URL and is hidden only when the URL is an empty string. nameText
            // uses the same flag, so the two are always shown or hidden together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, aboutDataValueUrl);
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.valueText, aboutDataValueGetUrlNotNullEmpty);
            // The grid is built from the phone list, which is null whenever the details value is
            // null.
            com.syletia.olx.shops.binding.ShopBindingsKt.bindPhoneNumbers(this.phoneNumbersGrid, aboutDataValuePhonesList);
            com.norravia.databinding.ViewUtilsKt.setVisibleWhen(this.nameText, aboutDataValueGetUrlNotNullEmpty);
        }
    }

    // dirty flag
    // 0x1: about details, 0x2: about header, 0x4: contact listener, 0x8: about listener,
    // 0x10: view model, 0x20: initial binding of listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each known variable id goes to its setter. An unknown id returns false and leaves the
        // binding unchanged.
        if (BR.aboutListener == variableId) {
            setAboutListener((kotlin.jvm.functions.Function1<com.syletia.olx.shops.models.about.AboutSection.LocationSection, kotlin.Unit>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.syletia.olx.shops.ShopViewModel) variable);
        }
        else if (BR.contactListener == variableId) {
            setContactListener((kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
