/*
 * Abstract range field that adds a currency key and a ValueValues holder. Its map setter stores
 * the given map itself and recomputes the display text through DisplayValues, using a Context
 * fetched from Koin.
 */
package pl.velvolin.data.fields;

import android.content.Context;

import com.syletia.olx.posting.domain.i2.ParameterDefinition;

import java.util.Map;

import org.koin.java.KoinJavaComponent;

import pl.velvolin.data.parameters.DisplayValues;
import pl.velvolin.data.parameters.ValueValues;

/**
 * {@link ParameterField} for Price parameter (range values and currency).
 *
 */
public abstract class PriceParameterField extends RangeParameterField implements ModifiableValueValues {

	public static final String KEY_PRICE_CURRENCY = "currency";

	protected ValueValues values = new ValueValues();

	PriceParameterField(ParameterDefinition context) {
		super(context);
	}

	public String getCurrency() {
		return hashMapValue.get(KEY_PRICE_CURRENCY);
	}

	public ValueValues getValues() {
		return values;
	}

	/**
	 * Unlike the range base, this does not re-encode through getValue and setValue(String), so the
	 * map keeps every key, currency included.
	 */
	@Override
	public void setValue(Map<String, String> valuesMap) {
		hashMapValue = valuesMap;
		displayValue = DisplayValues.decodeFromTo((Context) KoinJavaComponent.inject(Context.class).getValue(), hashMapValue);
	}

	@Override
	public void setValues(ValueValues values) {
		this.values = values;
	}
}
