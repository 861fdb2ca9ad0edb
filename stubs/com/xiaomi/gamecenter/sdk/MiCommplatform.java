// Stand-in for the Xiaomi game center: consent, a sign-in dialog and an exit dialog, answered by what the player picks.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    private static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_NO_CONSENT = -1;
    private static final int LOGIN_CANCELLED = -2;
    private static final int LOGIN_EXECUTING = -18006;
    private static final int EXIT_CONFIRMED = 10001;
    private static final int EXIT_CANCELLED = 10002;

    private static MiCommplatform INSTANCE = null;

    private boolean userAgreed = false;
    private boolean loginOpen = false;

    public static MiCommplatform getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MiCommplatform();
        }
        return INSTANCE;
    }

    public void onUserAgreed(Context context) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed) {
            answerLogin(listener, LOGIN_NO_CONSENT, null);
            return;
        }
        if (loginOpen) {
            answerLogin(listener, LOGIN_EXECUTING, null);
            return;
        }
        loginOpen = true;
        new AlertDialog.Builder(activity)
                .setTitle("小米账号登录")
                .setMessage("使用小米账号登录游戏")
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    loginOpen = false;
                    // Each sign-in here makes up a new uid and session id from random UUIDs, so
                    // the same player gets a different uid every time, unlike a real Xiaomi
                    // sign-in, which answers with the signed-in account's own id.
                    answerLogin(listener, LOGIN_SUCCESS, new MiAccountInfo(
                            String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())),
                            UUID.randomUUID().toString()));
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    loginOpen = false;
                    answerLogin(listener, LOGIN_CANCELLED, null);
                })
                .show();
    }

    private void answerLogin(OnLoginProcessListener listener, int code, MiAccountInfo account) {
        Log.i("MiCommplatform", "login answers " + code);
        listener.finishLoginProcess(code, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
