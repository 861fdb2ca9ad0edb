/*
 * Robolectric tests of ad timing and fallbacks, driven through Phone's helpers from a game with
 * consent given and sign-in done. Interstitials and banners rest for set times after a close,
 * failed loads retry on a growing delay, reward videos report watched, skipped or failed to the
 * game's JavaScript through logged callbacks, and closeValidAd stops the banner. Time moves only
 * through passTime and idle on the main looper, so each delay is checked half a second before and
 * half a second after it ends.
 */
package com.evnelia.color.pixel.digit;

import static com.evnelia.color.pixel.digit.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evnelia.color.pixel.digit.sdk.ADManager;
import com.evnelia.color.pixel.digit.sdk.AdContainerView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private ConnectivityManager connectivity;
    /**
     * The active network captured at setUp, kept so that network(true) can restore the same
     * connection after network(false) cleared it.
     */
    private NetworkInfo online;

    @Before
    public void setUp() throws Exception {
        // Resets the process-wide singletons so that no loaded ad or started SDK carries over from
        // an earlier test.
        newProcess();
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        online = connectivity.getActiveNetworkInfo();
    }

    private AppActivity play() throws Exception {
        AppActivity game = openGame();
        // Signing in closes the game-center dialog, so any dialog found afterwards belongs to an
        // ad.
        click("登录");
        return game;
    }

    private void network(boolean on) {
        // A null active network makes MiMoNewSdk answer each load with a "no network" failure.
        shadowOf(connectivity).setActiveNetworkInfo(on ? online : null);
    }

    private void showInterAD() {
        ADManager.getInstance().showInterAD();
        // idle runs whatever the show posted to the main looper before the test inspects the
        // screen.
        idle();
    }

    private void showVideoAD() {
        ADManager.getInstance().showVideoAD();
        idle();
    }

    @Test
    public void interstitialShowsThenRestsForTwoMinutesAfterItsClose() throws Exception {
        play();
        showInterAD();
        assertEquals("插屏广告", title());
        click("关闭");
        // 119.5 s after the close, the two-minute rest has not ended and nothing shows; one more
        // second, 120.5 s, lets the next interstitial show.
        passTime(Duration.ofMillis(119500));
        showInterAD();
        assertNull(dialog());
        passTime(Duration.ofSeconds(1));
        showInterAD();
        assertEquals("插屏广告", title());
    }

    @Test
    public void rewardVideoWatchedToTheEndRewardsAndSkippedDoesNot() throws Exception {
        play();
        showVideoAD();
        assertEquals("激励视频", title());
        // 看完 runs watched and then closed, so the game gets videoEndCallback(true) exactly once.
        click("看完");
        assertEquals(1, logged("window.videoEndCallback(true)"));
        showVideoAD();
        click("跳过");
        assertEquals(1, logged("window.videoEndCallback(false)"));
        // After the skip the true count is still 1, so a skipped video grants no second reward.
        assertEquals(1, logged("window.videoEndCallback(true)"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsAtTheBottomAndComesBack30SecondsAfterItsClose() throws Exception {
        AdContainerView banner = banner(play());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(120, params.height); // 60 dp at density 2
        assertEquals(1, banner.getChildCount());

        ArrayList<View> close = new ArrayList<>();
        banner.findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT);
        // Closing removes the banner strip; 29.5 s later the container is still empty, and at 30.5
        // s it holds a reloaded banner.
        close.get(0).performClick();
        assertEquals(0, banner.getChildCount());
        passTime(Duration.ofMillis(29500));
        assertEquals(0, banner.getChildCount());
        passTime(Duration.ofSeconds(1));
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void failedLoadsRetryAfter2Then4SecondsUntilTheNetworkIsBack() throws Exception {
        network(false);
        play();
        // The load made at start fails at once; the first retry comes 2 s later, so 1.5 s shows
        // one failure and 2.5 s shows two. The match counts substrings, so it also counts the "no
        // network" line.
        assertEquals(1, logged("interstitial load failed: no network"));
        passTime(Duration.ofMillis(1500));
        assertEquals(1, logged("interstitial load failed"));
        passTime(Duration.ofSeconds(1));
        assertEquals(2, logged("interstitial load failed"));

        // The second retry waits 4 s after the failure at 2 s: with the network back, 5.5 s shows
        // no load yet and 6.5 s shows one.
        network(true);
        passTime(Duration.ofSeconds(3));
        assertEquals(0, logged("interstitial loaded"));
        passTime(Duration.ofSeconds(1));
        assertEquals(1, logged("interstitial loaded"));
        showInterAD();
        assertEquals("插屏广告", title());
    }

    @Test
    public void rewardVideoThePlayerAskedForWhoseLoadFailsReportsAnError() throws Exception {
        network(false);
        play();
        assertEquals(1, logged("reward video load failed"));
        // A failed preload on its own calls no JavaScript; the error goes out only when the player
        // asks for a video.
        assertEquals(0, logged("videoErrorCallback()"));
        showVideoAD();
        // With no video loaded, the request reports videoErrorCallback and opens no dialog.
        assertEquals(1, logged("window.videoErrorCallback()"));
        assertNull(dialog());
    }

    @Test
    public void bannerWhoseLoadFailedRetriesAfter20Seconds() throws Exception {
        network(false);
        AdContainerView banner = banner(play());
        assertEquals(1, logged("banner load failed"));
        network(true);
        // The banner retries 20 s after its failed load: 19.5 s shows it still empty, and 20.5 s
        // shows it filled.
        passTime(Duration.ofMillis(19500));
        assertEquals(0, banner.getChildCount());
        passTime(Duration.ofSeconds(1));
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void closeValidAdHidesTheBannerAndCancelsThePendingReload() throws Exception {
        network(false);
        AdContainerView banner = banner(play());
        // Called while the reload after the failed load is pending; a minute later, with the
        // network back, no banner has loaded and the container stays GONE.
        banner.closeValidAd();
        network(true);
        passTime(Duration.ofMinutes(1));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, logged("banner loaded"));
    }
}
