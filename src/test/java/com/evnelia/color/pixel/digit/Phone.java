package com.evnelia.color.pixel.digit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evnelia.color.pixel.digit.sdk.ADManager;
import com.evnelia.color.pixel.digit.sdk.AdContainerView;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command: does the phone's part under Robolectric. With the real App, it launches the
 * launcher activity that the manifest names, and prints what the screen shows and what the app logged.
 * Its helpers drive the app the same way in the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    /**
     * The order in which a dialog's buttons are listed and searched.
     */
    private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
            DialogInterface.BUTTON_NEGATIVE};

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getName());
        AlertDialog dialog = dialog();
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n  " + shadowOf(dialog).getMessage());
            for (int which : BUTTONS) {
                Button button = dialog.getButton(which);
                // AlertDialog hides a button that was given no text.
                if (button.getVisibility() == View.VISIBLE) {
                    System.out.println("  [" + button.getText() + "]");
                }
            }
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("Log " + item.tag + ": " + item.msg);
        }
    }

    /** Opens the launcher activity that the manifest names, as the phone does. */
    static Activity launch() throws Exception {
        // Robolectric's clock starts at 0.1 s; a phone's reads today's date.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Opens the activity that the given one started last. */
    static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent names the activity only by its component, so the class is loaded by that
        // name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() creates, starts, resumes and shows the activity, as a real launch would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what startup posted, such as ad loads, before returning.
        idle();
        return activity;
    }

    /** A first launch as far as the game, with consent given; the sign-in shows. */
    static AppActivity openGame() throws Exception {
        Activity splash = launch();
        click("同意");
        return (AppActivity) next(splash);
    }

    /** The banner container, the last view that the game put in its content frame. */
    static AdContainerView banner(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        // This is the banner only while nothing is added to the content frame after it.
        return (AdContainerView) content.getChildAt(content.getChildCount() - 1);
    }

    /** The dialog on top of the screen, or null. */
    static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, so the last shown dialog still
        // showing is the top one.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    static String title() {
        // String.valueOf turns the CharSequence title into a String that assertEquals can compare.
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    /** Taps the button of the top dialog that reads the text. */
    static void click(String text) {
        AlertDialog dialog = dialog();
        for (int which : BUTTONS) {
            // There is no break, so every button with the text is pressed. With no dialog showing,
            // this throws NullPointerException.
            if (text.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
            }
        }
        // Runs what the press posted, so the caller sees its result at once.
        idle();
    }

    static void idle() {
        // Runs every task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void passTime(Duration time) {
        // Moves the main looper's clock forward by the duration, running the tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** How many log lines so far hold the text. */
    static long logged(String text) {
        // This is a substring count over all log lines, so a short text also counts the longer
        // messages that contain it.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    /**
     * A new process: the singletons that a process keeps, which Robolectric does not reset between tests,
     * start empty again. The app is created before a test's @Before, with no consent saved.
     */
    static void newProcess() throws Exception {
        reset(ADManager.class, "INSTANCE", null);
        reset(MiCommplatform.class, "INSTANCE", null);
        reset(MiMoNewSdk.class, "started", false);
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed because MiMoNewSdk.started is private.
        field.setAccessible(true);
        // The receiver is null because these fields are static.
        field.set(null, value);
    }
}
