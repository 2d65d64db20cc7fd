/*
 * Builds a vertical pair of a check box and a text field, and shows the field only while the box
 * is checked.
 */
package com.syletia.laquesis.customviews;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.CheckBox;

/**
 * The "other" answer: a CheckBox with a text field below it for the free answer, shown while it is
 * checked.
 */
public class CheckBoxEditText extends LinearLayout {

    public interface OnCheckChangedListener {
        void onCheckChanged(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * Exposed directly: callers read the checked state and the typed text from them.
     */
    public final CheckBox checkBox;
    public final EditText editText;

    public CheckBoxEditText(Context context, String hint) {
        super(context);
        setOrientation(VERTICAL);
        checkBox = new CheckBox(context);
        editText = new EditText(context);
        editText.setHint(hint);
        // Hidden from the start because the box starts unchecked.
        editText.setVisibility(View.GONE);
        addView(checkBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        checkBox.setOnCheckedChangeListener((button, isChecked) -> editText.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }

    public void setupCheckBox(String text) {
        checkBox.setText(text);
    }

    public void setChecked(boolean checked) {
        // Fires the check box's listener on a change, so the field's visibility follows.
        checkBox.setChecked(checked);
    }


    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        // Replaces the constructor's listener, so the visibility toggle is repeated here before
        // the caller's listener runs; the listener must not be null.
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            editText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            listener.onCheckChanged(button, isChecked);
        });
    }
}
