/*
 * Drives TestActivity, the remote finder. It starts at the saved device number, lets the user step
 * through 71 candidates and sends the power code of the current one. The IR variant sent depends
 * on whether the number is odd or even. The answer to the "Does The Remote Work" dialog either
 * saves the number and returns home or shows a guide.
 */
package com.ixsavo.controlForLetv;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class TestActivityTest extends AppTest {
    private static int savedDevice() {
        // The number that a Yes answer writes, read from the same file and key that saveDevice
        // uses.
        return app().getSharedPreferences("remote_settings_no", MODE_PRIVATE).getInt("device_no", 0);
    }

    private TestActivity open(int device) {
        saveDevice(device);
        return start(TestActivity.class, null);
    }

    private static String counter(TestActivity test) {
        return ((TextView) test.findViewById(R.id.counterText)).getText().toString();
    }

    private static void press(TestActivity test, int id, int times) {
        for (int i = 0; i < times; i++) test.findViewById(id).performClick();
    }

    private static boolean guideShows(TestActivity test, String title) {
        View text = find(test.getWindow().getDecorView(), title);
        // A guide counts as shown only when the title's view sits directly inside a GuideView.
        return text != null && text.getParent() instanceof GuideView;
    }

    private static AlertDialog askAfterPower(TestActivity test) {
        press(test, R.id.power_test, 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Does The Remote Work", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        return ask;
    }

    @Test
    public void counterStartsAtSavedDeviceAndStaysInRange() {
        irEmitter(false);
        TestActivity first = open(0);
        // A saved 0 still shows 1/71: counting starts at 1, and Left at 1 goes no lower.
        assertEquals("1/71", counter(first));
        assertTrue(guideShows(first, "Click Power Button to test"));
        press(first, R.id.left_test, 1);
        assertEquals("1/71", counter(first));
        press(first, R.id.right_test, 1);
        assertEquals("2/71", counter(first));
        // Showing the first guide records showGuide = 1 in Demo_Guide.
        assertEquals(1, app().getSharedPreferences("Demo_Guide", MODE_PRIVATE).getInt("showGuide", 0));

        assertEquals("5/71", counter(open(5)));
        TestActivity last = open(70);
        press(last, R.id.right_test, 2);
        // Starting from 70, two presses of Right stop at 71.
        assertEquals("71/71", counter(last));
    }

    @Test
    public void powerOnEvenDeviceSendsSecondCodeAndYesSavesItThenOpensHome() {
        IrEmitter ir = irEmitter(true);
        TestActivity test = open(2);
        AlertDialog ask = askAfterPower(test);
        // Device 2 is even and sends the power code of model [1] unchanged.
        assertSent(ir, CodeList.CMD_TV_POWER_TOGGLE[1]);

        saveDevice(0); // so that Yes must save it
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, savedDevice());
        View preparing = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(preparing, "Preparing Remote"));
        find(preparing, "OK").performClick();
        // Home opens between 300 and 400 ms after OK: nothing has started at 300 ms, and
        // StartAppActivity has started at 400 ms.
        advance(300);
        assertNull(shadowOf(test).getNextStartedActivity());
        assertFalse(test.isFinishing());
        advance(100);
        assertEquals(StartAppActivity.class.getName(), nextScreen(test));
        assertTrue(test.isFinishing());
    }

    @Test
    public void powerOnOddDeviceSendsFirstCodeVariantAndNoShowsGuide() {
        IrEmitter ir = irEmitter(true);
        TestActivity test = open(4);
        // 4 - 1 = 3, an odd device; the saved number stays 4, since only Yes saves.
        press(test, R.id.left_test, 1);
        AlertDialog ask = askAfterPower(test);
        int[] code = pronto(CodeList.CMD_TV_POWER_TOGGLE[0]);
        // The odd variant keeps the length of model [0]'s code but is sent 258 Hz higher, 38029 +
        // 258 = 38287, and ends with 0x21 periods, 33 * 26 = 858 µs.
        assertEquals(code[0] + 258, ir.frequency);
        assertEquals(code.length, ir.pattern.length);
        assertEquals(0x21 * (1000000 / code[0]), ir.pattern[ir.pattern.length - 1]);

        // No saves nothing and instead shows the guide for changing the device.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(guideShows(test, "Click to Change Device"));
        assertEquals(4, savedDevice());
    }
}
