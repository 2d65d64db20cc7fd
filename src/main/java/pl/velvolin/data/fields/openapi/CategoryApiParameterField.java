package pl.velvolin.data.fields.openapi;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The category of a search. Besides the chosen category id (value) and name (display value) it
 * keeps the chain of parent categories as (id, name) pairs, root first.
 */
public class CategoryApiParameterField extends ApiParameterField {

    private static final long serialVersionUID = -4021371953395870193L;

    private List<Pair<String, String>> parentsList = new ArrayList<>();

    public CategoryApiParameterField(String key, String label) {
        super(key, label);
    }

    public CategoryApiParameterField(String key, String label, String icon, boolean visible) {
        super(key, label, icon, visible);
    }

    public List<Pair<String, String>> getParentsList() {
        return parentsList;
    }

    public void setParentsList(List<Pair<String, String>> parentsList) {
        this.parentsList = parentsList != null ? parentsList : new ArrayList<>();
    }

    public void clearParentCategories() {
        parentsList = new ArrayList<>();
    }

    /**
     * Id of the closest parent, or null for a top category.
     */
    public String getParentCategoryId() {
        return parentsList.isEmpty() ? null : parentsList.get(parentsList.size() - 1).getFirst();
    }

    public String getParentCategoryName() {
        return parentsList.isEmpty() ? null : parentsList.get(parentsList.size() - 1).getSecond();
    }

    @Override
    public void clearValue() {
        super.clearValue();
        parentsList = new ArrayList<>();
    }

    @Override
    public void copyTo(ApiParameterField parameterField) {
        super.copyTo(parameterField);
        if (parameterField instanceof CategoryApiParameterField) {
            ((CategoryApiParameterField) parameterField).parentsList = new ArrayList<>(parentsList);
        }
    }

    @Override
    public ApiParameterField getCopy() {
        CategoryApiParameterField copy = new CategoryApiParameterField(key, label, icon, visible);
        copyAllFieldTo(copy);
        return copy;
    }
}
