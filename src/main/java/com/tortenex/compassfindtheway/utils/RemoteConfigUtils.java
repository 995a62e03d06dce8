/*
 * Keeps one shared FirebaseRemoteConfig reference in a lazily created singleton. getConfig returns
 * null until some caller stores a config with setConfig.
 */
package com.tortenex.compassfindtheway.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigUtils {
    private static RemoteConfigUtils rConfigs=null;
    private FirebaseRemoteConfig config;
    public FirebaseRemoteConfig getConfig() {
        return config;
    }

    public void setConfig(FirebaseRemoteConfig config) {
        this.config = config;
    }

    public static RemoteConfigUtils getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (rConfigs == null) {
            rConfigs = new RemoteConfigUtils();
        }
        return rConfigs;
    }
}
