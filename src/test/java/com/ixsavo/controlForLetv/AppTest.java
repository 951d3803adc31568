/*
 * Base class for the Robolectric tests. It starts activities through controllers it records,
 * follows the screens they open, registers a test IR emitter as the consumer IR service, and
 * decodes Pronto strings so that what the emitter received can be compared with CodeList. After
 * each test every activity started through controller or start is paused, stopped and destroyed,
 * and the global night mode is reset, so no screen or theme carries over into the next test.
 */
package com.ixsavo.controlForLetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app's screens as the app does and closes them after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Every controller handed out, in creation order, for closeScreens to shut down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the activity's views are
        // laid out when this returns.
        return controller(type, intent).setup().get();
    }

    /** Opens the screen that an activity of the app started last, as Android would. */
    protected Activity follow(Activity from) {
        // Takes the intent off the activity's queue of started intents, so a later call sees the
        // next one, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the screen that an activity of the app started last. */
    protected static String nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Saves the device number that the app keeps for the chosen remote. */
    protected static void saveDevice(int no) {
        // commit writes synchronously, so an activity started right afterwards reads the number.
        app().getSharedPreferences("remote_settings_no", Context.MODE_PRIVATE).edit().putInt("device_no", no).commit();
    }

    /** The emitter's last transmission is the Pronto code: its frequency, then its durations. */
    protected static void assertSent(IrEmitter ir, String code) {
        int[] sent = pronto(code);
        assertEquals(sent[0], ir.frequency);
        assertArrayEquals(Arrays.copyOfRange(sent, 1, sent.length), ir.pattern);
    }

    /** Publishes the IrEmitter stand-in as the phone's IR service, with or without an emitter. */
    protected static IrEmitter irEmitter(boolean present) {
        IrEmitter emitter = new IrEmitter(present);
        // Registered under the consumer IR service name so the app's lookups of that service reach
        // this object. The tests register it before starting a screen, and a later call replaces
        // the emitter of an earlier one.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        return emitter;
    }

    /**
     * Stand-in for the phone's IR emitter: the consumer IR service, which Robolectric lacks.
     * It reports an emitter or none and keeps the count and the last transmission.
     */
    protected static class IrEmitter extends IConsumerIrService.Stub {
        private final boolean present;
        /**
         * Number of transmit calls, so a test can check that nothing was sent or that exactly one
         * more code went out.
         */
        int transmissions;
        int frequency;
        int[] pattern;

        IrEmitter(boolean present) {
            this.present = present;
        }

        @Override
        public boolean hasIrEmitter() {
            return present;
        }

        @Override
        public void transmit(String packageName, int carrierFrequency, int[] pattern) {
            transmissions++;
            frequency = carrierFrequency;
            this.pattern = pattern;
        }

        @Override
        public int[] getCarrierFrequencies() {
            // Read as min and max pairs, so this reports one range of 30 to 60 kHz, which holds
            // the 38 kHz carrier of the CodeList codes.
            return new int[] {30000, 60000};
        }
    }

    /** The view under root that shows the text. */
    protected static View find(View root, String text) {
        // Depth-first in child order: returns the first TextView whose trimmed text equals text,
        // or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Pronto hex: carrier first, then the durations in microseconds.
    protected static int[] pronto(String code) {
        String[] words = code.split(" ");
        // The four header words collapse into one frequency slot, so a 76-word CodeList string
        // gives 73 ints: the frequency and 72 durations.
        int[] ir = new int[words.length - 3];
        // For carrier 006D this is 1000000 / (109 * 0.241246) = 38029 after truncation.
        ir[0] = (int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246));
        // Each word is multiplied by the whole-microsecond period 1000000 / 38029 = 26, so 0015
        // becomes 546 and 0040 becomes 1664. assertSent compares exactly, so these truncated
        // numbers are what the app has to send.
        for (int i = 4; i < words.length; i++) ir[i - 3] = Integer.parseInt(words[i], 16) * (1000000 / ir[0]);
        return ir;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets time pass in small steps, so that animations see every frame. */
    protected static void advance(long millis) {
        // Steps of 100 ms, rounding up: advance(150) idles twice, 200 ms in all, and advance(3100)
        // idles 31 times.
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            // Pause, stop, destroy, in the order Android uses when a screen closes.
            controller.pause().stop().destroy();
        }
        // Night mode is process-wide and the dark-mode test changes it, so it goes back to
        // following the system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
