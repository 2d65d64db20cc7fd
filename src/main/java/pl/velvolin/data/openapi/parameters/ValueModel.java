package pl.velvolin.data.openapi.parameters;

import java.io.Serializable;

/**
 * One allowed value of a parameter: the code sent to the API and the label shown to the user.
 */
public class ValueModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String label;
    private final String value;

    public ValueModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValueModel)) {
            return false;
        }
        ValueModel other = (ValueModel) o;
        return java.util.Objects.equals(label, other.label) && java.util.Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(label, value);
    }
}
