/*
 * Represents a named on/off switch for one channel, along with its creation time in milliseconds.
 * Every constructor lowercases and trims the name. Constructors without a time use the current
 * clock, those without a channel use Android, and those without a state start enabled.
 * equals(Object) compares name, channel and enabled state but not creation time.
 */
package com.syletia.laquesis.domain.entities;

public class Flag {

    private String  name;

    private Channel channel;

    private long    createdAt;

    /**
     * Every constructor assigns enabled explicitly, so this initial value is always overwritten.
     */
    private boolean enabled = true;

    public Flag(String name, Channel channel, long createdAt, boolean enabled) {
        this.name = name.toLowerCase().trim();
        this.channel = channel;
        this.createdAt = createdAt;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {

        boolean flag = false;
        // A non-Flag argument throws ClassCastException and null throws NullPointerException; both
        // are caught, so the result is false.
        try {
            Flag type = (Flag) o;
            // Creation time is left out, so two flags made at different moments with the same
            // name, channel and state are equal.
            if (getName().equals(type.name) && getChannel() == type.getChannel() && isEnabled() == type.isEnabled()) {
                flag = true;
            }
        } catch (Exception ignored) {
        }

        return flag;
    }

    public Channel getChannel() {
        return channel;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        // Stores the name unchanged, without the lowercase-and-trim that the constructors apply.
        this.name = name;
    }

    public Flag(String name, Channel channel, long createdAt) {
        this.name = name.toLowerCase().trim();
        this.channel = channel;
        this.createdAt = createdAt;
        enabled = true;
    }

    public Flag(String name, Channel channel, boolean enabled) {
        this.name = name.toLowerCase().trim();
        this.channel = channel;
        createdAt = System.currentTimeMillis();
        this.enabled = enabled;
    }

    public Flag(String name, Channel channel) {
        this.name = name.toLowerCase().trim();
        this.channel = channel;
        createdAt = System.currentTimeMillis();
        enabled = true;
    }

    public Flag(String name) {
        this.name = name.toLowerCase().trim();
        this.channel = Channel.ANDROID;
        createdAt = System.currentTimeMillis();
        enabled = true;
    }

    public Flag(String name, boolean enabled) {
        this.name = name.toLowerCase().trim();
        this.channel = Channel.ANDROID;
        createdAt = System.currentTimeMillis();
        this.enabled = enabled;
    }
}
