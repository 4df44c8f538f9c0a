package com.raltefen.RotaryKochi2024;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the remote config defaults and fetches the published values. MainActivity also calls
 * onCreate on a bare instance, so nothing here touches a Context.
 */
public class RICSApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, false);
        // The installed version code, so nothing is newer until the console says so.
        remoteConfigDefaults.put(ForceUpdateChecker.KEY_LATEST_VERSION, 1);
        remoteConfigDefaults.put(ForceUpdateChecker.KEY_UPDATE_URL,
                "https://play.google.com/store/apps/details?id=com.raltefen.RotaryKochi2024");

        firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
        firebaseRemoteConfig.fetchAndActivate();
    }
}
