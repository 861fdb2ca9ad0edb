// Stand-in part of the Xiaomi ad SDK: plays a full-screen ad (interstitial or reward video) as a dialog over the
// activity, and reports what the player picks.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.AlertDialog;

public class FullScreenAdDialog {

    /** Returns false, showing nothing, when the activity is gone or finishing. */
    public static boolean show(Activity activity, String title, Runnable shown, Runnable watched,
                               Runnable skipped, Runnable closed) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("看完", (dialog, which) -> {
                    watched.run();
                    closed.run();
                })
                .setNeutralButton("跳过", (dialog, which) -> {
                    skipped.run();
                    closed.run();
                })
                .setNegativeButton("关闭", (dialog, which) -> closed.run())
                .show();
        shown.run();
        return true;
    }
}
