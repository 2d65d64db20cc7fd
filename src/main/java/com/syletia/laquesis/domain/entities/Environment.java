/*
 * Enumerates four fixed constants, PROD, DEV, TEST and STAGING, with no extra data.
 */
package com.syletia.laquesis.domain.entities;

public enum Environment {

    PROD,
    DEV,
    TEST,
    STAGING;
}
