/*
 * Static Android helpers that other SDK classes call with a Context or activity. isInstall decides
 * both whether debug logging is on and which package startIntent targets.
 */
package com.cs.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utils {

    public static boolean isInstall(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means the package is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the uri with ACTION_VIEW, through the given package when it is installed.
     */
    public static void startIntent(Activity activity, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When the package is missing, the intent stays implicit and the system picks any app that
        // handles the URI.
        if (isInstall(activity, packageName)) {
            intent.setPackage(packageName);
        }
        activity.startActivity(intent);
    }

    public static void showTipsDialog(final String content) {
        // Posted to the UI thread because dialogs must be built there; the activity is read when
        // the runnable runs, not when the call is made.
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(GlobalHelper.getmCurrentActivity())
                        .setMessage(content)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * The app's string resource of that name, or defaultValue when it has none.
     */
    public static String getString(Context context, String name, String defaultValue) {
        // getIdentifier returns 0 when the app's package has no string resource of that name.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return defaultValue;
        }
        return context.getString(id);
    }
}
