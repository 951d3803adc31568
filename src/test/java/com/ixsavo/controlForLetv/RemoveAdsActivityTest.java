/*
 * Checks the remove-ads screen against the gem count stored in the GemsCounter preferences. Redeem
 * cards spend gems only when enough are stored, the spin wheel reports reaching its target, and Up
 * closes the screen.
 */
package com.ixsavo.controlForLetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RemoveAdsActivityTest extends AppTest {

    private static SharedPreferences gems() {
        return app().getSharedPreferences("GemsCounter", Context.MODE_PRIVATE);
    }

    @Test
    public void cardsSpendGemsOnlyWhenEnough() {
        // 150 gems are stored before the screen starts, so the counter shows them as soon as the
        // screen is created.
        gems().edit().putInt("gems", 150).commit();
        RemoveAdsActivity removeAds = start(RemoveAdsActivity.class, new Intent(app(), RemoveAdsActivity.class));
        assertEquals("150", ((TextView) removeAds.findViewById(R.id.gemsCountTextView)).getText().toString());

        removeAds.findViewById(R.id.cardRedeemA).performClick();
        // Card A costs 60 gems: 150 becomes 90, both stored and shown, and a dialog confirms five
        // ad-free launches.
        assertEquals(90, gems().getInt("gems", 0));
        assertEquals("90", ((TextView) removeAds.findViewById(R.id.gemsCountTextView)).getText().toString());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertNotNull(find(success.getWindow().getDecorView(), "Ads are removed for next 5 times from the app"));

        removeAds.findViewById(R.id.cardRedeemD).performClick();
        // Card D costs more than the remaining 90 gems, so only a toast appears and the stored
        // count stays at 90.
        assertEquals("You Don't have Enough Gems", ShadowToast.getTextOfLatestToast());
        assertEquals(90, gems().getInt("gems", 0));
    }

    @Test
    public void wheelReachesItsTargetAndUpCloses() {
        RemoveAdsActivity removeAds = start(RemoveAdsActivity.class, new Intent(app(), RemoveAdsActivity.class));
        removeAds.findViewById(R.id.spinWheelBtn).performClick();
        // The spin takes about three seconds. 3100 ms in steps of 100 ms lets every frame run
        // before the toast is read.
        advance(3100);
        assertEquals("Target reached", ShadowToast.getTextOfLatestToast().trim());

        // Up in the action bar finishes the screen.
        shadowOf(removeAds).clickMenuItem(android.R.id.home);
        assertTrue(removeAds.isFinishing());
    }
}
