/*
 * Reads the bundled survey.json asset into memory as UTF-8 text and maps it onto a SurveyData
 * object with Gson, going through the instrumentation wrapper.
 */
package com.syletia.laquesis.main;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.syletia.laquesis.domain.entities.SurveyData;

import java.io.IOException;
import java.io.InputStream;

@Instrumented
public class Utility {
    public static SurveyData loadSurveyFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("survey.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // Any I/O failure while opening or reading the asset yields null, so callers must
            // handle a missing survey.
            return null;
        }
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, json, SurveyData.class);
    }
}
