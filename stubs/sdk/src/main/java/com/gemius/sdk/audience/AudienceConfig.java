// Stand-in for the Gemius audience SDK (not served): where audience hits would go.
package com.gemius.sdk.audience;

public final class AudienceConfig {
    private static final AudienceConfig SINGLETON = new AudienceConfig();

    private volatile String hitCollectorHost;

    public static AudienceConfig getSingleton() {
        return SINGLETON;
    }

    public void setHitCollectorHost(String host) {
        hitCollectorHost = host;
    }

    public String getHitCollectorHost() {
        return hitCollectorHost;
    }
}
