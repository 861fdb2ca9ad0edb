// Stand-in for the Xiaomi game center's exit callback.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int resultCode);
}
