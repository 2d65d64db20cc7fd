/*
 * Range field holding from and to in a key map and coding them as "from;to". getValue and
 * setValue(String) convert between the map and that string, and each parse recomputes the display
 * text through DisplayValues.
 */
package pl.velvolin.data.fields;

import android.content.Context;

import com.syletia.olx.posting.domain.i2.ParameterDefinition;
import com.syletia.posting.ParameterField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import org.koin.java.KoinJavaComponent;

import pl.velvolin.data.parameters.DisplayValues;

/**
 * {@link ParameterField} for range parameter.
 *
 * @see {@link #getHashMapValue()}
 */
public class RangeParameterField extends ParameterField implements Serializable {

  private static final long serialVersionUID = 8502309980718773699L;

  static final String SEPARATOR = ";";

  public static final String KEY_FROM = "from";
  public static final String KEY_TO = "to";

  public Map<String, String> getHashMapValue() {
    return hashMapValue;
  }

  protected Map<String, String> hashMapValue = new HashMap<>();

  public RangeParameterField(ParameterDefinition context) {
    super(context);
  }

  @Override
  public void clearValue() {
    hashMapValue = new HashMap<>();
  }

  /**
   * A blank or missing from is left out, and to gets a ";" prefix only when non-blank. So from 10
   * and to 50 give "10;50", only to 50 gives ";50", and only from 10 gives "10".
   */
  @Override
  public String getValue() {
    StringBuilder builder = new StringBuilder();
    String from = hashMapValue.get(KEY_FROM);
    String to = hashMapValue.get(KEY_TO);
    if (from != null && !StringsKt.isBlank(from)) {
      builder.append(from);
    }
    if (to != null && !StringsKt.isBlank(to)) {
      builder.append(SEPARATOR);
      builder.append(to);
    }
    return builder.toString();
  }

  @Override
  public void setValue(String value) {
    // The base setter runs first, null included; only then does null stop parsing.
    super.setValue(value);
    if (value == null) {
      return;
    }
    String[] tableValues = value.split(SEPARATOR);

    hashMapValue = new HashMap<>();

    if (tableValues.length > 0) {
      // A blank first token is skipped, so ";50" stores only to 50.
      if (tableValues[0] != null && !StringsKt.isBlank(tableValues[0])) {
        hashMapValue.put(KEY_FROM, tableValues[0]);
      }
      if (tableValues.length > 1) {
        hashMapValue.put(KEY_TO, tableValues[1]);
      }
    }
    displayValue = DisplayValues.decodeFromTo(
        (Context) KoinJavaComponent.inject(Context.class).getValue(), hashMapValue
    );
  }

  /**
   * Set display value.
   * @see {@link DisplayValues}
   * @see {@link ParameterField#setValue(String)}
   * @param valuesMap coded values map
   */
  @Override
  public void setValue(Map<String, String> valuesMap) {
    // Re-encoding and parsing replace the map with a new one holding only from and to, so other
    // keys in valuesMap are dropped.
    hashMapValue = valuesMap;
    setValue(getValue());
    displayValue = this.getDisplayValue();
  }

}
