/*
 * Abstract range field that adds a currency key and a ValueValues holder for the salary subclass.
 */
package pl.velvolin.data.fields;

import com.syletia.olx.posting.domain.i2.ParameterDefinition;

import java.util.Map;

import pl.velvolin.data.parameters.ValueValues;

/**
 * {@link ParameterField} for Salary parameter (range values and currency).
 *
 */
public abstract class SalaryParameterField extends RangeParameterField implements ModifiableValueValues {

	private static final long serialVersionUID = 7707684119920750576L;

	public static final String KEY_CURRENCY = "currency";


	protected ValueValues values = new ValueValues();

	SalaryParameterField(ParameterDefinition context) {
		super(context);
	}

	public ValueValues getValues() {
		return values;
	}

	/**
	 * Stores the map as given without DisplayValues decoding; the display text comes from
	 * getDisplayValue instead.
	 */
	@Override
	public void setValue(Map<String, String> valuesMap) {
		hashMapValue = valuesMap;
		displayValue = getDisplayValue();
	}

	@Override
	public void setValues(ValueValues values) {
		this.values = values;
	}

}
