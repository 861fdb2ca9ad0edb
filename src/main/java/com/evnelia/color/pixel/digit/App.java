/*
 * Sets up the process-wide Application object. It keeps a static handle to itself and starts
 * analytics and the vendor SDKs only when the user-policy flag in the "config" preferences is set,
 * or when the manifest channel is one of two listed values. initUmeng reads the app key and
 * channel from manifest metadata, calls UMConfigure.init, and then calls SDKManager.initSDK only
 * in the main process. Lifecycle callbacks count the started activities, and that count drives the
 * isForeground flag.
 */
package com.evnelia.color.pixel.digit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.evnelia.color.pixel.digit.sdk.SDKManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class App extends Application {
    /**
     * Assigned at the start of onCreate and null before that; getApplication and getApp both
     * return it.
     */
    private static App mApplication;

    /**
     * Number of activities between onStart and onStop. On Android the next activity's onStart runs
     * before the previous one's onStop, so the count only reaches 0 when no activity is visible.
     */
    private int activityCount = 0;
    /**
     * Starts true, is cleared when activityCount drops to 0, and is set again on the next start.
     */
    private boolean isForeground = true;

    private boolean isADInit = false;

    private long lastSplashTime = 0;

    private boolean isMomoyuInit = false;

    public static App getApplication() {
        return mApplication;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;

        SharedPreferences sh = getSharedPreferences("config", MODE_PRIVATE);
        boolean agreed = sh.getBoolean("agreeUserPolicy", false);
        // getChannel may return null, so the literals are on the left of equals. When neither
        // condition holds, this method starts no SDK and initUmeng is left for another caller.
        if (agreed || "m233".equals(getChannel()) || "momoyu".equals(getChannel())) {
            initUmeng();
        }

        // Counting only begins here, so activities started before registration are not counted.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        lastSplashTime = System.currentTimeMillis();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes secondary dex classes loadable before
        // onCreate and the SDK classes it touches run.
        MultiDex.install(this);
    }


    public static App getApp() {
        return mApplication;
    }

    /**
     * A NameNotFoundException is swallowed, so the SDKManager step below still runs even when
     * UMConfigure.init was skipped.
     */
    public void initUmeng() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                Bundle bundle = ai.metaData;
                if (bundle != null) {
                    String channelName = bundle.get("UMENG_CHANNEL").toString();
                    String appkeyValue = bundle.get("UMENG_APPKEY").toString();
                    UMConfigure.init(this, appkeyValue, channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Secondary processes of the app get the analytics init but not the ad and game-center
        // SDKs.
        if (isMainProcess(this)) {
            SDKManager.initSDK(this);
        }
    }

    /**
     * Returns "" only when the package lookup fails, and null when the UMENG_CHANNEL key is
     * absent.
     */
    public String getChannel() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null when the key is missing, so callers compare with
            // "x".equals(channel) rather than channel.equals.
            return ai.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }


    /**
     * Finds the running-process entry whose pid is this process and whose name equals the package
     * name. A process named "pkg:remote" fails the name test and gets false. A missing
     * ActivityManager or process list also gives false.
     */
    public boolean isMainProcess(Context context) {
        String processName = context.getPackageName();
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                    if (info.pid == pid && info.processName.equals(processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: A starts (1), A opens B, B starts (2), A stops (1). The count never hits 0,
            // so isForeground stays true.
            activityCount++;
            if (!isForeground) { // 不是前台切换到前台
                isForeground = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // Only the last stop sets background; the next onActivityStarted sets isForeground
            // back to true.
            if (activityCount == 0) { // 前台切换到后台
                isForeground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };


}
