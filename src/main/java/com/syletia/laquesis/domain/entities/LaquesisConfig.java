package com.syletia.laquesis.domain.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings the app gives Laquesis at init: its key, project and version, the environment, and the
 * debug switches (forced first update, logging, flag overrides set from the dev panel).
 */
public class LaquesisConfig {

    private String key;
    private String project;
    private String appVersion;
    private Environment environment = Environment.PROD;
    private Channel channel = Channel.ANDROID;
    private boolean debugForceUpdate;
    private boolean log;
    private List<Flag> debugFlagList = new ArrayList<>();

    public LaquesisConfig(String key, String project, String appVersion) {
        this.key = key;
        this.project = project;
        this.appVersion = appVersion;
    }

    /**
     * Takes over the other config's settings; used when init runs again.
     */
    public void apply(LaquesisConfig other) {
        key = other.key;
        project = other.project;
        appVersion = other.appVersion;
        environment = other.environment;
        channel = other.channel;
        debugForceUpdate = other.debugForceUpdate;
        log = other.log;
        debugFlagList = new ArrayList<>(other.debugFlagList);
    }

    public boolean shouldLog() {
        return log;
    }

    public boolean shouldForceUpdate() {
        return debugForceUpdate;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Channel getChannel() {
        return channel;
    }

    public boolean getDebugForceUpdate() {
        return debugForceUpdate;
    }

    public void setDebugForceUpdate(boolean debugForceUpdate) {
        this.debugForceUpdate = debugForceUpdate;
    }

    public boolean getLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public List<Flag> getDebugFlagList() {
        return debugFlagList;
    }

}
