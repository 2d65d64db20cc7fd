package com.syletia.posting;

import com.syletia.olx.posting.domain.i2.ParameterDefinition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * One posting form field: the parameter definition it comes from (or the id, key and label of a
 * fixed form field), its coded value, the text shown for it and its validators.
 */
public class ParameterField implements Serializable {

    private static final long serialVersionUID = -2904717541265230321L;

    public static final String VALIDATOR_REQUIRED = "required";

    protected ParameterDefinition definition;
    protected String value;
    protected String displayValue;
    protected boolean visible = true;
    protected boolean global = true;
    protected boolean readOnly = false;
    protected Integer groupId;
    protected Map<String, String> validators = new HashMap<>();

    public ParameterField(ParameterDefinition definition) {
        this.definition = definition != null ? definition : new ParameterDefinition();
        if (this.definition.getValidators() != null) {
            validators = new HashMap<>(this.definition.getValidators());
        }
    }

    /**
     * A fixed form field: the key is also the post key and the URL key.
     */
    public ParameterField(String id, String key, String label, String value, boolean visible) {
        this(new ParameterDefinition());
        definition.setId(id);
        definition.setKey(key);
        definition.setPostKey(key);
        definition.setUrlKey(key);
        definition.setName(key);
        definition.setLabel(label);
        this.visible = visible;
        setValue(value);
    }

    public ParameterField(String id, String key, String label, String value) {
        this(id, key, label, value, true);
    }

    public ParameterField(String key, String label, String value) {
        this(key, key, label, value, true);
    }

    /**
     * The validator entry that makes a field required.
     */
    public static Pair<String, String> requiredValidator() {
        return new Pair<>(VALIDATOR_REQUIRED, "true");
    }

    public ParameterDefinition getDefinition() {
        return definition;
    }

    public String getId() {
        return definition.getId();
    }

    public String getKey() {
        return definition.getKey();
    }

    /**
     * The key the value is sent under: the post key when posting, else the URL key; the plain key
     * when that one is not set.
     */
    public String getKey(boolean isPostAd) {
        String key = isPostAd ? definition.getPostKey() : definition.getUrlKey();
        return key != null && !key.isEmpty() ? key : definition.getKey();
    }

    public String getKeyOrPostKey(boolean isPostAd) {
        return getKey(isPostAd);
    }

    public String getPostKey() {
        return definition.getPostKey();
    }

    public String getName() {
        return definition.getName();
    }

    public String getLabel() {
        return definition.getLabel();
    }

    public String getType() {
        return definition.getType();
    }

    public String getSuffix() {
        return definition.getSuffix();
    }

    public String getParentId() {
        return definition.getParentId();
    }

    public float getOrder() {
        return definition.getOrder();
    }

    public boolean isNumeric() {
        return definition.isNumeric();
    }

    public boolean isMultiselect() {
        return definition.isMultiselect();
    }

    public void setMultiselect(boolean multiselect) {
        definition.setMultiselect(multiselect);
    }

    public Integer getAddingGroupId() {
        return definition.getAddingGroupId();
    }

    public Integer getSearchGroupId() {
        return definition.getSearchGroupId();
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public Map<String, String> getValidators() {
        return validators;
    }

    public void setValidators(Map<String, String> validators) {
        this.validators = validators != null ? validators : new HashMap<>();
    }

    public boolean isRequired() {
        return "true".equals(validators.get(VALIDATOR_REQUIRED));
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the coded value; the display text is the value itself until set on its own.
     */
    public void setValue(String value) {
        this.value = value;
        this.displayValue = value;
    }

    /**
     * Takes a map of coded parts; a plain field keeps the single "value" entry (or the first one).
     */
    public void setValue(Map<String, String> valuesMap) {
        if (valuesMap == null || valuesMap.isEmpty()) {
            setValue((String) null);
        } else if (valuesMap.containsKey("value")) {
            setValue(valuesMap.get("value"));
        } else {
            setValue(valuesMap.values().iterator().next());
        }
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
}
