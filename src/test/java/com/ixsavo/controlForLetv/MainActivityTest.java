/*
 * Drives MainActivity, the remote screen, with an IR emitter present by default. Keys and the
 * joystick must send the second model's CodeList codes, and the bottom sheets must open one at a
 * time and give way to Back. The switches, the rating prompts, the store link and the OneSignal
 * start-up are checked through preferences, shadows and logs. Each test starts its own screen
 * through AppTest, which closes it afterwards.
 */
package com.ixsavo.controlForLetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaldaro.materialrating.MaterialRatingApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {
    private IrEmitter ir;

    @Before
    public void emitter() {
        // Runs before each test, so a test that needs no emitter registers one with
        // irEmitter(false) before it starts the screen.
        ir = irEmitter(true);
    }

    private static Intent remote() {
        // Device 3 and model index 1, so every expected code is element [1] of a CodeList key and
        // the header reads "Remote 3 Selected".
        return new Intent(app(), MainActivity.class).putExtra("device_no", 3).putExtra("device_style_index", 1);
    }

    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main thread, such as sheet state changes, before
        // the test checks.
        shadowOf(getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with meta state 0. Sending the
        // event through dispatchTouchEvent lets the view's touch handling see it as if it came
        // from the screen.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static int sheet(Activity a, int id) {
        return BottomSheetBehavior.from(a.findViewById(id)).getState();
    }

    private static SharedPreferences settings() {
        return app().getSharedPreferences("switch_settings", Context.MODE_PRIVATE);
    }

    @Test
    public void keysSendTheModelsCodes() {
        MainActivity a = start(MainActivity.class, remote());
        assertEquals("Remote 3 Selected", ((TextView) a.findViewById(R.id.SelectedDevice)).getText().toString().trim());
        press(a, R.id.tv_power);
        assertSent(ir, CodeList.CMD_TV_POWER_TOGGLE[1]);
        press(a, R.id.tv_volumme_up);
        assertSent(ir, CodeList.CMD_TV_VOLUME_UP[1]);
        press(a, R.id.text_5);
        assertSent(ir, CodeList.CMD_NUM_5[1]);
    }

    @Test
    public void keysWarnWithoutEmitter() {
        ir = irEmitter(false);
        MainActivity none = start(MainActivity.class, remote());
        // Null, or a snackbar shown at start. The message read after the press must come from a
        // different view, so the check only passes for a snackbar raised by the key.
        View shownAtStart = none.findViewById(com.google.android.material.R.id.snackbar_text);
        press(none, R.id.tv_power);
        TextView message = none.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotSame(shownAtStart, message);
        assertEquals("IR Sensor Not Available", message.getText().toString().trim());
        // The warning takes the place of the transmission: the emitter received no transmit call.
        assertEquals(0, ir.transmissions);
    }

    @Test
    public void joystickSendsUpOnEveryThirdMoveAndOkOnTap() {
        MainActivity a = start(MainActivity.class, remote());
        View stick = a.findViewById(R.id.joysStickMy);
        // The stick must be laid out for its center to be a real point; setup made the screen
        // visible.
        assertTrue(stick.getWidth() > 0);
        float x = stick.getWidth() / 2f, y = stick.getHeight() / 2f;
        touch(stick, MotionEvent.ACTION_DOWN, x, y);
        touch(stick, MotionEvent.ACTION_MOVE, x, y - 20);
        touch(stick, MotionEvent.ACTION_MOVE, x, y - 30);
        // Two moves, 20 and 30 px up, send nothing. The third move, at 40 px, sends CURSOR_UP
        // exactly once.
        assertEquals(0, ir.transmissions);
        touch(stick, MotionEvent.ACTION_MOVE, x, y - 40);
        assertEquals(1, ir.transmissions);
        assertSent(ir, CodeList.CMD_TV_CURSOR_UP[1]);
        touch(stick, MotionEvent.ACTION_UP, x, y - 40);

        // A tap with no move in between sends CURSOR_ENTER on release, the second transmission
        // overall.
        touch(stick, MotionEvent.ACTION_DOWN, x, y);
        touch(stick, MotionEvent.ACTION_UP, x, y);
        assertEquals(2, ir.transmissions);
        assertSent(ir, CodeList.CMD_TV_CURSOR_ENTER[1]);
    }

    @Test
    public void sheetsOpenOneAtATimeAndBackClosesThemFirst() {
        MainActivity a = start(MainActivity.class, remote());
        press(a, R.id.number_button);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet(a, R.id.bottom_sheet));
        // Opening the more sheet hides the number sheet rather than stacking on top of it.
        press(a, R.id.more_button);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet(a, R.id.bottom_sheet_more));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet(a, R.id.bottom_sheet));
        press(a, R.id.main_relative);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet(a, R.id.bottom_sheet_more));

        press(a, R.id.setting_button);
        // The first Back only hides the open settings sheet, and the idle lets the sheet settle
        // before its state is read. The second Back, with no sheet open, finishes the screen.
        a.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet(a, R.id.bottom_sheet_setting));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void switchesStoreVibrationAndDarkMode() {
        // Kept as a controller so that c.get() returns the activity that replaces this one when
        // night mode changes.
        ActivityController<MainActivity> c = controller(MainActivity.class, remote()).setup();
        MainActivity a = c.get();
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        press(a, R.id.tv_power);
        assertTrue(shadowOf(vibrator).isVibrating());
        press(a, R.id.vibration_switch);
        // Turning vibration off stores false under "full" in switch_settings.
        assertFalse(settings().getBoolean("full", true));
        // Lets the vibration from the first press run out, so isVibrating below reflects only the
        // second press.
        advance(100);
        press(a, R.id.tv_power);
        assertFalse(shadowOf(vibrator).isVibrating());

        press(a, R.id.dark_mode_switch);
        assertTrue(settings().getBoolean("dark", false));
        // Changing night mode recreated the screen, so the controller now holds a new activity
        // whose configuration is night.
        assertNotSame(a, c.get());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, c.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // Clears the mode, so starting StartAppActivity shows that it reads the stored dark flag
        // and sets night mode again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        start(StartAppActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        MainActivity a = start(MainActivity.class, remote());
        press(a, R.id.rate_us_layout);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.ixsavo.controlForLetv", next.getDataString());
    }

    @Test
    public void ratingDialogsShowAtTheSeventhLaunch() {
        // Seven launches in one test: the rating dialog and the MaterialRatingApp fragment appear
        // on the seventh launch and on none of the first six, so the launch count survives from
        // one screen to the next.
        for (int launch = 1; launch <= 7; launch++) {
            MainActivity a = start(MainActivity.class, remote());
            boolean rating = false, material = false;
            for (Dialog d : ShadowDialog.getShownDialogs()) rating |= d instanceof RatingDialog && d.isShowing();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) material |= f instanceof MaterialRatingApp;
            assertEquals("launch " + launch, launch == 7, rating);
            assertEquals("launch " + launch, launch == 7, material);
        }
    }

    @Test
    public void oneSignalGetsTheAppIdOneSecondAfterOpening() {
        start(MainActivity.class, remote());
        assertFalse(oneSignalGotAppId());
        // The id reaches OneSignal on a one-second delay: it is absent right after start and
        // logged once 1000 ms have passed.
        advance(1000);
        assertTrue(oneSignalGotAppId());
    }

    /** OneSignal stores the id only after its remote params call (network), so its log is the observable. */
    private static boolean oneSignalGotAppId() {
        boolean got = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("OneSignal")) got |= l.msg.startsWith("setAppId called with id: YOUR_ONESIGNAL_APP_ID ");
        return got;
    }
}
