package com.fenrolix.nandanocnicv2;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /**
     * Set when the books screen must open UpgradeActivity once by itself.
     */
    public static boolean showVersions = false;
    /**
     * Set when book 6 is entered, so NIC to NANDA shows the NANDA alert.
     */
    public static boolean nandaAlert = false;

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
