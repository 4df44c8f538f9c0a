/*
 * Checks by package name whether either of two chat apps is installed, and shows short toasts.
 */
package com.raltefen.RotaryKochi2024.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class Utils {

    /**
     * True when WhatsApp is installed.
     */
    public static boolean appInstalledOrNot(Context context) {
        return isInstalled(context, "com.whatsapp");
    }

    /**
     * True when WhatsApp Business is installed.
     */
    public static boolean whatsBusinessAppInstalledOrNot(Context context) {
        return isInstalled(context, "com.whatsapp.w4b");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * exception maps to false. Flags 0 ask for no extra details.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showToastWithTitleAndContext(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
