package pl.velvolin.data.fields.openapi;

import java.io.Serializable;
import java.util.List;

import pl.velvolin.data.openapi.parameters.Constraints;
import pl.velvolin.data.openapi.parameters.Option;
import pl.velvolin.data.openapi.parameters.ParameterModel;
import pl.velvolin.data.openapi.parameters.enums.ParameterType;
import pl.velvolin.data.openapi.parameters.enums.ScopeType;

/**
 * One search field: the parameter key, its label, the coded value sent to the API and the text
 * shown for it. Built either by hand (key and label) or from a parameter definition and the option
 * that applies to the chosen category.
 */
public class ApiParameterField implements Serializable {

    private static final long serialVersionUID = 3214569870123456789L;

    protected String key;
    protected String label;
    protected String icon;
    protected boolean visible = true;
    /**
     * Global fields (query, category, location...) belong to every category; category fields are
     * set to false.
     */
    protected boolean global = true;
    protected String value;
    protected String displayValue;
    protected ParameterType type = ParameterType.UNKNOWN;
    protected ScopeType scopeType;
    protected String unit;
    protected int order;
    protected boolean multiselect;
    protected Constraints constraints;
    protected List<String> ranges;

    public ApiParameterField(String key, String label) {
        this(key, label, null, true);
    }

    public ApiParameterField(String key, String label, String icon) {
        this(key, label, icon, true);
    }

    public ApiParameterField(String key, String label, String icon, boolean visible) {
        this.key = key;
        this.label = label;
        this.icon = icon;
        this.visible = visible;
    }

    public ApiParameterField(String key, ParameterModel parameterModel, Option option) {
        this(key, parameterModel.getLabel(), null, true);
        type = parameterModel.getType();
        scopeType = parameterModel.getScope();
        unit = parameterModel.getUnit();
        order = option.getOrder();
        constraints = option.getConstraints();
        ranges = option.getRanges();
        multiselect = type == ParameterType.CHECKBOX;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getGlobal() {
        return global;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the coded value; the display text follows it until set on its own.
     */
    public void setValue(String value) {
        this.value = value;
        this.displayValue = value;
    }

    public void clearValue() {
        value = null;
        displayValue = null;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    /**
     * Text shown on the filter bubble; subclasses shorten long values.
     */
    public String getBubbleBarDisplayValue() {
        return getDisplayValue();
    }

    public String getBubbleBarLabel() {
        return label;
    }

    public ParameterType getType() {
        return type;
    }

    public ScopeType getScopeType() {
        return scopeType;
    }

    public String getUnit() {
        return unit;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isMultiselect() {
        return multiselect;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public List<String> getRanges() {
        return ranges;
    }

    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    /**
     * Copies the definition (not only the value) into the given field.
     */
    public void copyAllFieldTo(ApiParameterField copy) {
        copy.global = global;
        copy.type = type;
        copy.scopeType = scopeType;
        copy.unit = unit;
        copy.order = order;
        copy.multiselect = multiselect;
        copy.constraints = constraints;
        copy.ranges = ranges;
        copyTo(copy);
    }

    /**
     * Copies the value and the display text into the given field.
     */
    public void copyTo(ApiParameterField parameterField) {
        parameterField.value = value;
        parameterField.displayValue = displayValue;
    }

    /**
     * True when the other field holds the same kind of field with the same definition.
     */
    public boolean hasEqualsValues(ApiParameterField parameterField) {
        return parameterField != null && parameterField.getClass() == getClass()
                && java.util.Objects.equals(key, parameterField.key);
    }

    public ApiParameterField getCopy() {
        ApiParameterField copy = new ApiParameterField(key, label, icon, visible);
        copyAllFieldTo(copy);
        return copy;
    }
}
