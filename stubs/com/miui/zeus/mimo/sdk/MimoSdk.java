// Stand-in for Xiaomi's base ad SDK: init starts it and answers its callback; the ads are loaded through the
// mediation stand-in, MiMoNewSdk.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, MimoCustomController controller, InitCallback callback) {
        Log.i("MimoSdk", "started; location " + (controller.isCanUseLocation() ? "allowed" : "not allowed"));
        callback.success();
    }
}
