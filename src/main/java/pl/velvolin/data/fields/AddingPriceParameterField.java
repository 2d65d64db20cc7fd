/*
 * Price field coded as ";"-joined tokens in the order type, value, arranged, currency.
 * setValue(String) parses a coded string into the key map, and getValue writes it back in the same
 * order.
 */
package pl.velvolin.data.fields;

import android.content.Context;

import com.syletia.olx.posting.domain.i2.ParameterDefinition;

import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

import pl.velvolin.data.parameters.DisplayValues;

public class AddingPriceParameterField extends PriceParameterField {

	/**
	 * These keys are the strings "0", "1" and "2", while currency uses the named key from
	 * PriceParameterField.
	 */
	public static final String KEY_PRICE_TYPE = "0";
	public static final String KEY_PRICE_VALUE = "1";
	public static final String KEY_PRICE_ARRANGED = "2";

	public AddingPriceParameterField(ParameterDefinition context) {
		super(context);
	}

	private void appendValueIfExists(StringBuilder builder, Map<String, String> hashMap, String key, boolean appendSeparator) {
		if (hashMap.containsKey(key)) {
			builder.append(hashMap.get(key));
			if (appendSeparator) {
				builder.append(SEPARATOR);
			}
		}
	}

	/**
	 * The first three keys are preset to "", but currency appears only with a fourth token. Since
	 * split drops trailing empty tokens, "a;5;x;EUR" fills all four keys, while "a;5;;" yields two
	 * tokens, leaving arranged "" and no currency.
	 */
	private void prepareMapValueFromCodedValue(String value) {
		String[] tableValues = value.split(SEPARATOR);

		hashMapValue = new HashMap<>();
		//initialize
		hashMapValue.put(KEY_PRICE_TYPE, "");
		hashMapValue.put(KEY_PRICE_VALUE, "");
		hashMapValue.put(KEY_PRICE_ARRANGED, "");

		if (tableValues.length > 0) {
			hashMapValue.put(KEY_PRICE_TYPE, tableValues[0]);

			if (tableValues.length > 1) {
				hashMapValue.put(KEY_PRICE_VALUE, tableValues[1]);

				if (tableValues.length > 2) {
					hashMapValue.put(KEY_PRICE_ARRANGED, tableValues[2]);
				}
				if (tableValues.length > 3) {
					hashMapValue.put(KEY_PRICE_CURRENCY, tableValues[3]);
				}
			}
		}
		// The Context is fetched from Koin at call time, so Koin must be started before parsing.
		displayValue = DisplayValues.decodeFromTo((Context) KoinJavaComponent.inject(Context.class).getValue(), hashMapValue);
	}

	@Override
	public String getValue() {
		StringBuilder builder = new StringBuilder();

		// Each of the first three keys is followed by ";" even when empty, so a map parsed from
		// "a;5;x;EUR" rejoins to the same string.
		appendValueIfExists(builder, hashMapValue, KEY_PRICE_TYPE, true);
		appendValueIfExists(builder, hashMapValue, KEY_PRICE_VALUE, true);
		appendValueIfExists(builder, hashMapValue, KEY_PRICE_ARRANGED, true);
		appendValueIfExists(builder, hashMapValue, KEY_PRICE_CURRENCY, false);

		return builder.toString();
	}

	@Override
	public void setValue(String value) {
		// Empty input becomes a default map with type "price", decoded through setValue(Map); null
		// is then ignored.
		if ("".equals(value)) {
			Map<String, String> hashMapValue = new HashMap<>();
			hashMapValue.put(KEY_PRICE_TYPE, "price");
			hashMapValue.put(KEY_PRICE_VALUE, "");
			hashMapValue.put(KEY_PRICE_ARRANGED, "");
			setValue(hashMapValue);
			return;
		}
		if (value == null) {
			return;
		}
		prepareMapValueFromCodedValue(value);
	}
}
