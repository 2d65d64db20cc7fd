/*
 * A checkbox input whose value is "1" when checked and "" otherwise. Each constructor lets the
 * base inflate first, then reads the checkbox attributes, adds the checkbox layout to the contents
 * and binds listeners. Check changes request validation and clear the error, and focus changes
 * report enable or disable.
 */
package pl.velvolin.widgets.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.R;

import com.syletia.posting.ParameterField;

import builder.StringCompositeValidator;

import pl.norravia.resources.StyleableAttrs;
import pl.velvolin.widgets.inputs.validation.ViewValidation;

@Deprecated
public class InputCheckbox extends InputBase {
    protected CompoundButton checkBox;
    /**
     * Set only from attributes. The one-argument constructor skips loadAttributes, which leaves
     * this field and maxValue at 0.
     */
    protected int optionValue;
    protected int maxValue;

    public InputCheckbox(Context context) {
        super(context);
        initView();
    }

    private void bindViews() {
        this.checkBox = (CompoundButton) findViewById(R.id.checkbox);
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                InputCheckbox.this.onCheckedChanged(compoundButton, isChecked);
            }
        });
        this.checkBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                InputCheckbox.this.onFocusChanged(view, hasFocus);
            }
        });
        // Sets the checkbox text to fieldTitle, which is still null before a parameter field is
        // set.
        showIcon();
    }

    private void initView() {
        inflateContents();
        bindViews();
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking the box fires the invalid callback, and unchecking fires neither. Every change
        // then requests validation and clears any shown error.
        if (isChecked) {
            notifyInvalid();
        }
        notifyValidators();
        clearError();
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Gaining focus reports onDisabled, and losing focus reports onEnabled.
        if (hasFocus) {
            notifyDisabled();
        } else {
            notifyEnabled();
        }
    }

    protected void inflateContents() {
        setContents(LayoutInflater.from(getContext()).inflate(com.sirmamobile.prodavalnik.R.layout.widget_input_checkbox_legacy, null));
    }

    @Override
    public boolean validate(boolean showError) {
        return ViewValidation.validateView(this, this.validator, showError);
    }

    public InputCheckbox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
        initView();
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        // Reads StyleableAttrs.attrsGroupH by index: 2 is optionValue (default 0) and 1 is
        // maxValue (default 20000).
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.attrsGroupH, 0, 0);
        this.optionValue = obtainStyledAttributes.getInteger(2, 0);
        this.maxValue = obtainStyledAttributes.getInteger(1, 20000);
        obtainStyledAttributes.getInteger(3, 1);
        obtainStyledAttributes.getBoolean(4, false);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void showIcon() {
        super.showIcon();
        // Uses checkBox, so it must not run before bindViews. Both callers shown here run after
        // the lookup.
        this.checkBox.setText(this.fieldTitle);
    }

    public InputCheckbox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        loadAttributes(context, attributeSet);
        initView();
    }

    @Override
    public String getValue() {
        return this.checkBox.isChecked() ? "1" : "";
    }

    public void setBooleanValue(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    @Override
    public void setParameterField(ParameterField parameterField) {
        // The superclass applies the value only when it is non-null; calling setValue again here
        // also unchecks the box for a null value.
        super.setParameterField(parameterField);
        setValue(parameterField.getValue());
        // Replaces the plain title set by showIcon with the HTML-parsed label, including the
        // suffix and required symbol.
        setTextToCheckbox(getLabel());
    }

    protected void setTextToCheckbox(String str) {
        Spanned spanned = null;
        // A null string clears the checkbox label, and LinkMovementMethod makes links in the HTML
        // clickable.
        if (str != null) {
            spanned = androidx.core.text.HtmlCompat.fromHtml(str, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        this.checkBox.setText(spanned);
        this.checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitle(String str) {
        setTextToCheckbox(str);
    }

    public void setValidator(StringCompositeValidator stringCompositeValidator) {
        // Replaces whatever validator applyValidators built from a parameter field.
        this.validator = stringCompositeValidator;
    }

    @Override
    public void setValue(String str) {
        // Null, "" and "0" uncheck the box; any other string checks it, so "false" and "2" both
        // check the box.
        this.checkBox.setChecked((str == null || "".equals(str) || "0".equals(str)) ? false : true);
    }
}
