// Stand-in for the Gemius audience SDK (not served): global settings of the (never sending) SDK.
package com.gemius.sdk;

public final class Config {
    private static volatile String appName;
    private static volatile String appVersion;
    private static volatile boolean loggingEnabled;

    private Config() {
    }

    public static void setAppInfo(String name, String version) {
        appName = name;
        appVersion = version;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }
}
