/*
 * Binds a transaction-details screen to a view model's five LiveData sources (loading, person,
 * user, transaction, user type) and to a link-click callback. A change from onFieldChange or from
 * either setter ORs one bit into dirtyFlags and asks for a rebind. executeBindings then copies and
 * clears those bits, reads only the LiveData values the bits call for, derives texts and
 * visibilities, and writes only the views those bits affect. Higher bits are added to the local
 * copy only; they record which branches were taken so that later steps in the same pass can test
 * them. Two tappable views route through ClickListener into onViewClick, which hands the
 * transaction's primary or secondary action link to the callback.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.sirmamobile.prodavalnik.R;

import java.time.OffsetDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.extensions.CurrencyFormatKt;
import pl.velvolin.features.safedeal.data.api.hal.HalLink;
import pl.velvolin.features.safedeal.domain.model.Transaction;
import pl.velvolin.features.safedeal.domain.model.enums.UserType;
import pl.velvolin.features.safedeal.ui.transaction.details.TransactionDetailsViewModel;
import pl.velvolin.features.safedeal.ui.view.ShippingMethodViews;
import pl.velvolin.helpers.DateUtils;

/**
 * Implements ClickListener.ClickHandler so that the two listeners created in the constructor call
 * back into onViewClick with id 1 or 2.
 */
