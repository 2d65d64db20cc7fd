package com.syletia.laquesis.main;

import android.text.TextUtils;

import com.syletia.laquesis.domain.entities.AbTest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the app's servers which tests this device is in: every request gets the laquesis header,
 * "name@variation" of each active test, comma separated, once Laquesis is set up.
 */
public class LaquesisInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (Laquesis.instance != null) {
            List<String> tests = new ArrayList<>();
            for (AbTest test : Laquesis.getActiveTestList()) {
                tests.add(test.getName() + "@" + test.getVariation());
            }
            if (!tests.isEmpty()) {
                request = request.newBuilder()
                        .header(LaquesisConstants.LAQUESIS_HEADER, TextUtils.join(",", tests))
                        .build();
            }
        }
        return chain.proceed(request);
    }
}
