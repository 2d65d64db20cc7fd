/*
 * Binds an empty-results screen to an EmptyListingViewModel. It observes the view model's
 * suggestions and category-count LiveData, shows up to three category cards, and reports a card
 * click to a count callback with that card's position. Setters and LiveData change handlers only
 * set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * in one step and updates only the views whose bits are set. Observed LiveData sits in two local
 * slots, 0 for suggestions and 1 for category counts, which onFieldChange maps back to dirty bits.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.sirmamobile.prodavalnik.R;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.fragments.recycler.list.CategoryAdCountBinderKt;
import pl.velvolin.fragments.recycler.list.EmptyListingViewModel;

public class EmptyListingBinding extends EmptyListingResultBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views 9 and 10 get ids but no bound expressions. Index 9 is the ad
     * container view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The three listeners are built once in the constructor with ids 1, 2 and 3, which are exactly
     * the cases handled in onViewClick.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    // dirty bits: 0x1 suggestions, 0x2 category counts, 0x4 count callback, 0x8 view model, 0x10 full rebind
    private long mDirtyFlags = -1;
    /**
     * Root scroll view, kept only so its binding tag can be cleared in the constructor.
     */
    private final NestedScrollView mboundView0;

    static {
        sViewsWithIds.put(R.id.advertContainer, 9);
        sViewsWithIds.put(R.id.caption, 10);
    }

    public EmptyListingBinding( DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 11 views, indices 0 to 10. Most are found by their layout binding
        // tags and the two in sViewsWithIds by id; there are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any partial bits, since the full-rebind bit 16
            // already matches every mask in executeBindings.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // i is the local slot and i2 the field id within the observed object; only 0, a
        // whole-value change, marks the binding dirty.
        switch (i) {
            case 0:
                return onChangeStateData((MutableLiveData) obj, i2);
            case 1:
                return onChangePairsData((LiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeStateData(MutableLiveData<EmptyListingViewModel.CategorySuggestions> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangePairsData(LiveData<List<Pair<String, Integer>>> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    // listener ids 1..3 map to the category positions 0..2
    @Override
    public final void onViewClick(int i, View view) {
        Unit unit;
        boolean hasCallback = false;
        switch (i) {
            case 1:
                // A null callback makes the click a no-op. The field is read at click time, so a
                // callback set after binding takes effect without a rebind.
                Function1<Integer, Unit> firstCallback = this.countCallback;
                if (firstCallback != null) {
                    hasCallback = true;
                }
                if (hasCallback) {
                    unit = firstCallback.invoke(0);
                    return;
                }
                return;
            case 2:
                Function1<Integer, Unit> secondCallback = this.countCallback;
                if (secondCallback != null) {
                    hasCallback = true;
                }
                if (hasCallback) {
                    unit = secondCallback.invoke(1);
                    return;
                }
                return;
            case 3:
                Function1<Integer, Unit> thirdCallback = this.countCallback;
                if (thirdCallback != null) {
                    hasCallback = true;
                }
                if (hasCallback) {
                    unit = thirdCallback.invoke(2);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void setCountCallback( Function1<Integer, Unit> countCallback) {
        this.countCallback = countCallback;
        synchronized (this) {
            // Bit 4 appears in none of the masks in executeBindings, so this setter changes no
            // view; only onViewClick reads the field.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.countCallback);
        super.requestRebind();
    }

    @Override
    public void setViewModel( EmptyListingViewModel emptyListingViewModel) {
        this.viewModel = emptyListingViewModel;
        synchronized (this) {
           this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        Pair<String, Integer> pair;
        Pair<String, Integer> pair2;
        Pair<String, Integer> pair3;
        EmptyListingViewModel.CategorySuggestions categorySuggestions;
        synchronized (this) {
            // Reading and clearing the flags under the same lock the setters use means a change
            // arriving during this pass sets a fresh bit, which the next pass picks up.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EmptyListingViewModel emptyListingViewModel = this.viewModel;
        // Mask 27 is 16|8|2|1: full rebind, new view model, or either LiveData change. For
        // example, a suggestions change alone gives j = 1, which matches 25 but not 26, so the
        // three category texts are left as they are.
        if ((27 & j) != 0) {
            if ((j & 25) != 0) {
                LiveData<EmptyListingViewModel.CategorySuggestions> suggestions = emptyListingViewModel != null ? emptyListingViewModel.getSuggestions() : null;
                // Registering on slot 0 moves observation to the current view model's suggestions;
                // a null view model passes null and clears the slot.
                updateLiveDataRegistration(0, suggestions);
                categorySuggestions = suggestions != null ? (EmptyListingViewModel.CategorySuggestions) suggestions.getValue() : null;
            } else {
                categorySuggestions = null;
            }
            if ((j & 26) != 0) {
                LiveData<List<Pair<String, Integer>>> categoryCountNames = emptyListingViewModel != null ? emptyListingViewModel.getCategoryCountNames() : null;
                updateLiveDataRegistration(1, categoryCountNames);
                List<Pair<String, Integer>> value = categoryCountNames != null ? (List) categoryCountNames.getValue() : null;
                if (value != null) {
                    // getFromList returns null for an index past the list's end, so a list with
                    // one pair binds the second and third texts to null. The pair at index 0 goes
                    // to the first text, 1 to the second and 2 to the third.
                    pair3 = (Pair) ViewDataBinding.getFromList(value, 2);
                    pair2 = (Pair) ViewDataBinding.getFromList(value, 0);
                    pair = (Pair) ViewDataBinding.getFromList(value, 1);
                } else {
                    pair = null;
                    pair2 = null;
                    pair3 = null;
                }
            } else {
                pair = null;
                pair2 = null;
                pair3 = null;
            }
        } else {
            categorySuggestions = null;
            pair = null;
            pair2 = null;
            pair3 = null;
        }
        if ((25 & j) != 0) {
            // The container gets the current suggestions value, which is null when there is no
            // view model or no emitted value.
            ViewUtilsKt.setGoneIfNull(this.container, categorySuggestions);
        }
        if ((16 & j) != 0) {
            // Listeners are attached only on the full-rebind bit because they never change after
            // construction.
            this.firstCard.setOnClickListener(this.firstClickListener);
            this.secondCard.setOnClickListener(this.secondClickListener);
            this.thirdCard.setOnClickListener(this.thirdClickListener);
        }
        if ((j & 26) != 0) {
            CategoryAdCountBinderKt.categoryAdCountText(this.firstText, pair2);
            CategoryAdCountBinderKt.categoryAdCountText(this.secondText, pair);
            CategoryAdCountBinderKt.categoryAdCountText(this.thirdText, pair3);
        }
    }

    private EmptyListingBinding( DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the suggestions and category-count slots. Indices 9 and 10
        // come from sViewsWithIds, and 0 is the root scroll view.
        super(bindingComponent, root, 2
                , (View) bindings[9]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[2]
                , (CardView) bindings[3]
                , (CardView) bindings[5]
                , (CardView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[1]);
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.container.setTag(null);
        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        this.thirdCard.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.footerLayout.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.secondClickListener = new ClickListener(this, 2);
        this.thirdClickListener = new ClickListener(this, 3);
        this.firstClickListener = new ClickListener(this, 1);
        // Starts with a full rebind so that the first executeBindings runs every bind step.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for an unknown variable id so the caller can tell the value was not
        // consumed.
        if (BR.countCallback == variableId) {
            setCountCallback((Function1<Integer, Unit>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((EmptyListingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
