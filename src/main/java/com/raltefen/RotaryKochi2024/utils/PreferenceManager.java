package com.raltefen.RotaryKochi2024.utils;

import android.content.Context;

/**
 * The saved login details, in one preferences file.
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "RICSPreference";

    /**
     * The saved value, or "" when the key is unset.
     */
    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Saves the value; null removes the key.
     */
    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
