/*
 * Ties the input base to a ParameterField. Setting a field copies its read-only flag, builds the
 * label from label, suffix and required marker, applies the field's value and builds a
 * required-only validator from its validator map. Hiding or showing the widget also updates the
 * field's visible flag.
 */
package pl.velvolin.widgets.inputs;

import android.content.Context;
import android.util.AttributeSet;

import com.syletia.posting.ParameterField;
import com.sirmamobile.prodavalnik.R;

import builder.ValidatorBuilder;

import java.util.Map;

import pl.velvolin.widgets.inputs.validation.ViewValidation;

@Deprecated
public class InputBase extends GenericInputBase {
    protected ParameterField parameterField;

    public InputBase(Context context) {
        super(context);
    }

    public InputBase(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Only the presence of the "required" key matters; its value and every other key are ignored.
     * The built validator replaces any earlier one.
     */
    protected void applyValidators(Map<String, String> map) {
        ValidatorBuilder validatorBuilder = new ValidatorBuilder();
        if (map.containsKey("required")) {
            validatorBuilder.setRequired(true);
        }
        this.validator = validatorBuilder.build();
    }

    protected String requiredSymbol(ParameterField parameterField) {
        // The field counts as required if either its validator map has "required" or the current
        // validator has a required check; otherwise the method returns "".
        if ((parameterField.getValidators() == null || !parameterField.getValidators().containsKey("required")) && (this.validator == null || !this.validator.hasRequiredValidator())) {
            return "";
        }
        return getContext().getString(R.string.required_field_symbol);
    }

    public boolean validate(boolean showError) {
        return ViewValidation.validateView(this, this.validator, showError);
    }

    @Override
    public void hideWidget() {
        super.hideWidget();
        if (getParameterField() != null) {
            getParameterField().setVisible(false);
        }
    }

    public InputBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected String getLabel() {
        if (this.parameterField == null) {
            return "";
        }
        // For example, label "Area" with suffix "m2" on a required field gives "Area (m2)"
        // followed by the required symbol. A null or empty suffix, or showSuffix set to false,
        // adds nothing.
        String suffix = (!this.showSuffix || this.parameterField.getSuffix() == null || "".equals(this.parameterField.getSuffix())) ? "" : " (" + this.parameterField.getSuffix() + ")";
        String requiredSymbol = requiredSymbol(this.parameterField);
        return this.parameterField.getLabel() + suffix + requiredSymbol;
    }

    public ParameterField getParameterField() {
        return this.parameterField;
    }

    @Override
    public void makeVisible() {
        super.makeVisible();
        if (getParameterField() != null) {
            getParameterField().setVisible(true);
        }
    }

    public void setParameterField(ParameterField parameterField) {
        this.parameterField = parameterField;
        setReadOnly(parameterField.isReadOnly());
        // Runs before applyValidators below, so a required rule from this field is detected
        // through the map check in requiredSymbol, not through the validator. Only fieldTitle is
        // set; the title view is not updated.
        this.fieldTitle = getLabel();
        showIcon();
        if (parameterField.getValue() != null) {
            setValue(parameterField.getValue());
        }
        Map<String, String> validators = parameterField.getValidators();
        if (validators != null && !validators.isEmpty()) {
            applyValidators(validators);
        }
    }
}
