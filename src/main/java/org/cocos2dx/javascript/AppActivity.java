/*
 * Hosts the game. On creation it stores itself in the static Instance, initialises and signs in
 * through SDKManager, starts ADManager's ads, and overlays an AdContainerView whose top ad it
 * displays at once. Back presses go to SDKManager.quit instead of closing the activity.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnelia.color.pixel.digit.sdk.ADManager;
import com.evnelia.color.pixel.digit.sdk.AdContainerView;
import com.evnelia.color.pixel.digit.sdk.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static AppActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        SDKManager.init(this);
        SDKManager.login(this);
        ADManager.getInstance().initAD();

        // AdContainerView needs FrameLayout.LayoutParams: the content view's parent is a FrameLayout.
        AdContainerView adContainerView = new AdContainerView(this);
        addContentView(adContainerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainerView.displayTopAd();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never finishes the activity; SDKManager.quit decides
        // whether the game ends.
        SDKManager.quit(this);
    }
}
