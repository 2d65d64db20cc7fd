/*
 * Abstract binding for one category-suggestion item. inflate creates the item view from
 * R.layout.fragment_filter_category_suggestion_item. A concrete subclass stores the suggestion and
 * the click callback through the two setters. Of the three views given to the constructor, only
 * the title and subtitle text views are kept as public fields.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;
import pl.velvolin.data.AdsTotal;

public abstract class FragmentFilterCategorySuggestionItemBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    protected Function0 onSuggestionClickAction;
    protected AdsTotal.CategorySuggestion suggestion;

    protected FragmentFilterCategorySuggestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                          ImageView iconImage, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Parent and attachToRoot follow LayoutInflater rules. With attachToRoot false, the parent
     * only supplies layout params and the caller adds the view, as a list adapter does with item
     * views.
     */
    public static FragmentFilterCategorySuggestionItemBinding inflate(LayoutInflater inflater,
                                                                      ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated variant that takes an explicit binding component instead of the default one.
     */
    @Deprecated public static FragmentFilterCategorySuggestionItemBinding inflate(LayoutInflater inflater,
                                                                                  ViewGroup root, boolean attachToRoot, Object obj) {
        return (FragmentFilterCategorySuggestionItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_filter_category_suggestion_item, root, attachToRoot, obj);
    }

    public abstract void setOnSuggestionClickAction(Function0 onSuggestionClickAction);

    public abstract void setSuggestion(AdsTotal.CategorySuggestion suggestion);

}
