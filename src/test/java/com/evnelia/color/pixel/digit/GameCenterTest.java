/*
 * Robolectric tests of the game-center sign-in and quit flow that AppActivity starts through
 * SDKManager. Each test opens the game with consent given, so the sign-in dialog is on top.
 * Cancelling it opens a non-cancelable prompt that offers sign-in again or exit. Exiting, and
 * confirming a quit after back, both finish the activity and kill the process.
 */
package com.evnelia.color.pixel.digit;

import static com.evnelia.color.pixel.digit.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import com.evnelia.color.pixel.digit.sdk.SDKManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    private AppActivity game;

    @Before
    public void setUp() throws Exception {
        newProcess();
        game = openGame();
        assertEquals("小米账号登录", title());
    }

    @Test
    public void signingInLetsPlayGoOn() {
        click("登录");
        assertNull(dialog());
        assertFalse(game.isFinishing());
    }

    @Test
    public void cancelledSignInBlocksUntilSignInOrExit() {
        click("取消");
        assertEquals("提示", title());
        assertFalse(shadowOf(dialog()).isCancelable());
        click("登录");
        assertEquals("小米账号登录", title());

        click("取消");
        click("退出游戏");
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aSecondLoginWhileSignInIsOpenShowsNoDialog() {
        // A second login while sign-in is open logs answer code -18006 and opens no second dialog.
        SDKManager.login(game);
        idle();
        assertEquals("小米账号登录", title());
        assertEquals(1, logged("login answers -18006"));
    }

    @Test
    public void backAsksToQuitAndOnlyConfirmingEndsTheGame() {
        click("登录");
        // Back opens a quit confirmation; cancelling it leaves both the activity and the process
        // running.
        game.onBackPressed();
        assertEquals("退出游戏", title());
        click("取消");
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        game.onBackPressed();
        click("退出");
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
