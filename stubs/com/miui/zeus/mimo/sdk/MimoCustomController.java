// Stand-in for the privacy switches that the app hands to Xiaomi's base ad SDK.
package com.miui.zeus.mimo.sdk;

public interface MimoCustomController {
    boolean alist();

    boolean isCanUseWifiState();

    MimoLocation getMimoLocation();

    boolean isCanUseLocation();
}
