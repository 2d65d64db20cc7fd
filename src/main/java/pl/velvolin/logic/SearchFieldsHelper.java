/*
 * Builds and fills search parameter fields from the parameter models that ParametersController
 * holds, then hands them to the current controller of ParametersControllerProvider. On the main
 * path, applyObservedSearch clears the old values and sets the category. It then adds that
 * category's fields and copies matching criteria onto them. Unless an "observed" key is present,
 * it rebuilds range and price fields from the raw criteria. It then applies region and city and
 * writes the map back. The smaller public methods change the current controller's category, query
 * or single values directly.
 */
package pl.velvolin.logic;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.text.StringsKt;

import org.koin.java.KoinJavaComponent;

import pl.velvolin.data.ParametersController;
import pl.velvolin.data.SuggestionCategoryData;
import pl.velvolin.data.category.SimpleCategory;
import pl.velvolin.data.category.cmt.model.Category;
import pl.velvolin.data.fields.openapi.ApiParameterField;
import pl.velvolin.data.fields.openapi.CategoryApiParameterField;
import pl.velvolin.data.fields.openapi.CurrencyApiParameterField;
import pl.velvolin.data.fields.openapi.PriceRangeApiParameterField;
import pl.velvolin.data.fields.openapi.PriceValueApiParameterField;
import pl.velvolin.data.fields.openapi.RangeApiParameterField;
import pl.velvolin.data.fields.openapi.ValueApiParameterField;
import pl.velvolin.data.observed.ExternalParameterProvider;
import pl.velvolin.data.openapi.parameters.Option;
import pl.velvolin.data.openapi.parameters.ParameterModel;
import pl.velvolin.data.openapi.parameters.enums.ScopeType;
import pl.velvolin.data.parameters.DisplayValues;
import pl.velvolin.helpers.l.ParametersControllerProvider;

public final class SearchFieldsHelper {

    /**
     * Supplies the current controller that the public setters read and write.
     */
    private static final Lazy<ParametersControllerProvider> parameterHelperLazy = koinLazy(ParametersControllerProvider.class);

    /**
     * Source of the parameter model map read by buildFields, buildFieldsFromParams and
     * findFieldForParam.
     */
    private static final Lazy<ParametersController> parametersControllerLazy = koinLazy(ParametersController.class);

    /** The running Koin context's instance, looked up on each read (the context starts with the application). */
    private static <T> Lazy<T> koinLazy(Class<T> type) {
        return new Lazy<T>() {
            @Override
            public T getValue() {
                return KoinJavaComponent.get(type);
            }

            @Override
            public boolean isInitialized() {
                // Reports true even before any read, since no value is ever cached.
                return true;
            }
        };
    }

    /**
     * Resolves the category whose parameters apply, then puts each of its fields, made visible,
     * into the map by key. An existing key is overwritten but keeps its place in the
     * LinkedHashMap, and new keys go to the end. Returns the resolved category for later option
     * lookups.
     */
    private static String populateFieldsForCategory(LinkedHashMap<String, ApiParameterField> fields, String category) {
        String applyCategory = Categories.INSTANCE.resolveParametersCategory(category);
        List<ApiParameterField> apiFields = getFieldsForCategory(applyCategory);

        for (ApiParameterField field : apiFields) {
            field.setVisible(true);
            fields.put(field.getKey(), field);
        }

        return applyCategory;
    }

    /**
     * Only paidads_id_index, as a range field, and last_seen_id, as a value field, are added, both
     * non-global with the given value; any other key is dropped silently.
     */
    private static void addSpecialParameter(Map<String, ApiParameterField> fields, String key, String value) {
        if ("paidads_id_index".equals(key)) {
            RangeApiParameterField paramField = new RangeApiParameterField(key, "");
            paramField.setGlobal(false);
            paramField.setValue(value);
            fields.put(key, paramField);
        } else if ("last_seen_id".equals(key)) {
            ApiParameterField paramField = new ValueApiParameterField(key, "");
            paramField.setGlobal(false);
            paramField.setValue(value);
            fields.put(key, paramField);
        }
    }

