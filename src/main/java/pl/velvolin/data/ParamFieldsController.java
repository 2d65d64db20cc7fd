package pl.velvolin.data;

import android.content.Context;

import com.sirmamobile.prodavalnik.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.velvolin.data.fields.openapi.ApiParameterField;
import pl.velvolin.data.fields.openapi.CategoryApiParameterField;
import pl.velvolin.data.fields.openapi.ValueApiParameterField;
import pl.velvolin.data.openapi.parameters.Distance;
import pl.velvolin.data.openapi.parameters.ValueModel;

import org.koin.java.KoinJavaComponent;

/**
 * The search fields of one screen (home feed, favourites...), keyed by parameter key. The global
 * fields (query, category, location, distance, sort) are always present; category fields come and
 * go with the chosen category.
 */
public class ParamFieldsController {

    public static final String KEY_QUERY = "query";
    public static final String KEY_CATEGORY = "category_id";
    public static final String KEY_REGION = "region_id";
    public static final String KEY_CITY = "city_id";
    public static final String KEY_DISTRICT = "district_id";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_SORT = "sort_by";

    private final Context context;
    private LinkedHashMap<String, ApiParameterField> fields = new LinkedHashMap<>();

    public ParamFieldsController(Context context) {
        this.context = context;
        setSearchFields(createDefaultFields());
    }

    private LinkedHashMap<String, ApiParameterField> createDefaultFields() {
        LinkedHashMap<String, ApiParameterField> defaults = new LinkedHashMap<>();
        defaults.put(KEY_QUERY, new ApiParameterField(KEY_QUERY, ""));
        CategoryApiParameterField category = new CategoryApiParameterField(KEY_CATEGORY, "");
        category.setValue("0");
        defaults.put(KEY_CATEGORY, category);
        defaults.put(KEY_REGION, new ApiParameterField(KEY_REGION, ""));
        defaults.put(KEY_CITY, new ApiParameterField(KEY_CITY, ""));
        defaults.put(KEY_DISTRICT, new ApiParameterField(KEY_DISTRICT, ""));
        ValueApiParameterField distance = new ValueApiParameterField(KEY_DISTANCE, "");
        distance.setAllowedValues(servedDistances());
        defaults.put(KEY_DISTANCE, distance);
        defaults.put(KEY_SORT, new ValueApiParameterField(KEY_SORT, ""));
        return defaults;
    }

    /** The served search distances, in km. */
    private List<ValueModel> servedDistances() {
        List<ValueModel> distances = new ArrayList<>();
        for (Distance d : KoinJavaComponent.<ParametersController>get(ParametersController.class).getDistances()) {
            distances.add(new ValueModel(d.getValue() + " " + context.getString(R.string.km), String.valueOf(d.getValue())));
        }
        return distances;
    }

    public Context getContext() {
        return context;
    }

    public LinkedHashMap<String, ApiParameterField> getFields() {
        return fields;
    }

    /**
     * Replaces all fields; the global fields missing from the given map are added back empty.
     */
    public void setSearchFields(Map<String, ApiParameterField> searchFields) {
        LinkedHashMap<String, ApiParameterField> newFields = new LinkedHashMap<>(searchFields);
        for (Map.Entry<String, ApiParameterField> entry : createDefaultFields().entrySet()) {
            if (!newFields.containsKey(entry.getKey())) {
                newFields.put(entry.getKey(), entry.getValue());
            }
        }
        fields = newFields;
    }

    public ApiParameterField get(String key) {
        return fields.get(key);
    }

    public void setField(ApiParameterField field) {
        fields.put(field.getKey(), field);
    }

    public void removeField(String key) {
        fields.remove(key);
    }

    /**
     * The category field; a missing or foreign field is replaced by an empty one.
     */
    public CategoryApiParameterField getCategory() {
        ApiParameterField field = fields.get(KEY_CATEGORY);
        if (field instanceof CategoryApiParameterField) {
            return (CategoryApiParameterField) field;
        }
        CategoryApiParameterField category = new CategoryApiParameterField(KEY_CATEGORY, "");
        if (field != null) {
            field.copyTo(category);
        }
        fields.put(KEY_CATEGORY, category);
        return category;
    }

    public ApiParameterField getQuery() {
        return getOrCreate(KEY_QUERY);
    }

    public ApiParameterField getRegion() {
        return getOrCreate(KEY_REGION);
    }

    public ApiParameterField getCity() {
        return getOrCreate(KEY_CITY);
    }

    public ApiParameterField getDistrict() {
        return getOrCreate(KEY_DISTRICT);
    }

    /**
     * The distance field; it offers the served search distances once they are loaded (a controller
     * made before they were has none).
     */
    public ApiParameterField getDistance() {
        ApiParameterField distance = fields.get(KEY_DISTANCE);
        if (distance instanceof ValueApiParameterField && ((ValueApiParameterField) distance).getAllowedValues().isEmpty()) {
            ((ValueApiParameterField) distance).setAllowedValues(servedDistances());
        }
        return distance;
    }

    public ApiParameterField getSort() {
        return fields.get(KEY_SORT);
    }

    public void setSort(ApiParameterField sort) {
        if (sort == null) {
            fields.remove(KEY_SORT);
        } else {
            fields.put(KEY_SORT, sort);
        }
    }

    private ApiParameterField getOrCreate(String key) {
        ApiParameterField field = fields.get(key);
        if (field == null) {
            field = new ApiParameterField(key, "");
            fields.put(key, field);
        }
        return field;
    }

    /**
     * Number of category filters with a value (query, category, location, distance and sort are
     * not counted).
     */
    public int getFiltersCount() {
        int count = 0;
        for (ApiParameterField field : fields.values()) {
            if (!field.getGlobal() && field.getVisible() && !field.isEmpty()) {
                count++;
            }
        }
        return count;
    }
}
