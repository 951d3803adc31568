package com.ixsavo.controlForLetv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;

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
import java.util.List;

/** Starts the app's screens as the app does and closes them after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).setup().get();
    }

    /** Opens the screen that an activity of the app started last, as Android would. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Publishes the phone's IR service, with or without an emitter; it keeps the last transmission. */
    protected static IrEmitter irEmitter(boolean present) {
        IrEmitter emitter = new IrEmitter(present);
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        return emitter;
    }

    protected static class IrEmitter extends IConsumerIrService.Stub {
        private final boolean present;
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
            return new int[] {30000, 60000};
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets time pass in small steps, so that animations see every frame. */
    protected static void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
