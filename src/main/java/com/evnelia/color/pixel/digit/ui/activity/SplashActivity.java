/*
 * Gates the launch on consent to the user policy. A true "agreeUserPolicy" flag in the private
 * "config" preferences goes straight to ADManager's splash ad. Otherwise a dialog asks first:
 * agreeing saves the flag, starts Umeng for channels other than m233 and momoyu, and then shows
 * the splash ad, while refusing finishes the activity. toNextActivity is public so other code can
 * call it; it replaces this activity with the game's AppActivity.
 */
package com.evnelia.color.pixel.digit.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evnelia.color.pixel.digit.App;
import com.evnelia.color.pixel.digit.sdk.ADManager;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sh = getSharedPreferences("config", MODE_PRIVATE);
        // A missing key reads as false, so a fresh install, or one where consent was refused, asks
        // again.
        if (sh.getBoolean("agreeUserPolicy", false)) {
            ADManager.getInstance().showSplashAD(this);
        } else {
            askPolicy(sh);
        }
    }

    private void askPolicy(SharedPreferences sh) {
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // only the two buttons can leave it.
        new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》与《隐私政策》后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // apply updates the in-memory value at once and writes to disk in the
                        // background, so later reads in this process already see the consent.
                        sh.edit().putBoolean("agreeUserPolicy", true).apply();
                        // App.onCreate already started the SDKs for these two channels.
                        String channel = App.getApp().getChannel();
                        if (!"m233".equals(channel) && !"momoyu".equals(channel)) {
                            App.getApp().initUmeng();
                        }
                        ADManager.getInstance().showSplashAD(SplashActivity.this);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Nothing is saved on refusal, so the next launch shows the dialog again.
                        finish();
                    }
                })
                .create().show();
    }

    public void toNextActivity() {
        // Finishing after starting the game removes the splash from the back stack, so back from
        // the game does not return here.
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
