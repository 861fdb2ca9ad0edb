/*
 * Static entry points to the game-center and ad SDKs for the rest of the app. initSDK, called from
 * App.initUmeng in the main process, records user consent with MiCommplatform and then starts the
 * mediation SDK and the MimoSdk ad SDK, with empty init callbacks. login and quit drive the
 * platform's login and exit flows; a failed login blocks play with a dialog that either retries
 * login or ends the process. Apart from initSDK, quit and login(Activity), the public methods
 * return false or do nothing.
 */
package com.evnelia.color.pixel.digit.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import com.evnelia.color.pixel.digit.R;
import com.miui.zeus.mimo.sdk.MimoCustomController;
import com.miui.zeus.mimo.sdk.MimoLocation;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class SDKManager {

    public static void init(Activity activity) {
    }

    public static void initSDK(Application application) {
        // Consent is reported before either ad SDK is initialized. App only gets here after the
        // policy flag or channel check.
        MiCommplatform.getInstance().onUserAgreed(application);

        MiMoNewSdk.init(application, "YOUR_MIMO_APP_ID",
                application.getResources().getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int i) {
                    }
                });

        // Permission answers for the ad SDK: Wi-Fi state is allowed, and location is refused, with
        // getMimoLocation returning null to match.
        MimoSdk.init(application, new MimoCustomController() {
            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public MimoLocation getMimoLocation() {
                return null;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        }, new MimoSdk.InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    public static boolean isSupportEditNickname() {
        return false;
    }

    public static boolean isSupportSelfQuitDialog() {
        return false;
    }

    public static void quit(Activity activity) {

        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int resultCode) {
                // Only result 10001 finishes the activity and kills the process; any other result
                // leaves the game running.
                switch (resultCode) {
                    case 10001:
                        activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                        default:
                }
            }
        });
    }

    public static boolean isSupportLeisureSubject() {
        return false;
    }


    public static void jumpLeisureSubject() {
    }

    public static boolean needLogout() {
        return false;
    }

    public static void logout() {
    }

    public static void login(Activity activity, boolean firstLaunch, View.OnClickListener loginListener, View.OnClickListener cancelListener) {
    }

    public static void login(Activity activity) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                // 0 and -18006 end without a dialog; every other code shows the blocking
                // login-failed dialog.
                switch (code) {
                    case 0:
                        String uid = info.getUid();
                        String sessionId = info.getSessionId();
                        break;
                    case -18006:
                        break;
                     default:
                         loginFailed(activity);
                         break;
                }
            }
        });
    }

    private static void loginFailed(Activity activity) {
        // Posting to the decor view builds the dialog on the UI thread, whatever thread delivered
        // the login callback.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The dialog can't be cancelled, so the player must either log in again, which can
                // bring the dialog back, or exit, which kills the process.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("登录后才能继续游玩。")
                        .setCancelable(false)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                login(activity);
                            }
                        })
                        .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .create().show();
            }
        });
    }

    public static void showFloatWindow(Activity activity) {
    }

    public static void hideFloatWindow(Activity activity) {
    }
}
