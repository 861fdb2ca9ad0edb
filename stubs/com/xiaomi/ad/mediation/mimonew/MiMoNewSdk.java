// Stand-in for the Xiaomi ad mediation SDK: init starts it, and every ad load is answered here.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.util.function.Consumer;

public class MiMoNewSdk {

    private static boolean started = false;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        started = true;
        Log.i("MiMoNewSdk", "started for " + appName + " (" + appId + ")");
        listener.onSuccess();
    }

    /**
     * Answers a load later, on the main thread: it fills only when the SDK was started and the device has an
     * active network connection.
     */
    public static void answerLoad(Context context, String ad, Runnable fill, Consumer<MMAdError> fail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            String error = !started ? "SDK not started"
                    : network == null || !network.isConnected() ? "no network" : null;
            Log.i("MiMoNewSdk", ad + (error == null ? " loaded" : " load failed: " + error));
            if (error == null) {
                fill.run();
            } else {
                fail.accept(new MMAdError(error));
            }
        });
    }
}
