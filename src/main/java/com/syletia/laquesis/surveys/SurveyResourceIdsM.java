/*
 * Holds one Android resource identifier as a compile-time int constant.
 */
package com.syletia.laquesis.surveys;

public final class SurveyResourceIdsM {
    // Android resource identifier
    public static final int resourceId = 2132017783;
}
