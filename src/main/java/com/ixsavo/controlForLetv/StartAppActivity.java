/*
 * Main start screen. It applies the saved dark-mode choice and checks for updates. It watches the
 * network connection, and it decides from the shared "AdStatus" preferences whether this session
 * runs without ads. When ads are on, it loads an ironSource banner and an interstitial. The button
 * handlers show the interstitial, remove the banner, and open either the remote-finder screen or
 * the model chooser, depending on the saved remote number. removeAdSectionManager has to run
 * before startISAds because it sets isAppAdFree. testDeviceDone loads id, which StartTheApp reads.
 * onResume rebuilds the banner after one of these screen changes has destroyed it.
 */
package com.ixsavo.controlForLetv;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ixsavo.controlForLetv.ExtraS.MyUpdateChecker;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartAppActivity extends AppCompatActivity {


    boolean startAppBtnClicked = false;

    /**
     * Set back to 0 when the model chooser opens with ads on, and raised by one on every other
     * press of StartTheApp.
     */
    int startBtnClickCount = 0;
    IronSourceBannerLayout banner;
    /**
     * The saved remote number, loaded by testDeviceDone; 0 or less means no remote has been
     * chosen.
     */
    int id = 0;
    /**
     * Set by removeAdSectionManager in onCreate; it decides whether ads load at all and which
     * screen StartTheApp opens.
     */
    boolean isAppAdFree = false;

    int adCounterInter = 0;
    int adMaxRetry = 5;

    @Override
    protected void onDestroy() {
        // Stops the connectivity listener started in onCreate and destroys the banner if one was
        // made.
        Tovuti.from(this).stop();
        if(banner!=null){
            IronSource.destroyBanner(banner);
        }
        super.onDestroy();
    }

    public void UpdateChecker() {
        // Passes this activity twice, as the two constructor arguments.
        MyUpdateChecker updateChecker = new MyUpdateChecker(this, this);
        updateChecker.updateChecker();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the saved night mode is in effect before the activity
        // builds its views.
        darkModeSetting();

        // setTheme has to come before super.onCreate and setContentView for the theme to apply to
        // this layout.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);

        /*+++++++++++++++++++++++++++++++++++++ Update Section +++++++++++++++++++++++++++++++++++++*/

        UpdateChecker();


        // Shows the no-internet dialog on every change reported as disconnected, also while another
        // screen is on top; monitoring stops in onDestroy.
        Tovuti.from(this).monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast) {
                if (!isConnected) {
                    ShowInterNetDialog();
                }
            }
        });
        // Must come before the check below, because this call sets isAppAdFree. It also uses up
        // one stored ad-free open each time onCreate runs.
        removeAdSectionManager();

        if (!isAppAdFree){
            startISAds();
        }

        // Loads the saved remote number into id and updates the remote card; StartTheApp depends
        // on id being loaded here.
        testDeviceDone();
    }

    /**
     * Parses a fixed dd/MM/yyyy date string and toasts whether the current time is after it.
     */
    void checkAdMonthStatus(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String myDateString = "21/08/2021";
        Toast.makeText(this, "date: " + sdf + " My Date " + myDateString, Toast.LENGTH_LONG).show();
                Date end = null;
                try {
                    end = sdf.parse(myDateString);
                } catch (ParseException e) {
                    Toast.makeText(this, "error " +e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


        boolean b = (new Date()).after(end);

        if (b) Toast.makeText(this, "if true" , Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, "else false" , Toast.LENGTH_SHORT).show();
    }

    //Open new page on button click
    public void StartTheAppSelectDevice(View view) {
        // Shows the interstitial if one is loaded, or starts loading one, before leaving for the
        // remote-finder screen.
        showISInterstitialAd();
        if(banner!=null){
            IronSource.destroyBanner(banner);
        }


        // The banner is destroyed first; onResume makes a new one when the user comes back.
        startActivity(new Intent(this, TestActivity.class));


    }

    /**
     * Four cases come out of the two checks below. With ads on and a remote chosen, the click
     * counter resets and the chooser opens. With no remote, the counter rises and TestActivity
     * opens. With a remote and ad-free, the counter rises and the chooser opens from the second
     * block. The interstitial call at the top runs in every case.
     */
    public void StartTheApp(View view) {
        showISInterstitialAd();

        // With ads on and a remote chosen, the model chooser opens here; below, no remote opens the
        // find-your-remote screen and ad-free opens the chooser.
        if (id > 0 && !isAppAdFree) {
            startBtnClickCount = 0;

            if(banner!=null){
                IronSource.destroyBanner(banner);
            }
            startActivity(new Intent(this, ModelSelectorActivity.class).putExtra("device_no", id));

        } else {
            startBtnClickCount = startBtnClickCount + 1;
        }

        // Runs after the first block, so with a remote chosen and ads on, this branch destroys the
        // banner again and opens nothing more.
        if (id <= 0) {

            if(banner!=null){
                IronSource.destroyBanner(banner);
            }
            startActivity(new Intent(this, TestActivity.class));

        } else {

            // Recorded in every case where a remote is chosen, whether or not ads are on.
            startAppBtnClicked = true;
                if(banner!=null){
                    IronSource.destroyBanner(banner);
                }

                if (isAppAdFree) {

                    startActivity(new Intent(this, ModelSelectorActivity.class).putExtra("device_no", id));
                }

        }


    }


    void testDeviceDone() {
        // Reads the remote number from the "remote_settings_no" preferences; it is 0 when none has
        // been saved.
        SharedPreferences prefs = getSharedPreferences("remote_settings_no", MODE_PRIVATE);
        id = prefs.getInt("device_no", 0);
        Button deviceSelectBtn = findViewById(R.id.deviceSelectBtn);


        // Hidden by default and shown again only when a remote number exists.
        deviceSelectBtn.setVisibility(View.GONE);

        if (id > 0) {
            findViewById(R.id.remoteNumberCard).setVisibility(View.VISIBLE);
            deviceSelectBtn.setVisibility(View.VISIBLE);
            deviceSelectBtn.setText("Change Remote ");
            TextView remoteNo = findViewById(R.id.remoteTextViewNumber);

            // Numbers under 10 get a leading space, so 7 shows as " 7" and 12 shows as "12".
            if (id < 10) {
                remoteNo.setText(" " + id);
            } else {
                remoteNo.setText("" + id);
            }

        } else {
            findViewById(R.id.remoteNumberCard).setVisibility(View.GONE);
        }
    }

    /**
     * A plain dialog: "ok" just closes it and "Exit App" also finishes this activity.
     */
    public void ShowAlertDialog() {
        // Create an alert builder
        AlertDialog.Builder builder
                = new AlertDialog.Builder(this);
        builder.setMessage("Connect to Internet ");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "ok",
                new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which)
                    {
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "Exit App",
                new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        // Create the alert dialog
        AlertDialog alert = builder.create();
        // The colours are set in onShow because AlertDialog buttons do not exist until the dialog
        // has been shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(StartAppActivity.this, R.color.PositiveBtn));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(StartAppActivity.this, R.color.NegativeBtn));
            }
        });
        alert.show();
    }

    /**
     * Any exception while building the dialog is caught and ignored, and then no dialog appears.
     */
    public void ShowExitDialog() {
        try {
            new FancyGifDialog.Builder(this)
                    .setTitle("Exit The App")
                    .setMessage("Are you sure want to exit the app")
                    .setNegativeBtnText("No")
                    .setPositiveBtnBackground(R.color.exitAppColor)
                    .setPositiveBtnText("Yes")
                    .setNegativeBtnBackground(R.color.cancelExitAppColor)
                    .setGifResource(R.drawable.boy)      //Pass your Gif here
                    .isCancellable(true)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {

                            finish();
                        }
                    })
                    .OnNegativeClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Opened by the connectivity listener each time the connection drops. It cannot be cancelled,
     * so the user has to choose between network settings and exiting.
     */
    public void ShowInterNetDialog() {
        try {
            new FancyGifDialog.Builder(this)
                    .setTitle("No Internet Connection")
                    .setMessage("Check Your Internet connection and open app again, open network setting")
                    .setNegativeBtnText("Exit App")
                    .setPositiveBtnBackground(R.color.watchAdColor)
                    .setPositiveBtnText("YES")
                    .setNegativeBtnBackground(R.color.cancelExitAppColor)
                    .setGifResource(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24)      //Pass your Gif here
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            if(banner!=null){
                                IronSource.destroyBanner(banner);
                            }
                            // The banner is destroyed before the settings screen opens; onResume
                            // makes it again when the user returns.
                            Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                            startActivity(intent);

                        }
                    })
                    .OnNegativeClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            finish();
                        }
                    })
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Reads "dark" from "switch_settings", defaulting to false, so a fresh install starts in light
     * mode.
     */
    void darkModeSetting() {

        SharedPreferences sharedPref = getSharedPreferences("switch_settings", MODE_PRIVATE);
        boolean isDarkModeOn = sharedPref.getBoolean("dark", false);

        if (isDarkModeOn) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Number of ad-free opens left; 0 when nothing is stored.
     */
    int getAdCountsNo() {
        SharedPreferences prefs = getSharedPreferences("AdStatus", MODE_PRIVATE);
        return prefs.getInt("count", 0);
    }

    void setAdCountsNo(int c) {
        SharedPreferences preferences = this.getSharedPreferences("AdStatus", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count", c);
        editor.commit();
    }

    void setAdRemovedStatus(boolean free) {
        SharedPreferences preferences = this.getSharedPreferences("AdStatus", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("AdRemoved", free);
        editor.commit();
    }

    /**
     * Defaults to false. The splash screen writes false on every launch.
     */
    boolean getAdRemovedStatus() {
        SharedPreferences prefs = getSharedPreferences("AdStatus", MODE_PRIVATE);
        return prefs.getBoolean("AdRemoved", false);
    }

    /**
     * Ad-free mode needs both the flag and a count above zero. Entering it uses up one open first
     * and then shows the lowered count. For example, a stored 6 becomes 5 and is shown as " 5".
     * Otherwise the flag is set back to false and ads stay on.
     */
    void removeAdSectionManager() {
        if (getAdRemovedStatus() && getAdCountsNo() > 0) {
            isAppAdFree = true;
            findViewById(R.id.removeAdsFreeCardView).setVisibility(View.GONE);
            findViewById(R.id.adFreeRelativeLayout).setVisibility(View.VISIBLE);

            TextView adCountsText = findViewById(R.id.addFreeCountTextViewNumber);
            // Called before the count is read for display, so the text shows the value after this
            // open has been used.
            UpdateNoAdsCounter();

            if (getAdCountsNo() < 10) {
                adCountsText.setText(" " + getAdCountsNo());
            } else {
                adCountsText.setText("" + getAdCountsNo());
            }

        } else {
            setAdRemovedStatus(false);
            isAppAdFree = false;
            findViewById(R.id.removeAdsFreeCardView).setVisibility(View.VISIBLE);
            findViewById(R.id.adFreeRelativeLayout).setVisibility(View.GONE);
        }
        // Whatever branch ran, both views end up hidden here, so only isAppAdFree and the stored
        // values differ between the two cases.
        findViewById(R.id.removeAdsFreeCardView).setVisibility(View.GONE);
        findViewById(R.id.adFreeRelativeLayout).setVisibility(View.GONE);
    }

    /**
     * The banner is destroyed before leaving; onResume makes a new one on return.
     */
    public void removeAdsFreeClick(View view) {
        if(banner!=null){
            IronSource.destroyBanner(banner);
        }
        startActivity(new Intent(this, RemoveAdsActivity.class));
    }

    /**
     * Only reaches the else branch when the count is already 0 or less. From
     * removeAdSectionManager, the count is always above 0 here, so the call always lowers it.
     */
    public void UpdateNoAdsCounter() {
        int counterA = getAdCountsNo();
        if (counterA > 0) {
            --counterA;
            setAdCountsNo(counterA);
        } else {
            isAppAdFree = false;
            setAdRemovedStatus(false);
        }
    }

    public void showTestSuit(View view) {
    }

    void startISAds(){
        // Sets up the SDK for this activity, sets two metadata flags, runs the SDK's integration
        // check, then starts the banner and the interstitial.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag","IMAGE");
        IntegrationHelper.validateIntegration(this);
        IronSource.setMetaData("AdMob_TFCD","true");

        ISBanner();

        ISInterstitial();

    }

    /**
     * Each call makes a new banner and stores it in the field; onResume calls this again after the
     * old one has been destroyed.
     */
    void ISBanner() {
        FrameLayout bannerContainer = findViewById(R.id.bannerAdIs);

        banner = IronSource.createBanner(this, ISBannerSize.BANNER);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 places the banner first in the container, at full width and its own height.
        bannerContainer.addView(banner, 0, params);

        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // Called after a banner ad has been successfully loaded
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // The container is cleared on the UI thread, since view changes must run there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        bannerContainer.removeAllViews();
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {
                // Called after a banner has been clicked.
            }

            @Override
            public void onBannerAdScreenPresented() {
                // Called when a banner is about to present a full screen content.
            }

            @Override
            public void onBannerAdScreenDismissed() {
                // Called after a full screen content has been dismissed
            }

            @Override
            public void onBannerAdLeftApplication() {
                // Called when a user would be taken out of the application context
            }
        });

        IronSource.loadBanner(banner);
    }

    //InterStitialAuto Reload
    void ISInterstitial() {
        // Loads the next interstitial and re-registers the listener; the close callback calls this
        // method again so a new ad is loading after each one is shown.
        IronSource.loadInterstitial();

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                //invoked when the interstitial ad was loaded successfully.

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                //invoked when the interstitial ad failed to load.

            }

            @Override
            public void onInterstitialAdOpened() {
                //Invoked when the Interstitial Ad Unit has opened
            }

            @Override
            public void onInterstitialAdClosed() {

                // Starts loading the next ad as soon as the current one closes.
                ISInterstitial();
                adCounterInter = 0;
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                // Invoked when the Interstitial Ad Unit has opened, and user left the application screen.
                // This is the impression indication.
                adCounterInter = 0;

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                //invoked when the interstitial ad failed to show.
            }

            @Override
            public void onInterstitialAdClicked() {
                //Invoked when the ad was clicked.
            }
        });
    }

    /**
     * Shows the interstitial only when one is ready; otherwise it starts a load and the user goes
     * on without an ad.
     */
    void showISInterstitialAd() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            ISInterstitial();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the ironSource SDK when this activity resumes and pauses.
        IronSource.onResume(this);
        // A banner destroyed on the way to another screen is made again on return.
        if (banner != null && banner.isDestroyed()) {
            ISBanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the banner is then destroyed if one exists.
        super.onBackPressed();
        if(banner!=null){
            IronSource.destroyBanner(banner);
        }
    }
}
