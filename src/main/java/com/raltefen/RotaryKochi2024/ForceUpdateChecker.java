/*
 * Decides from remote config whether the installed build is out of date, and hands the store URL
 * to a listener. Build it with with(), set a listener with onUpdateNeeded, then call check().
 * check reads only the currently active config values and fetches nothing, so it sees whatever the
 * last activation left, or else the defaults. All three conditions must hold before the listener
 * runs.
 */
package com.raltefen.RotaryKochi2024;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Calls back onUpdateNeeded when remote config requires an update and its latest version is above
 * the installed version code.
 */
public class ForceUpdateChecker {
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_LATEST_VERSION = "latest_app_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    private ForceUpdateChecker(Context context) {
        this.context = context;
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Example: a latest version of 2.0 casts to 2, and 2 > 1 fires when the version code is 1,
        // while a latest of 1 does not. The cast truncates, so 2.9 counts as 2. With no listener
        // set, nothing happens.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
                && (int) remoteConfig.getDouble(KEY_LATEST_VERSION) > getAppVersionCode()
                && onUpdateNeededListener != null) {
            onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
        }
    }

    private int getAppVersionCode() {
        try {
            // When the package lookup fails this returns -1, so any latest version of 0 or more
            // counts as newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
