/*
 * Reports whether the device has an active, connected network, using the older NetworkInfo API.
 */
package com.raltefen.RotaryKochi2024.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

    /**
     * True when the active network is connected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no network at all the active info is null, which gives false; the tests use that to
        // go offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
