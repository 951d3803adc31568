/*
 * Checks that the splash screen ignores Back, opens StartAppActivity once its six-second progress
 * ends, and then finishes.
 */
package com.ixsavo.controlForLetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

public class SplashScreenActivityTest extends AppTest {

    @Test
    public void progressOpensHomeWhenFinishedAndBackIsIgnored() {
        // Frames wait for the clock, so the 6 s bar is not played out at once.
        ShadowChoreographer.setPaused(true);
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        splash.onBackPressed();
        // 59 steps of 100 ms leave the bar short of 6 s, so no screen has been opened yet and the
        // earlier Back has not closed the splash.
        advance(5900);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 6100 ms in all is past the end, so StartAppActivity has been opened and the splash is
        // finishing.
        advance(200);
        assertEquals(StartAppActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }
}
