package com.syletia.laquesis.domain.entities;

/**
 * Platform a test or flag is defined for; the server names it in lower case.
 */
public enum Channel {
    ANDROID("android"),
    IOS("ios"),
    WEB("web");

    private final String value;

    Channel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static Channel fromValue(String value) {
        for (Channel channel : values()) {
            if (channel.value.equalsIgnoreCase(value)) return channel;
        }
        return ANDROID;
    }
}
