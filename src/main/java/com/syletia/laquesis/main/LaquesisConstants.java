package com.syletia.laquesis.main;

import com.syletia.laquesis.domain.entities.Environment;

public final class LaquesisConstants {

    /** Action of the dev panel activity, and of the local broadcasts it sends Laquesis. */
    public static final String DEV_PANEL_ACTION = "com.syletia.laquesis.DEVPANEL";
    /** Extra of those broadcasts: one of the BROAD_CAST_ messages below. */
    public static final String BROAD_CAST_MESSAGE = "laquesis_message";
    public static final String BROAD_CAST_UNREGISTER = "laquesis_unregister";
    public static final String BROAD_CAST_FLAG_UPDATE = "laquesis_flag_update";

    /** Header the app's requests carry with the tests this device is in. */
    public static final String LAQUESIS_HEADER = "laquesis";

    private static final String PROD_URL = "https://laquesis.mkt.example/";
    private static final String STAGING_URL = "https://laquesis.stg.mkt.example/";

    private LaquesisConstants() {
    }

    public static String baseUrl(Environment environment) {
        return environment == Environment.PROD ? PROD_URL : STAGING_URL;
    }
}
