package com.syletia.laquesis.main;

/**
 * The update cycle an alarm belongs to: while the app is in the foreground or in the background.
 */
public enum AlarmType {
    FOREGROUND,
    BACKGROUND
}
