/*
 * Multi-value field that keeps selected codes as a list coded as a ";"-joined string. It shows
 * them through the labels held in a ValueValues lookup.
 */
package pl.velvolin.data.fields;

import android.text.TextUtils;

import com.syletia.olx.posting.domain.i2.ParameterDefinition;
import com.syletia.posting.ParameterField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.velvolin.data.parameters.ValueValues;

/**
 * {@link ParameterField} holding a list of values separated by ";".
 */
public class ValueParameterField extends ParameterField implements Serializable{

	protected List<String> value = new ArrayList<String>();

	protected ValueValues values = new ValueValues();

	public ValueParameterField(ParameterDefinition context) {
		super(context);
	}

	@Override
	public void clearValue() {
		value = new ArrayList<String>();
	}

	/**
	 *
	 * @param id parameter id
	 * @param value parameter value
	 * @param type parameter type
	 * @param kind parameter kind
	 */
	public ValueParameterField(String id, String value, String type, String kind) {
		super(id, value, type, kind);
	}

	@Override
	public String getDisplayValue() {
		StringBuilder list = new StringBuilder();
		// The iterable here is the list field, since the loop variable's scope begins in the body.
		// Codes without a label are skipped, so codes a, b, c with labels only for a and c give
		// "A, C".
		for (String value : value) {
			if (values.vals.containsKey(value)) {
				if (list.length() > 0) {
					list.append(", ");
				}
				list.append(values.vals.get(value));
			}
		}
		return list.toString();
	}

	public List<String> getListValue() {
		return value;
	}

	@Override
	public String getValue() {
		return TextUtils.join(";", value);
	}

	public ValueValues getValues() {
		return values;
	}

	@Override
	public void setValue(String value) {
		if (value == null) {
			return;
		}
		// super.value is the base class's raw string, distinct from this class's list field of the
		// same name.
		super.value = value;
		String[] tableValues = value.split(";");

		this.value = new ArrayList<String>();
		for (String v : tableValues) {
			this.value.add(v);
		}
		// Until labels are loaded, the raw coded string is shown as it is.
		if (values.vals.size() > 0) {
			displayValue = getDisplayValue();
		} else {
			displayValue = super.value;
		}
	}

	@Override
	public void setValue(Map<String, String> valuesMap) {
		// Only the map's values are kept, in its iteration order, and the base raw string is left
		// unchanged.
		value = new ArrayList<String>();
		for (Map.Entry<String, String> v : valuesMap.entrySet()) {
			value.add(v.getValue());
		}
		displayValue = getDisplayValue();
	}

	public void setValues(ValueValues values) {
		this.values = values;
	}
}
