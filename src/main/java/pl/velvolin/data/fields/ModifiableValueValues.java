package pl.velvolin.data.fields;

import pl.velvolin.data.parameters.ValueValues;

/**
 * A posting field whose list of allowed values can be replaced.
 */
public interface ModifiableValueValues {

    ValueValues getValues();

    void setValues(ValueValues values);
}
