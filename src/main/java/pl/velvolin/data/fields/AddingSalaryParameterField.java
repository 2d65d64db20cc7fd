/*
 * Salary field coded as ";"-joined tokens in the order from, to, type, currency, arranged.
 * setValue(String) splits a coded string into the key map, and getValue joins it back in that
 * order.
 */
package pl.velvolin.data.fields;

import android.content.Context;

import com.syletia.olx.posting.domain.i2.ParameterDefinition;

import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

import pl.velvolin.data.parameters.DisplayValues;

public class AddingSalaryParameterField extends SalaryParameterField {

	private static final long serialVersionUID = -8428324952253747460L;

	public static final String KEY_TYPE = "type";
	public static final String KEY_ARRANGED = "arranged";

	public AddingSalaryParameterField(ParameterDefinition context) {
		super(context);
	}

	private void appendValueIfExists(StringBuilder builder, Map<String, String> hashMap, String key, boolean atLater) {
		if (hashMap.containsKey(key)) {
			builder.append(hashMap.get(key));
			if (atLater) {
				builder.append(SEPARATOR);
			}
		}
	}

	/**
	 * From, to, type and arranged are preset to "", while currency is added only when a fourth
	 * token exists. A single token fills only from. For "10;20;m;EUR;1" the keys receive 10, 20,
	 * m, EUR and 1.
	 */
	private void prepareMapValueFromCodedValue(String value) {
		String[] tableValues = value.split(SEPARATOR);

		hashMapValue = new HashMap<>();
		//initialize
		hashMapValue.put(KEY_FROM, "");
		hashMapValue.put(KEY_TO, "");
		hashMapValue.put(KEY_TYPE, "");
		hashMapValue.put(KEY_ARRANGED, "");

		if (tableValues.length > 0) {
			hashMapValue.put(KEY_FROM, tableValues[0]);

			if (tableValues.length > 1) {
				hashMapValue.put(KEY_TO, tableValues[1]);

				if (tableValues.length > 2) {
					hashMapValue.put(KEY_TYPE, tableValues[2]);
				}
				if (tableValues.length > 3) {
					hashMapValue.put(KEY_CURRENCY, tableValues[3]);
				}
				if (tableValues.length > 4) {
					hashMapValue.put(KEY_ARRANGED, tableValues[4]);
				}
			}
		}
		displayValue = DisplayValues.decodeFromTo((Context) KoinJavaComponent.inject(Context.class).getValue(), hashMapValue);
	}

	@Override
	public String getValue() {
		StringBuilder builder = new StringBuilder();

		appendValueIfExists(builder, hashMapValue, KEY_FROM, true);
		appendValueIfExists(builder, hashMapValue, KEY_TO, true);
		appendValueIfExists(builder, hashMapValue, KEY_TYPE, true);
		appendValueIfExists(builder, hashMapValue, KEY_CURRENCY, true);
		// Only the last key omits the trailing separator, so the full map above rejoins to
		// "10;20;m;EUR;1".
		appendValueIfExists(builder, hashMapValue, KEY_ARRANGED, false);

		return builder.toString();
	}

	@Override
	public void setValue(String value) {
		// Empty input resets to empty from, to, type and arranged; PriceParameterField.KEY_FROM is
		// the same inherited "from" key. The map goes to SalaryParameterField.setValue(Map), which
		// skips DisplayValues decoding. Null is ignored.
		if ("".equals(value)) {
			Map<String, String> hashMapValue = new HashMap<>();
			hashMapValue.put(PriceParameterField.KEY_FROM, "");
			hashMapValue.put(PriceParameterField.KEY_TO, "");
			hashMapValue.put(KEY_TYPE, "");
			hashMapValue.put(KEY_ARRANGED, "");
			setValue(hashMapValue);
			return;
		}
		if (value == null) {
			return;
		}
		prepareMapValueFromCodedValue(value);
	}
}