public class TransactionDetailsBindingImpl extends TransactionDetailsBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor with id 1 and attached to primaryButton during a full
     * binding pass, so a tap reaches onViewClick(1, view).
     */
    private final View.OnClickListener primaryClickListener;
    /**
     * Works like the primary listener but uses id 2 and is attached to secondaryButton.
     */
    private final View.OnClickListener secondaryClickListener;
    /**
     * Bits 0–4 mark the loading, person, user, transaction and user-type LiveData. Bit 5 marks the
     * link callback, bit 6 the view model and bit 7 a full rebind. Setters and LiveData callbacks
     * write the field while executeBindings reads and clears it, so every access holds
     * synchronized(this).
     */
    private long dirtyFlags;
    /**
     * Views that have no field in the base class are held here; the constructor clears their tags.
     */
    private final ConstraintLayout rootContainer;
    private final CardView cardContainer;
    private final ConstraintLayout actionsContainer;
    private final LinearLayout cardNumberContainer;
    private final TextView actionLabel2;
    private final TextView statusView2;
    private final TextView roleLabel;
    private final TextView personNameView;
    private final TextView personPhoneView;
    private final TextView maskedPhoneView;
    private final TextView personEmailView;
    private final LinearLayout linksPanel;
    private final TextView primaryButton;
    private final TextView secondaryButton;

    static {
        // Maps plain view ids to slots 33–49 of the bindings array, so mapBindings puts those
        // views where the super call expects them; for example acceptButton goes to slot 44.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.scroll, 33);
        sViewsWithIds.put(R.id.photo, 34);
        sViewsWithIds.put(R.id.table, 35);
        sViewsWithIds.put(R.id.date_label, 36);
        sViewsWithIds.put(R.id.status_label, 37);
        sViewsWithIds.put(R.id.adStatus, 38);
        sViewsWithIds.put(R.id.order_id_label, 39);
        sViewsWithIds.put(R.id.summary, 40);
        sViewsWithIds.put(R.id.total_label, 41);
        sViewsWithIds.put(R.id.item_price_label, 42);
        sViewsWithIds.put(R.id.delivery_fee_label, 43);
        sViewsWithIds.put(R.id.acceptButton, 44);
        sViewsWithIds.put(R.id.label, 45);
        sViewsWithIds.put(R.id.showCard, 46);
        sViewsWithIds.put(R.id.cardLabel, 47);
        sViewsWithIds.put(R.id.cardNumber, 48);
        sViewsWithIds.put(R.id.showCardBtn, 49);
    }

    public TransactionDetailsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree into a 50-slot array. Slots 1–32 are tagged views or
        // include roots, and slots 33–49 come from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 50, sIncludes, sViewsWithIds));
    }

    private TransactionDetailsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 5 is the number of LiveData observer slots, matching the local field ids 0–4 used by
        // onFieldChange and updateLiveDataRegistration. The casts must follow the base class
        // constructor's parameter order slot by slot.
        super(bindingComponent, view, 5, (Button) bindings[44], (TextView) bindings[38], (TextView) bindings[1], (TextView) bindings[18],
                (ImageView) bindings[13], (TextView) bindings[47], (TextView) bindings[48], (TextView) bindings[10],
                (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[36], (TextView) bindings[8],
                (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[43], (TextView) bindings[22],
                (ImageView) bindings[17], (TextView) bindings[16], (TextView) bindings[5], (TextView) bindings[42],
                (TextView) bindings[45], (TextView) bindings[3], (TextView) bindings[39], (ImageView) bindings[34],
                (Button) bindings[11], (NestedScrollView) bindings[33], (RelativeLayout) bindings[46],
                (TextView) bindings[49], (TextView) bindings[37], (TextView) bindings[40], (GridLayout) bindings[35],
                (TextView) bindings[14], (TextView) bindings[4], (TextView) bindings[41]);
        // Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
        // runs at the end of the constructor.
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate views, now that the views are held in
        // fields.
        this.adTitleView.setTag(null);
        this.personInfoView.setTag(null);
        this.shippingMethodView.setTag(null);
        this.deliveryAmountView.setTag(null);
        this.deliveryFeeTitleView.setTag(null);
        this.dateView.setTag(null);
        this.ukrposhtaNoticeView.setTag(null);
        this.itemGrossView.setTag(null);
        this.itemOriginalView.setTag(null);
        this.chequeNumberView.setTag(null);
        this.shippingMethodLabelView.setTag(null);
        this.shippingSubtitleView.setTag(null);
        this.deliveryNetView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootContainer = constraintLayout;
        constraintLayout.setTag(null);
        // Each included layout is bound only when its slot is filled; the returned binding objects
        // are not kept.
        if (bindings[31] != null) {
            ContactBarBinding.bind((View) bindings[31]);
        }
        if (bindings[32] != null) {
            LoadingIndicatorBinding.bind((View) bindings[32]);
        }
        CardView cardView = (CardView) bindings[12];
        this.cardContainer = cardView;
        cardView.setTag(null);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[15];
        this.actionsContainer = constraintLayout2;
        constraintLayout2.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[19];
        this.cardNumberContainer = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[20];
        this.actionLabel2 = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[21];
        this.statusView2 = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[23];
        this.roleLabel = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[24];
        this.personNameView = textView4;
        textView4.setTag(null);
        TextView textView5 = (TextView) bindings[25];
        this.personPhoneView = textView5;
        textView5.setTag(null);
        TextView textView6 = (TextView) bindings[26];
        this.maskedPhoneView = textView6;
        textView6.setTag(null);
        TextView textView7 = (TextView) bindings[27];
        this.personEmailView = textView7;
        textView7.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) bindings[28];
        this.linksPanel = linearLayout2;
        linearLayout2.setTag(null);
        TextView textView8 = (TextView) bindings[29];
        this.primaryButton = textView8;
        textView8.setTag(null);
        TextView textView9 = (TextView) bindings[30];
        this.secondaryButton = textView9;
        textView9.setTag(null);
        this.orderIdView.setTag(null);
        this.rejectButton.setTag(null);
        this.shippingTitleView.setTag(null);
        this.totalView.setTag(null);
        // setRootTag links the root view back to this binding so the binding can be looked up from
        // the view.
        setRootTag(view);
        // Ids 1 and 2 are the values onViewClick switches on, so changing one side requires
        // changing the other.
        this.primaryClickListener = new ClickListener(this, 1);
        this.secondaryClickListener = new ClickListener(this, 2);
        // Sets bit 7, so the first executeBindings computes every value and also installs the
        // click listeners and spacing.
        invalidateAll();
    }

    /**
     * Accepts only fieldId 0, a change in the LiveData's value. Returning true lets the base class
     * schedule a rebind; any other id returns false and leaves dirtyFlags untouched.
     */
    private boolean onChangePersonData(LiveData<Transaction.Person> personData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 feeds only the person name, phone and email views.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeUserData(LiveData<Transaction.User> userData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 affects the masked phone view, because the user's phone is read only after the
            // transaction is accepted.
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeUserTypeData(LiveData<UserType> userTypeData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 16 feeds the role label, the reject button text, the status text and the
            // buyer-only panels.
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeLoadingData(LiveData<Boolean> loadingData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 triggers only the card container's visibility.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTransactionData(LiveData<Transaction> transactionData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 triggers recomputation of nearly every text and visibility derived from the
            // transaction.
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit counts as pending, including bit 5, which changes no view.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing into them; bit 7 alone is enough because every
            // mask tested in executeBindings includes 0x80.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeLoadingData((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangePersonData((LiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeUserData((LiveData) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeTransactionData((LiveData) object, fieldId);
        }
        if (localFieldId != 4) {
            return false;
        }
        return onChangeUserTypeData((LiveData) object, fieldId);
    }

    @Override
    public final void onViewClick(int id, View view) {
        if (id == 1) {
            TransactionDetailsViewModel viewModel = this.mViewModel;
            Function1<HalLink, Unit> linkClick = this.onLinkClick;
            if (linkClick == null) return;
            if (viewModel == null) return;
            LiveData<Transaction> tLiveData = viewModel.getTransaction();
            if (tLiveData == null) return;
            Transaction transaction = tLiveData.getValue();
            if (transaction == null) return;
            Transaction.Links links = transaction.getLinks();
            if (links == null) return;
            // The link is passed on exactly as returned, even when getPrimaryAction yields null.
            linkClick.invoke(links.getPrimaryAction());
        } else if (id == 2) {
            TransactionDetailsViewModel viewModel = this.mViewModel;
            Function1<HalLink, Unit> linkClick = this.onLinkClick;
            if (linkClick == null) return;
            if (viewModel == null) return;
            LiveData<Transaction> tLiveData = viewModel.getTransaction();
            if (tLiveData == null) return;
            Transaction transaction = tLiveData.getValue();
            if (transaction == null) return;
            Transaction.Links links = transaction.getLinks();
            if (links == null) return;
            linkClick.invoke(links.getSecondaryAction());
        }
    }

    @Override
    public void setOnLinkClick(Function1<HalLink, Unit> onLinkClick) {
        // Bit 32 lies outside the 0xdf mask, so the rebind this requests writes no view; the
        // callback is read only when a button is clicked.
        this.onLinkClick = onLinkClick;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.onLinkClick);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TransactionDetailsViewModel transactionDetailsViewModel) {
        // Bit 64 appears in every recompute mask, so a new view model causes all five LiveData
        // sources to be re-read and re-registered.
        this.mViewModel = transactionDetailsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass sets its bit again and causes another pass instead of being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TransactionDetailsViewModel viewModel = this.mViewModel;
        String maskedPhone = null;
        Transaction transaction;
        Transaction.Links links;
        Transaction.Person contactPerson;
        HalLink secondaryLink;
        HalLink primaryLink;
        String itemGrossText;
        int itemAmountPositive;
        String itemOriginalText;
        int isAccepted;
        int isBuyer;
        String deliveryFeeTitle;
        int primaryButtonVisibility;
        String dateText;
        String totalText;
        String adTitle;
        String deliveryAmountText;
        String personPhone;
        String personEmail;
        String orderId;
        String personName;
        int discountVisibility;
        int secondaryButtonVisibility;
        int cardVisibility;
        Transaction.ShippingMethod shippingMethod;
        String rejectButtonText;
        boolean isSeller;
        String roleLabelText;
        int chequeVisibility;
        String deliveryNetText;
        LiveData<Transaction> transactionData;
        String contactInfo;
        String chequeNumber;
        // 0xdf covers every source bit except the link callback. For example, a transaction-only
        // change (8) enters here, skips the loading (0xc1) and person (0xc2) blocks, and
        // recomputes the transaction-derived values.
        if ((0xdfL & dirtyFlags2) != 0L) {
            long loadingFlags = dirtyFlags2 & 0xc1L;
            if (loadingFlags != 0L) {
                LiveData<Boolean> loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                } else {
                    loadingData = null;
                }
                // Registering in slot 0 routes later value changes back through onFieldChange as
                // localFieldId 0; a null LiveData is passed when there is no view model.
                updateLiveDataRegistration(0, loadingData);
                // safeUnbox turns a null Boolean into false, so a missing or unset loading stream
                // counts as not loading.
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                if (loadingFlags != 0L) {
                    // Branch-record bits like these go only into the local copy and are never
                    // written back to the field.
                    dirtyFlags2 |= loading ? 536870912L : 268435456L;
                }
                // The card is visible (0) while loading is true and gone (8) otherwise.
                if (!loading) {
                    cardVisibility = 8;
                } else {
                    cardVisibility = 0;
                }
            } else {
                cardVisibility = 0;
            }
            if ((dirtyFlags2 & 0xc2L) != 0L) {
                LiveData<Transaction.Person> personData;
                if (viewModel != null) {
                    personData = viewModel.getPerson();
                } else {
                    personData = null;
                }
                updateLiveDataRegistration(1, personData);
                Transaction.Person person;
                if (personData != null) {
                    person = personData.getValue();
                } else {
                    person = null;
                }
                if (person != null) {
                    personEmail = person.getEmail();
                    personPhone = person.getPhone();
                    personName = person.getName();
                } else {
                    personName = null;
                    personEmail = null;
                    personPhone = null;
                }
            } else {
                personName = null;
                personEmail = null;
                personPhone = null;
            }
            // 0xdc covers user, transaction, user type, view model and full rebind, because each
            // of these feeds a value computed from the transaction below.
            if ((dirtyFlags2 & 0xdcL) != 0L) {
                if (viewModel != null) {
                    transactionData = viewModel.getTransaction();
                } else {
                    transactionData = null;
                }
                updateLiveDataRegistration(3, transactionData);
                if (transactionData != null) {
                    transaction = transactionData.getValue();
                } else {
                    transaction = null;
                }
                // 0xc8 restricts the price, link, cheque and date work to changes in the
                // transaction or view model, or a full rebind.
                long transactionFlags = dirtyFlags2 & 0xc8L;
                if (transactionFlags != 0L) {
                    Transaction.Ad ad;
                    Transaction.Package transactionPackage;
                    Transaction.Cost cost;
                    OffsetDateTime createdAt;
                    if (transaction != null) {
                        ad = transaction.getAd();
                        orderId = transaction.getOrderId();
                        transactionPackage = transaction.getPackage();
                        // The creation time is stored as a string and parsed as an ISO-8601 offset
                        // date-time; a null string yields null without calling parse.
                        createdAt = transaction.getCreatedAt() != null ? OffsetDateTime.parse(transaction.getCreatedAt()) : null;
                        cost = transaction.getCost();
                        links = transaction.getLinks();
                        contactPerson = transaction.getContactPerson();
                    } else {
                        createdAt = null;
                        ad = null;
                        orderId = null;
                        transactionPackage = null;
                        cost = null;
                        links = null;
                        contactPerson = null;
                    }
                    if (ad != null) {
                        adTitle = ad.getTitle();
                    } else {
                        adTitle = null;
                    }
                    Transaction.Cheque cheque;
                    if (transactionPackage != null) {
                        cheque = transactionPackage.getCheque();
                    } else {
                        cheque = null;
                    }
                    // formatDateTime receives null when the transaction or its creation time is
                    // absent.
                    dateText = DateUtils.INSTANCE.formatDateTime(createdAt);
                    int total;
                    Transaction.CostPrice discount;
                    Transaction.CostPrice deliveryPrice;
                    Transaction.CostPrice itemPrice;
                    if (cost != null) {
                        // Without a cost object every amount falls back to 0, which also hides the
                        // discount line and selects the no-fee delivery title further down.
                        total = (int) cost.getTotal().getAmount();
                        discount = cost.getDiscount();
                        deliveryPrice = cost.getDelivery();
                        itemPrice = cost.getItem();
                    } else {
                        discount = null;
                        itemPrice = null;
                        deliveryPrice = null;
                        total = 0;
                    }
                    if (links != null) {
                        secondaryLink = links.getSecondaryAction();
                        primaryLink = links.getPrimaryAction();
                    } else {
                        secondaryLink = null;
                        primaryLink = null;
                    }
                    if (contactPerson != null) {
                        contactInfo = contactPerson.getInfo();
                    } else {
                        contactInfo = null;
                    }
                    if (cheque != null) {
                        chequeNumber = cheque.getNumber();
                    } else {
                        chequeNumber = null;
                    }
                    totalText = CurrencyFormatKt.formatPriceInt(total);
                    int noSecondaryLink;
                    // An action button is shown only when its link exists: a null link gives
                    // visibility 8 (gone), otherwise 0 (visible).
                    if (secondaryLink == null) {
                        noSecondaryLink = 1;
                    } else {
                        noSecondaryLink = 0;
                    }
                    int noPrimaryLink;
                    if (primaryLink == null) {
                        noPrimaryLink = 1;
                    } else {
                        noPrimaryLink = 0;
                    }
                    if (transactionFlags != 0L) {
                        dirtyFlags2 |= noSecondaryLink != 0 ? 524288L : 262144L;
                    }
                    if ((dirtyFlags2 & 0xc8L) != 0L) {
                        dirtyFlags2 |= noPrimaryLink != 0 ? 512L : 256L;
                    }
                    int discountAmount;
                    if (discount != null) {
                        discountAmount = (int) discount.getAmount();
                    } else {
                        discountAmount = 0;
                    }
                    int deliveryAmount;
                    int deliveryNet;
                    if (deliveryPrice != null) {
                        deliveryAmount = (int) deliveryPrice.getAmount();
                        deliveryNet = (int) deliveryPrice.getNet();
                    } else {
                        deliveryAmount = 0;
                        deliveryNet = 0;
                    }
                    int itemNet;
                    int itemGross;
                    int itemAmount;
                    if (itemPrice != null) {
                        itemNet = (int) itemPrice.getNet();
                        itemGross = (int) itemPrice.getGross();
                        itemAmount = (int) itemPrice.getAmount();
                    } else {
                        itemAmount = 0;
                        itemNet = 0;
                        itemGross = 0;
                    }
                    int hasCheque;
                    if (chequeNumber != null) {
                        hasCheque = 1;
                    } else {
                        hasCheque = 0;
                    }
                    if (noSecondaryLink != 0) {
                        secondaryButtonVisibility = 8;
                    } else {
                        secondaryButtonVisibility = 0;
                    }
                    if (noPrimaryLink != 0) {
                        primaryButtonVisibility = 8;
                    } else {
                        primaryButtonVisibility = 0;
                    }
                    int noDiscount;
                    if (discountAmount == 0) {
                        noDiscount = 1;
                    } else {
                        noDiscount = 0;
                    }
                    deliveryAmountText = CurrencyFormatKt.formatPriceInt(deliveryAmount);
                    int noDeliveryFee;
                    if (deliveryAmount == 0) {
                        noDeliveryFee = 1;
                    } else {
                        noDeliveryFee = 0;
                    }
                    deliveryNetText = CurrencyFormatKt.formatPriceInt(deliveryNet);
                    // The original price is net plus discount; a net of 80 and a discount of 20
                    // formats as 100. Its view is shown only when the discount is nonzero.
                    int itemOriginal = itemNet + discountAmount;
                    itemGrossText = CurrencyFormatKt.formatPriceInt(itemGross);
                    // Only a strictly positive item amount allows the Ukrposhta notice; zero or a
                    // negative amount keeps it hidden.
                    if (itemAmount > 0) {
                        itemAmountPositive = 1;
                    } else {
                        itemAmountPositive = 0;
                    }
                    if ((dirtyFlags2 & 0xc8L) != 0L) {
                        dirtyFlags2 |= hasCheque != 0 ? 2048L : 1024L;
                    }
                    if ((dirtyFlags2 & 0xc8L) != 0L) {
                        dirtyFlags2 |= noDiscount != 0 ? 33554432L : 16777216L;
                    }
                    if ((dirtyFlags2 & 0xc8L) != 0L) {
                        dirtyFlags2 |= noDeliveryFee != 0 ? 32768L : 16384L;
                    }
                    if ((dirtyFlags2 & 0xc8L) != 0L) {
                        // Bit 0x2000000000 records a positive item amount for the notice check
                        // that follows the main block.
                        if (itemAmountPositive != 0) {
                            dirtyFlags2 |= 0x2000000000L;
                        } else {
                            dirtyFlags2 |= 0x1000000000L;
                        }
                    }
                    if (hasCheque != 0) {
                        chequeVisibility = 0;
                    } else {
                        chequeVisibility = 8;
                    }
                    if (noDiscount != 0) {
                        discountVisibility = 8;
                    } else {
                        discountVisibility = 0;
                    }
                    // A delivery amount of exactly 0 switches the fee title to the
                    // delivery_transaction_fee_none string; the amount and net views still show
                    // the formatted zeros.
                    if (noDeliveryFee != 0) {
                        deliveryFeeTitle = this.deliveryFeeTitleView.getResources()
                                .getString(R.string.delivery_transaction_fee_none);
                    } else {
                        deliveryFeeTitle = this.deliveryFeeTitleView.getResources()
                                .getString(R.string.delivery_transaction_fee);
                    }
                    itemOriginalText = CurrencyFormatKt.formatPriceInt(itemOriginal);
                } else {
                    // These defaults are never written to views, because the setters that use them
                    // share the same 0xc8 guard.
                    dateText = null;
                    deliveryFeeTitle = null;
                    totalText = null;
                    itemGrossText = null;
                    itemOriginalText = null;
                    adTitle = null;
                    orderId = null;
                    chequeNumber = null;
                    links = null;
                    contactPerson = null;
                    deliveryNetText = null;
                    secondaryLink = null;
                    primaryLink = null;
                    contactInfo = null;
                    deliveryAmountText = null;
                    itemAmountPositive = 0;
                    secondaryButtonVisibility = 0;
                    primaryButtonVisibility = 0;
                    chequeVisibility = 0;
                    discountVisibility = 0;
                }
                // The shipping method comes from the delivery person. It is also re-read for
                // user-type changes, because the status text depends on it.
                if ((dirtyFlags2 & 0xd8L) != 0L) {
                    Transaction.Person deliveryPerson;
                    if (transaction != null) {
                        deliveryPerson = transaction.getDeliveryPerson();
                    } else {
                        deliveryPerson = null;
                    }
                    if (deliveryPerson != null) {
                        shippingMethod = deliveryPerson.getShippingMethod();
                    } else {
                        shippingMethod = null;
                    }
                } else {
                    shippingMethod = null;
                }
                long statusFlags = dirtyFlags2 & 0xccL;
                if (statusFlags != 0L) {
                    // Only the accepted short status counts; any other status, or a null
                    // transaction, keeps the phone masked.
                    if ((transaction != null ? transaction.getStatusShort() : null) == Transaction.StatusShort.accepted) {
                        isAccepted = 1;
                    } else {
                        isAccepted = 0;
                    }
                    if (statusFlags != 0L) {
                        if (isAccepted != 0) {
                            // Bit 0x80000000 later gates the read of the user's phone, so the user
                            // LiveData is registered only once the transaction is accepted.
                            dirtyFlags2 |= 0x80000000L;
                        } else {
                            dirtyFlags2 |= 0x40000000L;
                        }
                    }
                } else {
                    isAccepted = 0;
                }
            } else {
                transactionData = null;
                dateText = null;
                deliveryFeeTitle = null;
                totalText = null;
                itemGrossText = null;
                itemOriginalText = null;
                transaction = null;
                adTitle = null;
                orderId = null;
                shippingMethod = null;
                chequeNumber = null;
                links = null;
                contactPerson = null;
                deliveryNetText = null;
                secondaryLink = null;
                primaryLink = null;
                contactInfo = null;
                deliveryAmountText = null;
                isAccepted = 0;
                itemAmountPositive = 0;
                secondaryButtonVisibility = 0;
                primaryButtonVisibility = 0;
                chequeVisibility = 0;
                discountVisibility = 0;
            }
            // 0xd8 recomputes the role on a change to the transaction, user type or view model, or
            // on a full rebind.
            long userTypeFlags = dirtyFlags2 & 0xd8L;
            if (userTypeFlags != 0L) {
                LiveData<UserType> userTypeData;
                if (viewModel != null) {
                    userTypeData = viewModel.getUserType();
                } else {
                    userTypeData = null;
                }
                updateLiveDataRegistration(4, userTypeData);
                UserType userType;
                if (userTypeData != null) {
                    userType = userTypeData.getValue();
                } else {
                    userType = null;
                }
                // A null user type is neither buyer nor seller, so the buyer-only panels stay
                // hidden and the non-seller strings are chosen.
                if (userType == UserType.BUYER) {
                    isBuyer = 1;
                } else {
                    isBuyer = 0;
                }
                if (userType == UserType.SELLER) {
                    isSeller = true;
                } else {
                    isSeller = false;
                }
                if (userTypeFlags != 0L) {
                    if (isBuyer != 0) {
                        // A buyer sets both 0x200000, which gates the action-link check, and
                        // 0x800000, which gates the contact-info check; anyone else sets the
                        // paired lower bits instead.
                        dirtyFlags2 = dirtyFlags2 | 0x200000L | 0x800000L;
                    } else {
                        dirtyFlags2 = dirtyFlags2 | 0x100000L | 0x400000L;
                    }
                }
                if ((dirtyFlags2 & 0xd0L) != 0L) {
                    long sellerFlags;
                    long sellerExtraFlag;
                    if (isSeller) {
                        sellerFlags = dirtyFlags2 | 0x2000L;
                        sellerExtraFlag = 131072L;
                    } else {
                        sellerFlags = dirtyFlags2 | 0x1000L;
                        sellerExtraFlag = 65536L;
                    }
                    dirtyFlags2 = sellerFlags | sellerExtraFlag;
                }
                if ((dirtyFlags2 & 0xd0L) != 0L) {
                    // A seller gets the reject string, and anyone else the
                    // transaction_reject_buyer_button string. Likewise the role label uses
                    // item_bought_by for a seller and seller otherwise.
                    rejectButtonText = this.rejectButton.getResources()
                            .getString(isSeller ? R.string.reject
                            : R.string.transaction_reject_buyer_button);
                    if (isSeller) {
                        roleLabelText = this.roleLabel.getResources().getString(R.string.item_bought_by);
                    } else {
                        roleLabelText = this.roleLabel.getResources().getString(R.string.seller);
                    }
                } else {
                    roleLabelText = null;
                    rejectButtonText = null;
                }
            } else {
                isBuyer = 0;
                isSeller = false;
                roleLabelText = null;
                rejectButtonText = null;
            }
        } else {
            chequeNumber = null;
            deliveryNetText = null;
            shippingMethod = null;
            adTitle = null;
            dateText = null;
            deliveryFeeTitle = null;
            deliveryAmountText = null;
            itemGrossText = null;
            itemOriginalText = null;
            transactionData = null;
            personEmail = null;
            transaction = null;
            personPhone = null;
            personName = null;
            rejectButtonText = null;
            roleLabelText = null;
            links = null;
            contactPerson = null;
            secondaryLink = null;
            primaryLink = null;
            contactInfo = null;
            totalText = null;
            orderId = null;
            discountVisibility = 0;
            chequeVisibility = 0;
            isBuyer = 0;
            itemAmountPositive = 0;
            isSeller = false;
            cardVisibility = 0;
            isAccepted = 0;
            secondaryButtonVisibility = 0;
            primaryButtonVisibility = 0;
        }
        int showUkrposhtaNotice;
        // The notice needs both a positive item amount, already recorded in the local flags, and
        // the UKRPOSHTA shipping method; the notice step further down also clears it when the
        // amount is not positive.
        if ((dirtyFlags2 & 0x2000000000L) != 0L && shippingMethod == Transaction.ShippingMethod.UKRPOSHTA) {
            showUkrposhtaNotice = 1;
        } else {
            showUkrposhtaNotice = 0;
        }
        int hasPrimaryLink;
        int hasContactInfo;
        String userPhone;
        // 0x80a00000 is set when the transaction is accepted or the user is a buyer. Otherwise the
        // user-phone, primary-link and contact-info checks are skipped and get zero or null
        // defaults.
        if ((dirtyFlags2 & 0x80a00000L) != 0L) {
            if ((dirtyFlags2 & 0x80000000L) != 0L) {
                LiveData<Transaction.User> userData;
                if (viewModel != null) {
                    userData = viewModel.getUser();
                } else {
                    userData = null;
                }
                // Slot 2 is registered only on this accepted-transaction path.
                updateLiveDataRegistration(2, userData);
                Transaction.User user;
                if (userData != null) {
                    user = userData.getValue();
                } else {
                    user = null;
                }
                if (user != null) {
                    userPhone = user.getPhone();
                } else {
                    userPhone = null;
                }
            } else {
                userPhone = null;
            }
            // Runs for buyers only and reads the transaction from the view model again before the
            // primary-link and contact-info checks.
            if ((dirtyFlags2 & 0xa00000L) != 0L) {
                if (viewModel != null) {
                    transactionData = viewModel.getTransaction();
                }
                updateLiveDataRegistration(3, transactionData);
                if (transactionData != null) {
                    transaction = transactionData.getValue();
                }
                long primaryLinkFlags = dirtyFlags2 & 0x200000L;
                if (primaryLinkFlags != 0L) {
                    if (transaction != null) {
                        links = transaction.getLinks();
                    }
                    // When links is null, the primaryLink found in the transaction block is used
                    // instead.
                    if ((links != null ? links.getPrimaryAction() : primaryLink) != null) {
                        hasPrimaryLink = 1;
                    } else {
                        hasPrimaryLink = 0;
                    }
                    if (primaryLinkFlags != 0L) {
                        if (hasPrimaryLink != 0) {
                            // Bit 0x800000000 means a primary link exists. Bit 0x400000000 means
                            // it does not, and lets the secondary link decide the links panel
                            // below.
                            dirtyFlags2 |= 0x800000000L;
                        } else {
                            dirtyFlags2 |= 0x400000000L;
                        }
                    }
                } else {
                    hasPrimaryLink = 0;
                }
                if ((dirtyFlags2 & 0x800000L) != 0L) {
                    if (transaction != null) {
                        contactPerson = transaction.getContactPerson();
                    }
                    if (contactPerson != null) {
                        contactInfo = contactPerson.getInfo();
                    }
                    hasContactInfo = contactInfo != null ? 1 : 0;
                } else {
                    hasContactInfo = 0;
                }
            } else {
                hasPrimaryLink = 0;
                hasContactInfo = 0;
            }
        } else {
            userPhone = null;
            hasPrimaryLink = 0;
            hasContactInfo = 0;
        }
        long actionsFlags = dirtyFlags2 & 0xd8L;
        int actionsVisibility;
        if (actionsFlags != 0L) {
            // The actions container shows only for a buyer whose transaction has contact-person
            // info; every other case hides it with 8.
            if (isBuyer == 0) {
                hasContactInfo = 0;
            }
            if (actionsFlags != 0L) {
                dirtyFlags2 |= hasContactInfo != 0 ? 549755813888L : 274877906944L;
            }
            actionsVisibility = hasContactInfo != 0 ? 0 : 8;
        } else {
            actionsVisibility = 0;
        }
        // An accepted transaction shows the user's phone, and any other status shows the
        // phone_number_mask string. If the transaction is accepted but the user or phone is
        // missing, the view gets null.
        if ((dirtyFlags2 & 0xccL) != 0L) {
            if (isAccepted != 0) {
                maskedPhone = userPhone;
            } else {
                maskedPhone = getRoot().getContext().getString(R.string.phone_number_mask);
            }
        }
        long noticeFlags = dirtyFlags2 & 0xc8L;
        int ukrposhtaVisibility;
        if (noticeFlags != 0L) {
            // A non-positive item amount clears the notice flag even when the shipping method
            // matches.
            if (itemAmountPositive == 0) {
                showUkrposhtaNotice = 0;
            }
            if (noticeFlags != 0L) {
                dirtyFlags2 |= showUkrposhtaNotice != 0 ? 8589934592L : 4294967296L;
            }
            if (showUkrposhtaNotice == 0) {
                ukrposhtaVisibility = 8;
            } else {
                ukrposhtaVisibility = 0;
            }
        } else {
            ukrposhtaVisibility = 0;
        }
        int showLinksPanel;
        // The secondary link is checked only when no primary link exists, through bit 0x400000000;
        // either link then enables the panel.
        if ((dirtyFlags2 & 0x400000000L) != 0L
                && (links != null ? links.getSecondaryAction() : secondaryLink) != null) {
            showLinksPanel = 1;
        } else {
            showLinksPanel = 0;
        }
        // Without the buyer bit 0x200000 the panel flag is reset to 0. For example, a buyer with
        // no primary link but a secondary link gets 1 and the panel shows, while a seller with
        // both links gets 0 and the panel is hidden.
        if ((dirtyFlags2 & 0x200000L) != 0L) {
            if (hasPrimaryLink != 0) {
                showLinksPanel = 1;
            }
        } else {
            showLinksPanel = 0;
        }
        long linksFlags = dirtyFlags2 & 0xd8L;
        int linksPanelVisibility;
        if (linksFlags != 0L) {
            if (isBuyer == 0) {
                showLinksPanel = 0;
            }
            if (linksFlags != 0L) {
                dirtyFlags2 |= showLinksPanel != 0 ? 134217728L : 67108864L;
            }
            if (showLinksPanel == 0) {
                linksPanelVisibility = 8;
            } else {
                linksPanelVisibility = 0;
            }
        } else {
            linksPanelVisibility = 0;
        }
        // All transaction-derived views are written together, so a change to any one of their
        // inputs rewrites them all in one pass.
        if ((dirtyFlags2 & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(this.adTitleView, adTitle);
            TextViewBindingAdapter.setText(this.personInfoView, contactInfo);
            ShippingMethodViews.bindShippingMethod(this.shippingMethodView, shippingMethod);
            TextViewBindingAdapter.setText(this.deliveryAmountView, deliveryAmountText);
            TextViewBindingAdapter.setText(this.deliveryFeeTitleView, deliveryFeeTitle);
            TextViewBindingAdapter.setText(this.dateView, dateText);
            this.ukrposhtaNoticeView.setVisibility(ukrposhtaVisibility);
            TextViewBindingAdapter.setText(this.itemGrossView, itemGrossText);
            TextViewBindingAdapter.setText(this.itemOriginalView, itemOriginalText);
            this.itemOriginalView.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.chequeNumberView, chequeNumber);
            // chequeNumberView first gets its text and then goes through bindChequeNumber with the
            // shipping method, so that second call is the last to touch the view.
            ShippingMethodViews.bindChequeNumber(this.chequeNumberView, shippingMethod);
            ShippingMethodViews.bindShippingMethod(this.shippingMethodLabelView, shippingMethod);
            ShippingMethodViews.bindShippingSubtitle(this.shippingSubtitleView, shippingMethod);
            TextViewBindingAdapter.setText(this.deliveryNetView, deliveryNetText);
            this.cardNumberContainer.setVisibility(chequeVisibility);
            ShippingMethodViews.bindActionLabel(this.actionLabel2, shippingMethod);
            this.primaryButton.setVisibility(primaryButtonVisibility);
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
            TextViewBindingAdapter.setText(this.orderIdView, orderId);
            ShippingMethodViews.bindShippingTitle(this.shippingTitleView, shippingMethod);
            TextViewBindingAdapter.setText(this.totalView, totalText);
        }
        // Bit 7 comes only from invalidateAll, so listeners and spacing are set at construction
        // and on each full invalidation, not on ordinary data changes.
        if ((0x80L & dirtyFlags2) != 0L) {
            ViewUtilsKt.applySpacingDp(this.itemOriginalView, 16);
            ViewUtilsKt.applySpacingDp(this.chequeNumberView, 8);
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            ViewUtilsKt.applySpacingDp(this.primaryButton, 8);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            ViewUtilsKt.applySpacingDp(this.secondaryButton, 8);
        }
        if ((0xc1L & dirtyFlags2) != 0L) {
            this.cardContainer.setVisibility(cardVisibility);
        }
        if ((dirtyFlags2 & 0xd8L) != 0L) {
            this.actionsContainer.setVisibility(actionsVisibility);
            // The status text depends on both the seller flag and the shipping method, which is
            // why it sits under the 0xd8 guard.
            ShippingMethodViews.bindStatusText(this.statusView2, isSeller, shippingMethod);
            this.linksPanel.setVisibility(linksPanelVisibility);
        }
        if ((dirtyFlags2 & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(this.roleLabel, roleLabelText);
            TextViewBindingAdapter.setText(this.rejectButton, rejectButtonText);
        }
        if ((0xc2L & dirtyFlags2) != 0L) {
            TextViewBindingAdapter.setText(this.personNameView, personName);
            TextViewBindingAdapter.setText(this.personPhoneView, personPhone);
            TextViewBindingAdapter.setText(this.personEmailView, personEmail);
        }
        // Under the 0xcc guard, so a change to the user, the transaction or the view model, or a
        // full rebind, refreshes the masked phone.
        if ((dirtyFlags2 & 0xccL) != 0L) {
            TextViewBindingAdapter.setText(this.maskedPhoneView, maskedPhone);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.onLinkClick == variableId) {
            setOnLinkClick((Function1<HalLink, Unit>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((TransactionDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