    /**
     * Copies each criterion onto the field with the same key, except category_id, which
     * setCategoryValue has already handled. Region and city come from the external provider only
     * when the criteria carry no "observed" key.
     */
    private static void applyObservedValues(Map<String, ApiParameterField> apiFields, ExternalParameterProvider externalCriteria, Map<String, String> criteria) {
        boolean isbserved = criteria.containsKey("observed");
        for (ApiParameterField field : apiFields.values()) {
            if (criteria.containsKey(field.getKey()) && !"category_id".equals(field.getKey())) {
                field.setValue(criteria.get(field.getKey()));
            }
            if (!isbserved) {
                applyLocation(externalCriteria, field);
            }
        }
    }

    /**
     * Removes the first field keyed filter_enum_price, if any. buildFieldsFromParams calls this
     * once a filter_float_price range was built, so the numeric range wins over the enum price.
     */
    private static void removeFloatPriceField(List<ApiParameterField> fields) {


        ApiParameterField foundPriceField = null;

        for (ApiParameterField field : fields) {
            if ("filter_enum_price".equals(field.getKey())) {
                foundPriceField = field;
                break;
            }

        }

        if (foundPriceField != null) {
            fields.remove(foundPriceField);
        }


    }

    /**
     * Resets every value so nothing from the previous search survives for keys the new criteria
     * leave out.
     */
    private static void clearFieldValues(Map<String, ApiParameterField> apiFields) {
        for (ApiParameterField apiParameterField : apiFields.values()) {
            apiParameterField.clearValue();
        }
    }

    /**
     * Cuts the key at the first ":from", or failing that the first ":to", wherever it sits:
     * "price:from" and "price:to" both give "price", and a key with neither comes back unchanged.
     */
    public static String stripRangeSuffix(String fieldKey) {
        if (fieldKey.contains(":from")) {
            return fieldKey.substring(0, fieldKey.indexOf(":from"));
        } else if (fieldKey.contains(":to")) {
            return fieldKey.substring(0, fieldKey.indexOf(":to"));
        }
        return fieldKey;
    }

