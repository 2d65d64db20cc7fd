/*
 * Serializes lists of option entities to a JSON string with Gson and parses them back, so a whole
 * list can be held as one text value.
 */
package com.syletia.laquesis.data.local.mappers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syletia.laquesis.data.local.entities.OptionsLocalEntity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class OptionsTypeConverter {
    /**
     * One Gson instance is shared by both static methods.
     */
    private static Gson gson = new Gson();

    public static String listToString(List<OptionsLocalEntity> someObjects) {
        return gson.toJson(someObjects);
    }

    public static List<OptionsLocalEntity> stringToList(String value) {
        // A null string becomes an immutable empty list, so callers must copy it before adding
        // elements.
        if (value == null) {
            return Collections.emptyList();
        }
        // The TypeToken keeps the element type at runtime, so Gson builds option entities and not
        // generic maps.
        Type listType = new TypeToken<List<OptionsLocalEntity>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }
}
