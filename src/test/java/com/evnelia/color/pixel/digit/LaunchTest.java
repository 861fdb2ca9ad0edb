/*
 * Robolectric tests of the consent gate in SplashActivity and of when the SDKs start. A first
 * launch shows the policy dialog with nothing started. Agreeing saves the flag, starts Umeng and
 * the Xiaomi SDKs once, and opens AppActivity with the sign-in dialog and a banner; refusing
 * finishes the splash with nothing saved or started. With consent already saved, the App's own
 * onCreate starts the SDKs and the splash asks nothing.
 */
package com.evnelia.color.pixel.digit;

import static com.evnelia.color.pixel.digit.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evnelia.color.pixel.digit.ui.activity.SplashActivity;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private SharedPreferences config;

    @Before
    public void setUp() throws Exception {
        newProcess();
        config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeingStartsSdksAndTheGame() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals("用户协议与隐私政策", title());
        assertFalse(shadowOf(dialog()).isCancelable());
        // logged matches substrings, so "started" catches the start line of every SDK; there are
        // none before consent.
        assertEquals(0, logged("started"));

        click("同意");
        assertTrue(config.getBoolean("agreeUserPolicy", false));
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(splash.isFinishing());
        AppActivity game = (AppActivity) next(splash);
        assertSame(game, AppActivity.Instance);
        // The game center has the consent: its sign-in opens.
        assertEquals("小米账号登录", title());
        // The banner container sits in the content frame and holds a loaded banner.
        assertEquals(1, banner(game).getChildCount());
        // Exactly one mediation start: agreeing on a first launch starts the SDKs only once.
        assertEquals(1, logged("started for"));
    }

    @Test
    public void refusingFinishesTheSplashAndStartsNoSdk() throws Exception {
        Activity splash = launch();
        click("不同意");
        assertTrue(splash.isFinishing());
        // No intent was started, so refusing never reaches the game.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(config.getBoolean("agreeUserPolicy", false));
        // initUmeng starts Umeng and then the Xiaomi SDKs, which log their start: it never ran.
        assertEquals(0, logged("started"));
    }

    @Test
    public void savedConsentStartsSdksAtLaunchAndAsksNothing() throws Exception {
        config.edit().putBoolean("agreeUserPolicy", true).commit();
        // Running the App's onCreate again with the flag saved starts the SDKs the way a later
        // launch would.
        RuntimeEnvironment.getApplication().onCreate(); // the next launch
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(1, logged("started for"));

        Activity splash = launch();
        assertNull(dialog());
        assertTrue(next(splash) instanceof AppActivity);
        // Still one start: launching the splash with consent saved does not start the SDKs a
        // second time.
        assertEquals(1, logged("started for"));
    }
}
