/*
 * Reads the host app's package details: the constructor looks up the package name, PackageManager
 * and ApplicationInfo once, and the getters read from these cached values.
 */
package com.instabug.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class InstabugAppData {

    private Context context;
    private ApplicationInfo applicationInfo;
    private String packageName;
    private PackageManager pm;

    public InstabugAppData(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        pm = context.getPackageManager();

        try {
            // GET_META_DATA asks for the manifest metadata as well; on NameNotFoundException the
            // trace is printed and applicationInfo stays null.
            applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getAppName() {
        // Falls back to the fixed text when the constructor's lookup left applicationInfo null.
        return (String) ((applicationInfo != null) ? pm.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    public int getAppIcon() {
        return applicationInfo.icon;
    }

    public Intent getMainIntent() {
        return pm.getLaunchIntentForPackage(context.getPackageName());

    }
}
