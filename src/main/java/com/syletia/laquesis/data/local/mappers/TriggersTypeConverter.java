/*
 * Serializes lists of trigger entities, including their nested condition groups, to a JSON string
 * with Gson and parses them back.
 */
package com.syletia.laquesis.data.local.mappers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syletia.laquesis.data.local.entities.TriggersLocalEntity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class TriggersTypeConverter {
    /**
     * One Gson instance is shared by both static methods.
     */
    private static Gson gson = new Gson();

    public static String listToString(List<TriggersLocalEntity> triggersLocalEntityList) {
        return gson.toJson(triggersLocalEntityList);
    }

    public static List<TriggersLocalEntity> stringToList(String value) {
        // A null string becomes an immutable empty list, so callers must copy it before adding
        // elements.
        if (value == null) {
            return Collections.emptyList();
        }
        // The TypeToken keeps the element type at runtime, so Gson builds trigger entities and
        // their nested conditions.
        Type listType = new TypeToken<List<TriggersLocalEntity>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }
}
