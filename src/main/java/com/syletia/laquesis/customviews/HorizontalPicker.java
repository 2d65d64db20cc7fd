/*
 * Lays out one TextView per option, each with an equal share of the row's width, and keeps a
 * parallel list of id and text. A tap marks that view selected and dims the others, then tells the
 * change listener its index; setOptions rebuilds the views and list and clears the selection.
 */
package com.syletia.laquesis.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletia.laquesis.domain.entities.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width choices (e.g. a 1-5 rating); one is selected at a time.
 */
public class HorizontalPicker extends LinearLayout {

    public interface ChangeListener {
        void onChanged(HorizontalPicker picker, int index);
    }

    /**
     * One choice: the option's id and its shown text.
     */
    public static class PickerItem {
        private final String id;
        private final String text;

        public PickerItem(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    private final List<PickerItem> items = new ArrayList<>();
    /**
     * -1 while nothing is selected, as right after setOptions.
     */
    private int selectedIndex = -1;
    private ChangeListener changeListener;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOptions(List<Options> options) {
        removeAllViews();
        items.clear();
        selectedIndex = -1;
        for (int i = 0; i < options.size(); i++) {
            Options option = options.get(i);
            items.add(new PickerItem(option.getId(), option.getValue()));
            TextView view = new TextView(getContext());
            view.setText(option.getValue());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            // A final copy of the loop index for the click lambda, which can't capture the
            // changing i.
            final int index = i;
            view.setOnClickListener(v -> {
                // The views are updated before the listener runs, so the listener sees the new
                // selection.
                setSelectedIndex(index);
                if (changeListener != null) changeListener.onChanged(this, index);
            });
            // Width 0 with weight 1 gives each option the same width.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * The list itself, in the same order as the views, so the index from ChangeListener is its
     * position here.
     */
    public List<PickerItem> getItems() {
        return items;
    }


    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // An index with no matching view, such as -1, leaves every view unselected and dimmed.
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
