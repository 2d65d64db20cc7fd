/*
 * Builds a vertical pair of a radio button above a text field, and ties the field's visibility to
 * the button's checked state through the button's single change listener.
 */
package com.syletia.laquesis.customviews;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * The "other" answer: a RadioButton with a text field below it for the free answer, shown while it is
 * checked.
 */
public class RadioButtonEditText extends LinearLayout {

    /**
     * Lets a caller hear check changes without taking over the visibility toggle.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(CompoundButton buttonView, boolean isChecked);
    }

    public final RadioButton radioButton;
    public final EditText editText;

    public RadioButtonEditText(Context context, String hint) {
        super(context);
        setOrientation(VERTICAL);
        radioButton = new RadioButton(context);
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setVisibility(View.GONE);
        addView(radioButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shows the field when checked and hides it with GONE, so it takes no space, when
        // unchecked.
        radioButton.setOnCheckedChangeListener((button, isChecked) -> editText.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }

    public void setupRadioButton(String text) {
        radioButton.setText(text);
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }


    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        // A RadioButton holds only one listener, so this replaces the one set in the constructor
        // and repeats the visibility toggle before telling the caller; a null listener throws on
        // the first change.
        radioButton.setOnCheckedChangeListener((button, isChecked) -> {
            editText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            listener.onCheckChanged(button, isChecked);
        });
    }
}
