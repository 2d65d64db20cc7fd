/*
 * Holds one A/B test assignment: a test name, the variation chosen for it, the channel it runs on
 * (Android unless given) and whether it has been executed. Every constructor lowercases and trims
 * name and variation, so later comparisons are case- and whitespace-insensitive. equals(Object)
 * matches name, variation and channel but ignores the executed state.
 */
package com.syletia.laquesis.domain.entities;

public class AbTest {

    private String  name;
    private String  variation;
    private Channel channel;
    private boolean executed;

    public AbTest(String name, String variation) {
        // A null name or variation throws NullPointerException here, because toLowerCase() is
        // called on it.
        this.name = name.toLowerCase().trim();
        this.variation = variation.toLowerCase().trim();
        channel = Channel.ANDROID;
        executed = false;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        // A non-AbTest argument throws ClassCastException and a null one throws
        // NullPointerException; the catch turns both into a false result.
        try {
            AbTest test = (AbTest) o;
            if (getName().equals(test.getName()) && getVariation().equals(test.getVariation()) && getChannel() == test.getChannel()) {
                flag = true;
            }
        } catch (Exception ignored) {
        }

        return flag;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getVariation() {
        // Normalises on every read, so a raw value stored by setVariation still compares
        // normalised, e.g. setVariation(" B ") then getVariation() returns "b".
        return variation.toLowerCase().trim();
    }

    public boolean isExecuted() {
        return executed;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setExecuted(boolean executed) {
        this.executed = executed;
    }

    public void setName(String name) {
        // Applies the same lowercase-and-trim as the constructors.
        this.name = name.toLowerCase().trim();
    }

    public void setVariation(String variation) {
        this.variation = variation;
    }

    /**
     * This overload ignores channel and compares name and getVariation(). Java picks it only when the
     * argument's static type is AbTest; collections call equals(Object).
     */
    public boolean equals(AbTest test) {
        return name.equals(test.name) && getVariation().equals(test.getVariation());
    }

    public AbTest(String name, String variation, Channel channel) {
        this.name = name.toLowerCase().trim();
        this.variation = variation.toLowerCase().trim();
        this.channel = channel;
        executed = false;
    }

    public AbTest(String name, String variation, boolean executed) {
        this.name = name.toLowerCase().trim();
        this.variation = variation.toLowerCase().trim();
        channel = Channel.ANDROID;
        this.executed = executed;
    }

    public AbTest(String name, String variation, Channel channel, boolean executed) {
        this.name = name.toLowerCase().trim();
        this.variation = variation.toLowerCase().trim();
        this.channel = channel;
        this.executed = executed;
    }
}