    /**
     * Returns the first non-null field that createField builds from the models stored under
     * categoryId. The result is null when the model map is null or empty, has no such entry, or no
     * model yields a field.
     */
    public static ApiParameterField findFieldForParam(String param, String categoryId) {
        Map<String, List<ParameterModel>> paramModel = parametersControllerLazy.getValue().getParams();
        if (paramModel != null && !paramModel.isEmpty()) {
            List<ParameterModel> params = paramModel.get(categoryId);
            if (params != null) {
                for (ParameterModel parameter : params) {
                    ApiParameterField field = createField(categoryId, parameter, param);
                    if (field != null) {
                        return field;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keys the field by param and takes the model's option for categoryId. Without an option, or
     * for a view type other than price, value or range, the result is null. A price model with a
     * non-empty value list becomes a PriceValue field, otherwise a PriceRange field, and every
     * field built here is non-global.
     */
    private static ApiParameterField createField(String param, ParameterModel parameter, String categoryId) {
        Option option = parameter.getOptionForCategory(categoryId);
        if (option != null) {
            switch (parameter.getType().getViewType()) {
                case VIEW_TYPE_PRICE:
                    ApiParameterField parameterField;
                    if (!parameter.getValues().isEmpty()) {
                        parameterField = new PriceValueApiParameterField(param, parameter, option);
                    } else {
                        parameterField = new PriceRangeApiParameterField(param, parameter, option);
                    }
                    parameterField.setGlobal(false);
                    return parameterField;
                case VIEW_TYPE_VALUE:
                    parameterField = new ValueApiParameterField(param, parameter, option);
                    parameterField.setGlobal(false);
                    return parameterField;
                case VIEW_TYPE_RANGE:
                    parameterField = new RangeApiParameterField(param, parameter, option);
                    parameterField.setGlobal(false);
                    return parameterField;
            }
        }
        return null;
    }

    /**
     * For each parameter key, keeps only the first model that yields a field within the requested
     * scope. The list therefore has at most one field per key, in the map's iteration order, and a
     * null or empty map gives an empty list.
     */
    private static ArrayList<ApiParameterField> buildFields(String categoryId, Map<String, List<ParameterModel>> params, String scopeType) {
        ArrayList<ApiParameterField> fields = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, List<ParameterModel>> entry : params.entrySet()) {
                String param = entry.getKey();
                for (ParameterModel parameter : entry.getValue()) {
                    ApiParameterField field = createField(param, parameter, categoryId);
                    if (field != null && matchesScope(field.getScopeType(), scopeType)) {
                        fields.add(field);
                        break;
                    }
                }
            }
        }
        return fields;
    }

    /**
     * Turns raw criteria into fields. A ":from" and ":to" pair sharing a base key becomes one
     * range field: the first entry creates it and records it in rangeMap, and the second only sets
     * its bound. Entries with no model, or no option for the category, produce nothing.
     */
    private static ArrayList<ApiParameterField> buildFieldsFromParams(String categoryId, Map<String, String> params) {
        ArrayList<ApiParameterField> fields = new ArrayList<>();
        Map<String, RangeApiParameterField> rangeMap = new HashMap<>();
        Map<String, List<ParameterModel>> paramModel = parametersControllerLazy.getValue().getParams();
        for (Map.Entry<String, String> paramEntry : params.entrySet()) {
            String paramName = paramEntry.getKey();
            String paramValue = paramEntry.getValue();
            String normalizedKey = stripRangeSuffix(normalizeKey(paramName, paramValue));
            ApiParameterField field = null;
            if (rangeMap.containsKey(normalizedKey)) {
                RangeApiParameterField rangeField = rangeMap.get(normalizedKey);
                if (rangeField != null) {
                    rangeField.setValue(paramName, paramValue);
                }
                continue;
            }
            List<ParameterModel> parameters = paramModel.get(normalizedKey);
            if (parameters != null && !parameters.isEmpty()) {
                for (ParameterModel parameter : parameters) {
                    ApiParameterField created = createField(normalizedKey, parameter, categoryId);
                    if (created != null) {
                        field = created;
                        break;
                    }
                }
            }
            if (field != null) {
                if (field instanceof RangeApiParameterField) {
                    RangeApiParameterField rangeField = (RangeApiParameterField) field;
                    rangeField.setValue(paramName, paramValue);
                    rangeMap.put(normalizedKey, rangeField);
                } else {
                    field.setValue(paramValue);
                }
                fields.add(field);
            }
        }
        // Example: {filter_float_price:from="abc", filter_float_price:to="500"} first yields a
        // filter_enum_price field via normalizeKey, then a filter_float_price range, and this
        // check then drops the enum field. It runs after the loop, so map order does not matter.
        if (rangeMap.containsKey("filter_float_price")) {
            removeFloatPriceField(fields);
        }
        return fields;
    }

    public static ArrayList<ApiParameterField> getFieldsForCategory(String category) {
        return getFieldsForCategoryAndScope(category, null);
    }

    public static ArrayList<ApiParameterField> getFieldsForCategoryAndScope(String category, String scope) {
        ParametersController parametersController =  parametersControllerLazy.getValue();
        Map<String, List<ParameterModel>> paramModel = parametersController.getParams();
        return SearchFieldsHelper.buildFields(category, paramModel, scope);
    }

    /**
     * Passes when the field has no scope, when no scope was requested (null or empty), or when the
     * requested string equals the constant's name ignoring case.
     */
    private static boolean matchesScope(ScopeType scopeType, String scope) {
        return scopeType == null || TextUtils.isEmpty(scope) || scopeType.name().equalsIgnoreCase(scope);
    }

    /**
     * Only a non-numeric lower bound of filter_float_price is remapped. "filter_float_price:from"
     * with "abc" becomes filter_enum_price, with "100" it stays, and ":to" keys are never changed.
     */
    private static String normalizeKey(String paramName, String paramValue) {
        if ("filter_float_price:from".equals(paramName) && !DisplayValues.isNumeric(paramValue)) {
            return "filter_enum_price";
        }
        return paramName;
    }

    /**
     * The value is always set, even to null. The display name, and for a CategoryApiParameterField
     * the parent chain, are filled only when the category was found and the value is non-null.
     */
    private static void setCategoryValue(ApiParameterField field, String value, Category category) {
        field.setValue(value);
        if (category != null && value != null) {
            field.setDisplayValue(category.getName());
            if (field instanceof CategoryApiParameterField) {
                List<Pair<String, String>> parentsList = Categories.INSTANCE.getParentsList(value, category.getName());
                ((CategoryApiParameterField) field).setParentsList(parentsList);
            }
        }
    }

    /**
     * Each step relies on the one before: values are cleared before anything is written, and the
     * category resolved by populateFieldsForCategory, not the raw one, drives option lookup in the
     * rebuild.
     */
    public static void applyObservedSearch(Context context, ExternalParameterProvider externalParameterProvider) {
        Map<String, String> observedForm = externalParameterProvider.getObservedSearchParameters();
        if (observedForm == null) {
            // A category or place link without a query or filters carries no parameters.
            observedForm = new HashMap<>();
        }
        LinkedHashMap<String, ApiParameterField> apiFields = ParameterHelper.INSTANCE.getSearchFields(context);
        SearchFieldsHelper.clearFieldValues(apiFields);
        ApiParameterField categoryField = apiFields.get("category_id");
        Category category = Categories.INSTANCE.findCategory(context, externalParameterProvider.getCategory());
        if (categoryField != null) {
            setCategoryValue(categoryField, externalParameterProvider.getCategory(), category);
        }
        String applyCategory = SearchFieldsHelper.populateFieldsForCategory(apiFields, externalParameterProvider.getCategory());
        // Keys with a field, other than category_id, get their values here; the rest, category_id
        // included, go to addSpecialParameter.
        SearchFieldsHelper.applyUserParams(apiFields, observedForm);
        boolean observed = observedForm.containsKey("observed");
        if (!observed) {
            List<ApiParameterField> fields = SearchFieldsHelper.buildFieldsFromParams(applyCategory, observedForm);
            for (ApiParameterField field : fields) {
                // Only keys already in the map are replaced, so a rebuilt field never adds a new
                // key, but it does supersede the value applyUserParams set for that key.
                if (apiFields.containsKey(field.getKey())) {
                    apiFields.put(field.getKey(), field);
                }
            }
        }
        // Runs after the replacement, so values and location land on the field objects that stay
        // in the map.
        SearchFieldsHelper.applyObservedValues(apiFields, externalParameterProvider, observedForm);
        String cityName = externalParameterProvider.getLocationLabel();
        if (cityName != null) {
            ApiParameterField cityField = apiFields.get("city_id");
            if (cityField != null) {
                cityField.setDisplayValue(cityName);
            }
        }
        if (observed) {
            // The marker field carries the value "1" and replaces any field under that key.
            apiFields.put("observed", SearchFieldsHelper.createObservedField());
        }
        parameterHelperLazy.getValue().getCurrentController().setSearchFields(apiFields);
    }

    /**
     * The given name is only provisional. When the id resolves to a real category, its name and
     * parent chain replace that name; otherwise the previous parent list stays. setField then
     * writes the field back to the controller.
     */
    public static void setCategory(Context context, String categoryId, String categoryName) {
        CategoryApiParameterField category = parameterHelperLazy.getValue().getCurrentController().getCategory();
        category.setValue(categoryId);
        category.setDisplayValue(categoryName);
        Category realCategory = Categories.INSTANCE.getCategory(context, category.getValue());
        if (realCategory != null) {
            category.setDisplayValue(realCategory.getName());
            List<Pair<String, String>> parentsList = Categories.INSTANCE.getParentsList(category.getValue(), category.getDisplayValue());
            category.setParentsList(parentsList);
        }
        parameterHelperLazy.getValue().getCurrentController().setField(category);
    }

    /**
     * Changes the controller's category field in place through applyCategory, without a setField
     * call.
     */
    public static void setCategoryFromSimple(SimpleCategory category, List<SimpleCategory> parents) {
        SearchFieldsHelper.applyCategory(parameterHelperLazy.getValue().getCurrentController().getCategory(), category, parents);
    }

    /**
     * Parents become (id, name) pairs in the given order. A null list yields an empty one, so the
     * old parent chain is always replaced.
     */
    public static void applyCategory(CategoryApiParameterField categoryApiParameterField, SimpleCategory category, List<SimpleCategory> parents) {
        categoryApiParameterField.setValue(category.getId());
        categoryApiParameterField.setDisplayValue(category.getName());
        List<Pair<String, String>> parentsList = new ArrayList<>();
        if (parents != null) {
            for (SimpleCategory parent : parents) {
                parentsList.add(new Pair<>(parent.getId(), parent.getName()));
            }
        }
        categoryApiParameterField.setParentsList(parentsList);
    }

    public static void setCategoryFromSuggestion(Context context, SuggestionCategoryData category) {
        SearchFieldsHelper.setCategory(context, category.getId(), category.getLabel());
    }

    /**
     * A category_id entry always takes the else branch and is dropped, since it is not one of the
     * two special keys. A matching CurrencyApiParameterField is also flagged as set by the user.
     */
    private static void applyUserParams(Map<String, ApiParameterField> fields, Map<String, String> criteria) {
        for (Map.Entry<String, String> criteriaEntry : criteria.entrySet()) {
            String key = criteriaEntry.getKey();
            if (fields.containsKey(key) && !SearchFieldsHelper.isCategoryEntry(criteriaEntry)) {
                ApiParameterField alreadyFound = fields.get(key);
                if (alreadyFound != null) {
                    alreadyFound.setValue(criteriaEntry.getValue());
                }
                if (alreadyFound instanceof CurrencyApiParameterField) {
                    ((CurrencyApiParameterField) alreadyFound).setSetByUser(true);
                }
            } else {
                SearchFieldsHelper.addSpecialParameter(fields, criteriaEntry.getKey(), criteriaEntry.getValue());
            }
        }
    }

    private static boolean isCategoryEntry(Map.Entry<String, String> entry) {
        return "category_id".equals(entry.getKey());
    }

    private static ApiParameterField createObservedField() {
        ApiParameterField apiParameterField = new ApiParameterField("observed", "", null, false);
        apiParameterField.setGlobal(false);
        apiParameterField.setValue("1");
        return apiParameterField;
    }

    /**
     * Only region_id and city_id take a provider value. A null, blank or "0" value leaves the
     * field as it was; for example, a region of "0" changes nothing.
     */
    private static void applyLocation(ExternalParameterProvider externalCriteria, ApiParameterField field) {
        if ("region_id".equals(field.getKey())) {
            String region = externalCriteria.getRegion();
            if (region != null && !StringsKt.isBlank(region) && !"0".equals(region)) {
                field.setValue(region);
            }
        } else if ("city_id".equals(field.getKey())) {
            String city = externalCriteria.getCity();
            if (city != null && !StringsKt.isBlank(city) && !"0".equals(city)) {
                field.setValue(city);
            }
        }
    }

    /**
     * Keys with no field in the current controller are skipped. A category value goes through
     * setCategory with the id doubling as the provisional name, so a known category still gets its
     * real name and parents.
     */
    public static void applyParameters(Context context, Map<String, String> parameters) {
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            ApiParameterField field = parameterHelperLazy.getValue().getCurrentController().get(entry.getKey());
            if (field != null) {
                if (field instanceof CategoryApiParameterField) {
                    SearchFieldsHelper.setCategory(context, entry.getValue(), entry.getValue());
                } else {
                    field.setValue(entry.getValue());
                }
            }
        }
    }

    /**
     * The same text becomes both the value and the display value.
     */
    public static void setQuery(String query) {
        ApiParameterField queryField = parameterHelperLazy.getValue().getCurrentController().getQuery();
        queryField.setValue(query);
        queryField.setDisplayValue(query);
    }
}
