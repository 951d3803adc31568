/*
 * Drives the home screen StartAppActivity through the preferences it reads: the saved remote
 * number in remote_settings_no and the ad-free launches in AdStatus. It checks which parts show
 * with and without a saved remote, where Start and Change Remote lead, the dialog shown when
 * connectivity drops, and how ad-free launches are spent.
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

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class StartAppActivityTest extends AppTest {

    private static Intent next(Activity activity) {
        // Pops the next started intent, so asserting null afterwards proves that only one screen
        // was opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    private StartAppActivity home() {
        return start(StartAppActivity.class, null);
    }

    /** Saves ad-free launches as RemoveAdsActivity does; returns the "AdStatus" file. */
    private static SharedPreferences adFree(int launches) {
        SharedPreferences ads = app().getSharedPreferences("AdStatus", MODE_PRIVATE);
        // AdRemoved together with count is the state the ad-free launches run on; the tests below
        // show each launch lowering count by one.
        ads.edit().putBoolean("AdRemoved", true).putInt("count", launches).commit();
        return ads;
    }

    @Test
    public void showsSavedRemoteOnlyAndUpdateCheckOffersNothing() {
        StartAppActivity none = home();
        // With no saved number (0 by default), the number card and the change button are hidden.
        assertEquals(View.GONE, none.findViewById(R.id.remoteNumberCard).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.deviceSelectBtn).getVisibility());

        saveDevice(7);
        StartAppActivity home = home();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.remoteNumberCard).getVisibility());
        // The number is shown with a leading space.
        assertEquals(" 7", ((TextView) home.findViewById(R.id.remoteTextViewNumber)).getText().toString());
        TextView change = home.findViewById(R.id.deviceSelectBtn);
        assertEquals(View.VISIBLE, change.getVisibility());
        assertEquals("Change Remote", change.getText().toString().trim());
        // The real Play Core finds no store here, so no update is offered.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void startOpensModelSelectorOnceOrFindRemoteWhenNoneSaved() {
        saveDevice(7);
        StartAppActivity home = home();
        find(home.getWindow().getDecorView(), "Start").performClick();
        // With a saved remote, Start goes straight to model choice and carries the device number
        // along.
        Intent selector = next(home);
        assertEquals(ModelSelectorActivity.class.getName(), selector.getComponent().getClassName());
        assertEquals(7, selector.getIntExtra("device_no", 0));
        assertNull(next(home));

        // A saved 0 counts as no remote, so Start opens TestActivity, the remote finder, instead.
        saveDevice(0);
        StartAppActivity first = home();
        find(first.getWindow().getDecorView(), "Start").performClick();
        assertEquals(TestActivity.class.getName(), nextScreen(first));
        assertNull(next(first));

        saveDevice(7);
        // With ad-free launches left, Start still opens only the selector.
        adFree(6);
        StartAppActivity free = home();
        find(free.getWindow().getDecorView(), "Start").performClick();
        assertEquals(ModelSelectorActivity.class.getName(), nextScreen(free));
        assertNull(next(free));
    }

    @Test
    public void changeRemoteOpensFindRemote() {
        saveDevice(7);
        StartAppActivity home = home();
        home.findViewById(R.id.deviceSelectBtn).performClick();
        assertEquals(TestActivity.class.getName(), nextScreen(home));
    }

    private static View dropNetwork() {
        // The app's connectivity receiver reacts to this broadcast. The idle delivers it, after
        // which the latest dialog must be the no-internet one.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "No Internet Connection"));
        return dialog;
    }

    @Test
    public void lostNetworkOffersSettingsOrExit() {
        StartAppActivity home = home();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network reports itself disconnected, so the receiver treats the broadcast as
        // a lost connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // YES opens the operator network settings and keeps the home screen open.
        find(dropNetwork(), "YES").performClick();
        assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, next(home).getAction());
        assertFalse(home.isFinishing());

        // A second broadcast brings up a new dialog; Exit App finishes the home screen.
        find(dropNetwork(), "Exit App").performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adFreeLaunchSpendsOneAndAdsReturnAtZero() {
        SharedPreferences ads = adFree(6);
        StartAppActivity free = home();
        // Creating the screen spent one launch: 6 became 5, ads stay removed, and no banner is
        // made.
        assertEquals(5, ads.getInt("count", -1));
        assertTrue(ads.getBoolean("AdRemoved", false));
        assertNull(free.banner);

        // At 0 launches left, the next launch switches ads back on.
        ads.edit().putInt("count", 0).commit();
        StartAppActivity home = home();
        shadowOf(getMainLooper()).idle();
        // AdRemoved is cleared and a banner exists, yet the banner container still has no child in
        // this test.
        assertFalse(ads.getBoolean("AdRemoved", true));
        assertNotNull(home.banner);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.bannerAdIs)).getChildCount());
        home.findViewById(R.id.removeAdsFreeCardView).performClick();
        assertEquals(RemoveAdsActivity.class.getName(), nextScreen(home));
    }
}
