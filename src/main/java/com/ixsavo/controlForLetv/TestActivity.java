/*
 * Runs a remote-setup screen where the user steps through numbered device slots, sends a power
 * command over the phone's IR emitter and confirms whether the TV reacted. The shared field
 * counter drives everything: the arrow buttons move it between 1 and max_counter, the power button
 * picks one of two transmit variants from its parity, and a confirmed "Yes" saves it under
 * "remote_settings_no"/"device_no" before moving on. One-time guide hints depend on the
 * "showGuide" value in "Demo_Guide". Unless the "AdRemoved" preference is set, IronSource banner
 * and interstitial ads are loaded in onCreate, and button presses request interstitials.
 */
package com.ixsavo.controlForLetv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class TestActivity extends AppCompatActivity {
    /**
     * Current slot number, kept between 1 and max_counter by the arrow buttons; its parity selects
     * how the power command is sent.
     */
    int counter = 1;
    int max_counter = 71;
    TextView counterText;
    private ConsumerIrManager irManager;
    ImageButton powerBtn;
    ImageButton rightBrn;
    ImageButton leftBtn;
    /**
     * Filled in onCreate from getAdRemovedStatus; it decides whether ads start and which path
     * ShowRewardAndStartApp takes.
     */
    boolean isAppAdFree = false;
    int adCounterInter = 0;
    int adMaxRetry = 5;
    /**
     * Counts showISInterstitialAd calls made while an interstitial is ready; only even counts show
     * one.
     */
    int interShowCounterKSL = 0;

    /**
     * Carrier frequency in hertz plus alternating on/off durations in microseconds, the two
     * arguments ConsumerIrManager.transmit takes.
     */
    private class IRCommand {
        private final int freq;
        private final int[] pattern;

        private IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    /**
     * Parses space-separated hex tokens: the first is dropped, the second is the frequency code,
     * the next two are dropped, and every remaining token becomes one pattern entry. Fewer than
     * four tokens makes remove(0) throw IndexOutOfBoundsException, and a non-hex token makes
     * parseInt throw NumberFormatException; the power button catches both.
     */
    private IRCommand hex2ir(String hexString) {
        List<String> list = new ArrayList<String>(Arrays.asList(hexString.split(" ")));

        list.remove(0);

        int frequencyCode = Integer.parseInt(list.remove(0), 16);
        list.remove(0);  // remove "pattern_1_size"
        list.remove(0);  // remove "pattern_2_size"

        // Worked example: code 0x006D = 109 gives 109 * 0.241246 ≈ 26.296 and 1000000 / 26.296 ≈
        // 38028.9, truncated to 38028 Hz. A code of 0 divides by 0.0, giving Infinity, which the
        // cast turns into Integer.MAX_VALUE.
        int frequency = (int) (1000000 / (frequencyCode * 0.241246));
        // Integer division truncates: 1000000 / 38028 gives 26 µs per carrier cycle. With the
        // MAX_VALUE frequency this becomes 0, so every pattern entry is 0.
        int pulse = 1000000 / frequency;

        int[] pattern = new int[list.size()];

        // each burst count is scaled to microseconds
        for (int i = 0; i < list.size(); i++) {
            // Example: token 0010 = 16 cycles × 26 µs = 416 µs.
            pattern[i] = Integer.parseInt(list.get(i), 16) * pulse;
        }

        return new IRCommand(frequency, pattern);
    }






    /**
     * Defaults to false when the key is missing, so ads run unless the flag has been stored.
     */
    boolean getAdRemovedStatus(){
        SharedPreferences prefs =getSharedPreferences("AdStatus", MODE_PRIVATE);
        return prefs.getBoolean("AdRemoved", false);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        isAppAdFree  = getAdRemovedStatus();

        if(!isAppAdFree) {
            startISAds();
        }

        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        counterText = findViewById(R.id.counterText);

        // Only the "Yes" dialog writes this value. A missing key reads as 0 and is raised to slot
        // 1 below, so the counter never starts at 0.
        SharedPreferences prefs =getSharedPreferences("remote_settings_no", MODE_PRIVATE);
        counter = prefs.getInt("device_no", 0);


        if (counter == 0) {
            counter++;
        }

        updateCounterText();


        final RippleBackground rippleBackground=findViewById(R.id.content);
        powerBtn = findViewById(R.id.power_test);
        rightBrn = findViewById(R.id.right_test);
        leftBtn = findViewById(R.id.left_test);




        // The hint on the power button shows on every launch until showGuide becomes 1, which
        // happens on the first right-arrow press or on "Yes" at slot 1.
        SharedPreferences guidePrefs = getSharedPreferences("Demo_Guide", MODE_PRIVATE);
        if(guidePrefs.getInt("showGuide",0) ==  0){
            new GuideView.Builder(TestActivity.this)
                    .setTitle("Click Power Button to test")
                    .setTargetView(powerBtn)
                    .build()
                    .show();
        }



        // Moves to the next slot and, during the guide phase, points the user at the counter and
        // marks the guide as done.
        rightBrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showISInterstitialAd();
                SharedPreferences guidePrefs = getSharedPreferences("Demo_Guide", MODE_PRIVATE);
                if(guidePrefs.getInt("showGuide",0) ==  0){
                    new GuideView.Builder(TestActivity.this)
                            .setTitle("Total number of device to test")
                            .setTargetView(counterText)
                            .build()
                            .show();

                    SharedPreferences.Editor editor = getSharedPreferences("Demo_Guide", MODE_PRIVATE).edit();
                    editor.putInt("showGuide", 1);
                    editor.commit();
                }

                // At the upper limit the counter stays at max_counter. Only then, and only without
                // an IR emitter, the user gets both a toast and a snackbar; with an emitter
                // nothing happens.
                if (counter < max_counter) {
                    counter++;
                    updateCounterText();
                } else {
                    if(!irManager.hasIrEmitter()){
                        Toast.makeText(TestActivity.this,"Ir Sensor Not Available In Your Device",Toast.LENGTH_LONG).show();
                        showMesageMy();
                    }
                }
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 showISInterstitialAd();
                // Lower bound is 1, matching the start value from onCreate.
                if (counter>1) {
                    counter--;
                    updateCounterText();
                }
            }
        });

        powerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ripple starts before the transmit, so it plays even when the transmit
                // throws.
                rippleBackground.startRippleAnimation();

                try {
                    // Without an emitter nothing is sent, but the confirmation dialog still opens.
                    // hex2ir runs once per field access, so each transmit parses its string twice.
                    if (irManager.hasIrEmitter()) {
                       // Even slots send entries 0 and 1 back to back, each with its own frequency
                       // and pattern.
                       if (counter % 2 == 0) {
                          irManager.transmit(hex2ir(CodeList.CMD_TV_POWER_TOGGLE[0]).freq, hex2ir(CodeList.CMD_TV_POWER_TOGGLE[0]).pattern);
                           irManager.transmit(hex2ir(CodeList.CMD_TV_POWER_TOGGLE[1]).freq, hex2ir(CodeList.CMD_TV_POWER_TOGGLE[1]).pattern);
                        } else {
                            // Odd slots send only entry 0, with 258 Hz added to its frequency
                            // (38028 would become 38286) and one more token, 0021, appended to its
                            // pattern.
                            irManager.transmit(hex2ir(CodeList.CMD_TV_POWER_TOGGLE[0]).freq + 258, hex2ir(CodeList.CMD_TV_POWER_TOGGLE[0] + " 0021 ").pattern);
                        }
                    }

                    ShowAlertDialog();
                } catch (Exception e) {
                    // A parse or transmit exception ends the try before ShowAlertDialog, so the
                    // user sees only this toast.
                    Toast.makeText(TestActivity.this,"error "+e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateCounterText();

    }




    /**
     * The OK action's listener does nothing, so the snackbar closes only through Snackbar's own
     * handling.
     */
    public void showMesageMy(){

        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_relative), "IR Sensor Not Available ", Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();

    }



    /**
     * Builds HTML such as <font color=#009688>5</font><font color=#FFDFDFDF>/</font><font
     * color=#FF5722>71</font>, shown as "5/71".
     */
    void updateCounterText(){
        String s1 = getColoredSpanned(""+counter, "#009688");
        String s2 = getColoredSpanned("/", "#FFDFDFDF");
        String s3 = getColoredSpanned(""+max_counter, "#FF5722");
        counterText.setText(Html.fromHtml(s1 + s2 + s3));
    }

    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }







    /**
     * Asks whether the last transmit worked. "Yes" stores the slot and continues to the next
     * screen; "No" leaves the user here to try another slot.
     */
    public void ShowAlertDialog(){
            showISInterstitialAd();
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage("Does The Remote Work");
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            SharedPreferences guidePrefs = getSharedPreferences("Demo_Guide", MODE_PRIVATE);
                            // The guide ends on "Yes" only if the confirmed slot is the first one;
                            // otherwise only the right arrow clears it.
                            if((guidePrefs.getInt("showGuide",0) ==  0)) {
                                if (counter == 1) {
                                    SharedPreferences.Editor editor = getSharedPreferences("Demo_Guide", MODE_PRIVATE).edit();
                                    editor.putInt("showGuide", 1);
                                    editor.commit();
                                }
                            }

                            // commit writes synchronously, so the slot is on disk before the
                            // screen may finish a moment later.
                            SharedPreferences.Editor editor = getSharedPreferences("remote_settings_no",MODE_PRIVATE).edit();
                            editor.putInt("device_no",counter);
                            editor.commit();
                            SuccessParticles();
                            ShowRewardAndStartApp();
                        }
                    });

            builder1.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            SharedPreferences guidePrefs = getSharedPreferences("Demo_Guide", MODE_PRIVATE);
                            // The guide hint and the cancel call both sit inside this check, so
                            // after the guide phase "No" does nothing in this listener.
                            if(guidePrefs.getInt("showGuide",0) ==  0){
                                new GuideView.Builder(TestActivity.this)
                                        .setTitle("Click to Change Device")
                                        .setTargetView(rightBrn)
                                        .build()
                                        .show();
                                dialog.cancel();
                            }
                        }
                    });

            AlertDialog alert11 = builder1.create();
            // The colours are set in OnShowListener because AlertDialog.getButton returns the
            // buttons only once the dialog is showing.
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(TestActivity.this, R.color.NegativeBtn));
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(TestActivity.this, R.color.PositiveBtn));
                }
            });
            alert11.show();
        }

    void SuccessParticles(){

        KonfettiView konfettiView = findViewById(R.id.viewKonfetti);
        konfettiView.build()
                .addColors(Color.RED,Color.GREEN,Color.BLUE)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Circle.INSTANCE, Shape.Circle.INSTANCE)
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(300, 5000L);

    }



    /**
     * With ads, a dialog's OK button waits 400 ms, removes the banner, opens StartAppActivity and
     * finishes this screen. When ad-free, the method only finishes this screen.
     */
    void ShowRewardAndStartApp(){
        if(!isAppAdFree) {
            new FancyGifDialog.Builder(this)
                    .setTitle("Preparing Remote")
                    .setMessage("While we are creating your  remote ,watch a small video ads and complete the process")
                    .setNegativeBtnText("Cancel")
                    .setPositiveBtnBackground(R.color.watchAdColor)
                    .setPositiveBtnText("OK")
                    .setNegativeBtnBackground(R.color.cancelwatchAdColor)
                    .setGifResource(R.drawable.boy)   //pass your gif, png or jpg
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {

                                    if (banner != null) {
                                        IronSource.destroyBanner(banner);
                                    }
                                    Intent in = new Intent(TestActivity.this, StartAppActivity.class);
                                    startActivity(in);
                                    finish();
                                }
                            }, 400);


                        }

                    })

                    .build();
        }else{
            finish();

        }
    }









    @Override
    public void onBackPressed() {
        // The banner is removed before the default back handling finishes the activity.
        showISInterstitialAd();
        if (banner != null) {
            IronSource.destroyBanner(banner);
        }
        super.onBackPressed();
    }


    /**
     * Remains null when the app is ad-free, which is why every destroy call checks it first.
     */
    IronSourceBannerLayout banner;

    /**
     * Calls run in this order: init, metadata, integration check, then banner and interstitial
     * loading.
     */
    void startISAds(){
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag","IMAGE");
        IntegrationHelper.validateIntegration(this);
        IronSource.setMetaData("AdMob_TFCD", "true");
        ISBanner();
        ISInterstitial();
    }



    void ISBanner(){
        // The banner goes in at index 0 of the bannerAdIs frame, filling its width.
        final FrameLayout frameLayout = findViewById(R.id.bannerAdIs);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(banner, 0, layoutParams);

        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // Called after a banner ad has been successfully loaded
            }
            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // View changes must happen on the UI thread, so clearing the frame is posted
                // there; on failure the empty frame collapses instead of holding a blank banner.
                TestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        frameLayout.removeAllViews();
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
                // Called when a user would be taken out of the application context.
            }
        });

        IronSource.loadBanner(banner);


    }



    void ISInterstitial(){
        // A load is requested each time this runs, and the listener is set again each time.
        IronSource.loadInterstitial();
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
                // Loads the next interstitial as soon as one closes, so a later request can find
                // one ready.
                ISInterstitial();
                adCounterInter = 0;
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                adCounterInter = 0;
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });

    }


    void showISInterstitialAd(){
        if(IronSource.isInterstitialReady()){
            // only every second request actually shows the ad
            interShowCounterKSL++;
            if(interShowCounterKSL % 2 == 0){
                IronSource.showInterstitial();
            }

        }else{
            // When nothing is ready, a load is requested and interShowCounterKSL does not advance.
            ISInterstitial();
        }
    }





    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is told about resume and pause so it can follow the activity's lifecycle.
        IronSource.onResume(this);
    }
    @Override
    protected void onDestroy() {
        // Also when the system recreates the screen, so no old banner stays behind.
        if (banner != null) {
            IronSource.destroyBanner(banner);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }


}
