/*
 * Turns a phone with an infrared emitter into a TV remote. At creation, each button's hex code
 * string, taken from the CodeList arrays at the chosen model index, is parsed once into a carrier
 * frequency and a pulse pattern and bound to that button; presses then send it through
 * ConsumerIrManager, and a joystick sends cursor codes chosen by angle. Three bottom sheets hold
 * the number pad, extra keys and settings, and at most one stays expanded. Shared preferences keep
 * the dark mode and vibration choices, the ad-removed flag and the launch counters that trigger
 * rating prompts. IronSource banner and interstitial ads load unless ads were removed, and one
 * press counter shared by all senders decides when an interstitial is shown.
 */
package com.ixsavo.controlForLetv;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.onesignal.OneSignal;
import com.zaldaro.materialrating.MaterialRatingApp;

import io.github.controlwear.virtual.joystick.android.JoystickView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixsavo.controlForLetv.CodeList.*;

public class MainActivity extends AppCompatActivity {
    /**
     * Taken from the system in onCreate before any listener can fire; the click listeners and the
     * joystick read it when an event arrives, not when they are built.
     */
    private ConsumerIrManager irManager;
    Vibrator vibe;
    /**
     * Index into every CodeList command array, read from the "device_style_index" extra; it must
     * be in range for each array, or building the button listeners throws.
     */
    int remoteIndex = 0;
    private Switch darkModeSwitch;
    private Switch vibrationSwitch;
    /**
     * True when button presses should vibrate for 80 ms; set by SwitchData at start-up and by the
     * vibration switch afterwards.
     */
    boolean vibrate;
    /**
     * Counts IR sends and missing-emitter messages across all listeners; an interstitial is
     * requested whenever it is a multiple of showInterAfterX, so with 5 on the 1st, 6th, 11th
     * press and so on.
     */
    private int iX = 0;
    private int showInterAfterX = 5;
    /**
     * With nothing stored under "AdRemoved" the answer is false, so ads start on a fresh install.
     */
    boolean getAdRemovedStatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("AdStatus", MODE_PRIVATE);
        return sharedPreferences.getBoolean("AdRemoved", false);
    }
    /**
     * Persistent per-key launch counter: each call either increments the stored count or, once it
     * exceeds number, resets it to 0 and returns true. With number 10 the calls see 0 through 10
     * and return false, the 12th sees 11 and returns true, so the prompt comes on every 12th call;
     * with 5 it comes on every 7th.
     */
    boolean showAfterXRate(int number, String ref_key){
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref_X", MODE_PRIVATE);
        int past_no = sharedPreferences.getInt(ref_key, 0);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        // Strictly greater, so the count must pass number, not just reach it, before the cycle
        // restarts.
        if(past_no>number) {
            myEdit.putInt(ref_key, 0);
            myEdit.apply();
            return true;
        }else {
            myEdit.putInt(ref_key, past_no+1);
            myEdit.apply();
            return false;
        }
    }
    /**
     * Builds the whole screen. Order matters: the layout must be set before any findViewById,
     * SwitchSettings must run before SwitchData because it assigns the switches SwitchData reads,
     * and irManager must exist before the joystick check. Running again through recreate() also
     * advances both rating counters and restarts ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        //Show inApp Review Rating
        setContentView(R.layout.activity_main_new);
        // Each call to onCreate, including one from recreate(), counts toward this prompt.
        if(showAfterXRate(10,"in_app_review_key")){
            inAppReviewMy();}
        // Stores the flag in isAppAdFree and starts IronSource only when ads have not been
        // removed.
        if(!(isAppAdFree = getAdRemovedStatus())) {
            startISAds();
        }
        if(showAfterXRate(5,"material_rate_key")){
            new MaterialRatingApp(this).showNow(getSupportFragmentManager(), "");}
        // Stays 2 when the activity starts with no extras, because extras is then null and getInt
        // throws into the empty catch; with extras but no "device_no" key it becomes 0.
        int deviceRemoteNumber = 2;
        Bundle extras = null;
        try {
            extras = getIntent().getExtras();
            deviceRemoteNumber = extras.getInt("device_no",0);
        }catch (Exception e){}
        // Without extras the NullPointerException lands here and the first model, index 0, is
        // used.
        try {
            extras = getIntent().getExtras();
            remoteIndex = extras.getInt("device_style_index",0);
        }catch (Exception e){remoteIndex = 0;}
        TextView selectedRemote = findViewById(R.id.SelectedDevice);
        selectedRemote.setVisibility(View.GONE);
        // A number of 0 keeps the label hidden; the toast shows the model as remoteIndex plus one,
        // so index 0 reads as Model 1.
        if (deviceRemoteNumber!=0) {
             selectedRemote.setVisibility(View.VISIBLE);
             selectedRemote.setText("Remote " + deviceRemoteNumber + " Selected ");
             Toast.makeText(MainActivity.this, "Remote " + deviceRemoteNumber + ", Model " + (remoteIndex+1) + " Selected ", Toast.LENGTH_SHORT).show();
        }
        // Starts push messaging one second later on the main thread's Handler, after the first
        // frame has had time to draw.
        new Handler().postDelayed(() -> {
            startOneSignal();
        }, 1000);
        // Rating prompt with a threshold of 3 and a session count of 7; the feedback form callback
        // does nothing with the text.
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(3)
                .session(7)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                }).build();
        ratingDialog.show();
        // Sheets first, since HideControls and onBackPressed read their behaviors; then the
        // settings views, then the stored settings are applied to them.
        BottomSheetMy();
        SwitchSettings();
        SwitchData();
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // Each hex2ir call parses its code once, here, with remoteIndex fixed at its current
        // value; a malformed string throws during onCreate rather than on the press.
        findViewById(R.id.tv_power).setOnClickListener(new ClickListener(hex2ir(CMD_TV_POWER_TOGGLE[remoteIndex])));
        findViewById(R.id.tv_mute).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MUTE[remoteIndex])));
        findViewById(R.id.tv_up).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CURSOR_UP[remoteIndex])));
        findViewById(R.id.tv_down).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CURSOR_DOWN[remoteIndex])));
        findViewById(R.id.tv_left).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CURSOR_LEFT[remoteIndex])));
        findViewById(R.id.tv_right).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CURSOR_RIGHT[remoteIndex])));
        findViewById(R.id.tv_ok).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CURSOR_ENTER[remoteIndex])));
        findViewById(R.id.tv_volumme_up).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLUME_UP[remoteIndex])));
        findViewById(R.id.tv_ok2).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CURSOR_ENTER[remoteIndex])));
        findViewById(R.id.tv_volume_down).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLUME_DOWN[remoteIndex])));
        findViewById(R.id.tv_chanel_up).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHANNEL_UP[remoteIndex])));
        findViewById(R.id.tv_chanel_down).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHANNEL_DOWN[remoteIndex])));
        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        findViewById(R.id.tv_act).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ACT[remoteIndex])));
        findViewById(R.id.tv_audio).setOnClickListener(new ClickListener(hex2ir(CMD_TV_AUDIO[remoteIndex])));
        findViewById(R.id.tv_channel_list).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHANNEL_LIST[remoteIndex])));
        findViewById(R.id.tv_exit).setOnClickListener(new ClickListener(hex2ir(CMD_TV_EXIT[remoteIndex])));
        findViewById(R.id.tv_favorite).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FAVORITE[remoteIndex])));
        findViewById(R.id.tv_games).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GAME[remoteIndex])));
        findViewById(R.id.tv_guide).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GUIDE[remoteIndex])));
        findViewById(R.id.tv_info).setOnClickListener(new ClickListener(hex2ir(CMD_TV_INFO[remoteIndex])));
        findViewById(R.id.tv_language).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LANGUAGE[remoteIndex])));
        findViewById(R.id.tv_menu_home).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MENU_HOME[remoteIndex])));
        findViewById(R.id.tv_menu_main).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MENU_MAIN[remoteIndex])));
        findViewById(R.id.tv_movie).setOnClickListener(new ClickListener(hex2ir(CMD_TV_PICTURE_MODE_MOVIE[remoteIndex])));
        findViewById(R.id.tv_original).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ORIGINAL[remoteIndex])));
        findViewById(R.id.tv_previous_channel).setOnClickListener(new ClickListener(hex2ir(CMD_TV_PREVIOUS_CHANNEL[remoteIndex])));
        // This key uses the REMINDER array, which must be indexed by the same remoteIndex as the
        // others.
        findViewById(R.id.tv_reminder).setOnClickListener(new ClickListener(hex2ir(REMINDER[remoteIndex])));
        findViewById(R.id.tv_tv_radio).setOnClickListener(new ClickListener(hex2ir(CMD_TV_TV_RADIO[remoteIndex])));
        findViewById(R.id.text_1).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_1[remoteIndex])));
        findViewById(R.id.text_2).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_2[remoteIndex])));
        findViewById(R.id.text_3).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_3[remoteIndex])));
        findViewById(R.id.text_4).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_4[remoteIndex])));
        findViewById(R.id.text_5).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_5[remoteIndex])));
        findViewById(R.id.text_6).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_6[remoteIndex])));
        findViewById(R.id.text_7).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_7[remoteIndex])));
        findViewById(R.id.text_8).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_8[remoteIndex])));
        findViewById(R.id.text_9).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_9[remoteIndex])));
        findViewById(R.id.text_0).setOnClickListener(new ClickListener(hex2ir(CMD_NUM_0[remoteIndex])));
        findViewById(R.id.tv_red_a).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RED_A[remoteIndex])));
        findViewById(R.id.tv_green_b).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GREEN_B[remoteIndex])));
        findViewById(R.id.tv_yellow_c).setOnClickListener(new ClickListener(hex2ir(CMD_TV_YELLOW_C[remoteIndex])));
        findViewById(R.id.tv_blue_d).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BLUE_D[remoteIndex])));
        // One-element array so the anonymous move listener can change the count; a local int
        // captured by the inner class would have to be final.
        final int[] jouCounter = {0};
        JoystickView joystick = findViewById(R.id.joysStickMy);
        // A tap on the joystick sends the same enter code as the OK buttons.
        joystick.setOnClickListener(new ClickListener(hex2ir(CMD_TV_CURSOR_ENTER[remoteIndex])));
        // hasIrEmitter and transmit need API 19, so older devices get no joystick movement and no
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!irManager.hasIrEmitter())
                this.showMesageMy();
            else {
                joystick.setOnMoveListener(new JoystickView.OnMoveListener() {
                    @Override
                    public void onMove(int angle, int strength) {
                        // Only every third move callback sends a code, which throttles the stream
                        // of repeats while the stick is held.
                        jouCounter[0]++;
                        // Keeps the counter small: after 100 the next call makes 101, which resets
                        // to 0, and 0 is divisible by 3, so that call sends.
                        if (jouCounter[0] > 100) jouCounter[0] = 0;
                        if (jouCounter[0] % 3 == 0) {
                            // Each direction is an open range, so exactly 45, 135, 225, 315 and 0
                            // send nothing. A non-zero angleMargin widens these dead zones; at 10, up
                            // becomes 56 to 124.
                            if (angle > 45 + angleMargin && angle < 135 - angleMargin) {
                                irManager.transmit(hex2ir(CMD_TV_CURSOR_UP[remoteIndex]).freq, hex2ir(CMD_TV_CURSOR_UP[remoteIndex]).pattern);
                            } else if (angle > 225 + angleMargin && angle < 315 - angleMargin) {
                                irManager.transmit(hex2ir(CMD_TV_CURSOR_DOWN[remoteIndex]).freq, hex2ir(CMD_TV_CURSOR_DOWN[remoteIndex]).pattern);
                            } else if (angle > 135 + angleMargin && angle < 225 - angleMargin) {
                                irManager.transmit(hex2ir(CMD_TV_CURSOR_LEFT[remoteIndex]).freq, hex2ir(CMD_TV_CURSOR_LEFT[remoteIndex]).pattern);
                            } else if ((angle > 0 && angle < 45 - angleMargin) || (angle > 315 + angleMargin && angle < 360)) {
                                irManager.transmit(hex2ir(CMD_TV_CURSOR_RIGHT[remoteIndex]).freq, hex2ir(CMD_TV_CURSOR_RIGHT[remoteIndex]).pattern);
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Extra degrees added to each dead zone around 45, 135, 225 and 315; 0 leaves only those exact
     * angles and 0 silent.
     */
    int angleMargin = 0;
    /**
     * Parses a space-separated list of hex words: the first is skipped, the second gives the
     * frequency, the next two are skipped and every remaining word is a duration in carrier
     * periods. A list shorter than four words throws IndexOutOfBoundsException, and an empty word
     * from a double space throws NumberFormatException.
     */
    private IRCommand hex2ir(String hex) {
        List<String> list = new ArrayList<>(Arrays.asList(hex.split(" ")));
        list.remove(0);
        int frq = Integer.parseInt(list.remove(0), 16);
        list.remove(0);
        list.remove(0);
        // Example: a second word of 006D is 109, 109 × 0.241246 ≈ 26.296, and 1000000 / 26.296
        // truncates to 38028 Hz.
        frq = (int) (1000000 / (frq * 0.241246));
        // Integer division, so 1000000 / 38028 gives 26 microseconds per period; the fractional
        // part is dropped.
        int dur = 1000000 / frq;
        int[] tab = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // ConsumerIrManager takes the pattern in microseconds, so a word of 0010 with a 26 µs
            // period becomes 16 × 26 = 416.
            tab[i] = Integer.parseInt(list.get(i), 16) * dur;
        }
        return new IRCommand(frq, tab);
    }
    private LinearLayout mBottomSheet_more,mBottomSheet_number,mBottomSheet_setting;
    private BottomSheetBehavior bottomSheetBehavior_more, bottomSheetBehavior_number,bottomSheetBehavior_setting;
    /**
     * The click handlers read all three behaviors, including ones assigned further down in this
     * method; that works because no click can arrive before the method returns.
     */
    private void BottomSheetMy(){
        //number-----------------------------------
        mBottomSheet_number = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior_number = BottomSheetBehavior.from(mBottomSheet_number);
        bottomSheetBehavior_number.setState(BottomSheetBehavior.STATE_HIDDEN);
        findViewById(R.id.number_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, such as hidden or collapsed, counts as closed, so
                // the press expands the sheet.
                if (bottomSheetBehavior_number.getState() != BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_number.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    bottomSheetBehavior_number.setState(BottomSheetBehavior.STATE_HIDDEN);

                // Closing the other two keeps at most one sheet open.
                if (bottomSheetBehavior_setting.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_setting.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (bottomSheetBehavior_more.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_more.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        //more--------------------------------
        mBottomSheet_more = findViewById(R.id.bottom_sheet_more);
        bottomSheetBehavior_more = BottomSheetBehavior.from(mBottomSheet_more);
        bottomSheetBehavior_more.setState(BottomSheetBehavior.STATE_HIDDEN);
        findViewById(R.id.more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior_more.getState() != BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_more.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    bottomSheetBehavior_more.setState(BottomSheetBehavior.STATE_HIDDEN);

                if (bottomSheetBehavior_setting.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_setting.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (bottomSheetBehavior_number.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_number.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        //setting--------------------------------
        mBottomSheet_setting = findViewById(R.id.bottom_sheet_setting);
        bottomSheetBehavior_setting = BottomSheetBehavior.from(mBottomSheet_setting);
        bottomSheetBehavior_setting.setState(BottomSheetBehavior.STATE_HIDDEN);
        findViewById(R.id.setting_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior_setting.getState() != BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_setting.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    bottomSheetBehavior_setting.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (bottomSheetBehavior_more.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_more.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (bottomSheetBehavior_number.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior_number.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Tapping the main layout outside the sheets closes all three.
        hideOnClick();
    }

    /**
     * Registers push messaging with the activity context and an app id; called once, a second
     * after onCreate.
     */
    public void startOneSignal(){
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

// OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }
    /**
     * Back first closes any open sheet; only when none is expanded does it request an
     * interstitial, destroy the banner and leave.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior_number.getState() == BottomSheetBehavior.STATE_EXPANDED
                || bottomSheetBehavior_setting.getState() == BottomSheetBehavior.STATE_EXPANDED
                || bottomSheetBehavior_more.getState() == BottomSheetBehavior.STATE_EXPANDED)
            HideControls();
        else {
            showISInterstitialAd();
            if(banner!=null)IronSource.destroyBanner(banner);
            super.onBackPressed();
        }
    }
    private void hideOnClick() {
        findViewById(R.id.main_relative).setOnClickListener(v -> HideControls());
    }
    /**
     * Hides all three sheets without checking their state, so it is safe to call when none is
     * open.
     */
    public void HideControls() {
        bottomSheetBehavior_more.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior_setting.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior_number.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Holds one prebuilt command, so a press only vibrates, checks the emitter and transmits, with
     * no parsing.
     */
    private class ClickListener implements View.OnClickListener {
        private final IRCommand CMD;

        public ClickListener(final IRCommand cmd) {
            this.CMD = cmd;
        }

        @Override
        public void onClick(View v) {
            // Vibrates before the emitter check, so feedback also comes on devices without IR and
            // on old API levels.
            if (vibrate)
                vibe.vibrate(80);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!irManager.hasIrEmitter())
                    showMesageMy();
                else {
                    // The interstitial request comes before the send, but the code is still
                    // transmitted on the same press.
                    if(iX%showInterAfterX==0)showISInterstitialAd();
                    iX++;
                    irManager.transmit(CMD.freq, CMD.pattern);
                }
            }
        }
    }

    /**
     * Same sending as ClickListener, but on touch events: each MotionEvent, such as down, move and
     * up, vibrates, counts toward iX and transmits.
     */
    private class myTouchListner implements View.OnTouchListener {
        private final IRCommand CMD;

        public myTouchListner(final IRCommand cmd) {
            this.CMD = cmd;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (vibrate)
                vibe.vibrate(80);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!irManager.hasIrEmitter())
                    showMesageMy();
                else {
                    if(iX%showInterAfterX==0)showISInterstitialAd();
                    iX++;
                    irManager.transmit(CMD.freq, CMD.pattern);
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click and press
            // handling still runs.
            return false;
        }
    }

    /**
     * Carrier frequency in Hz and pulse pattern in microseconds, as passed to
     * ConsumerIrManager.transmit; the array is stored as given.
     */
    private class IRCommand {
        private final int freq;
        private final int[] pattern;

        private IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page off this app's back stack; MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as its own task on API 21 and up.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    RelativeLayout rateUsRelative;
    boolean isAppAdFree = false;
    @SuppressLint("CommitPrefEdits")
    private void SwitchSettings() {
        darkModeSwitch = findViewById(R.id.dark_mode_switch);
        vibrationSwitch = findViewById(R.id.vibration_switch);
        rateUsRelative = findViewById(R.id.rate_us_layout);
        rateUsRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's scheme first; when no app can handle it, startActivity
                    // throws ActivityNotFoundException and the web page is opened instead.
                    Intent intent = rateIntentForUrl("market://details");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = rateIntentForUrl("https://play.google.com/store/apps/details");
                    startActivity(intent);
                }
            }
        });
        SharedPreferences pref = getSharedPreferences("switch_settings", MODE_PRIVATE);
        // One editor is shared by both switch listeners; each commit writes every change made so
        // far through it.
        final SharedPreferences.Editor editor = pref.edit();
        darkModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (darkModeSwitch.isChecked()) {
                    editor.putBoolean("dark", true);
                    // commit rather than apply, so the value is on disk before recreate() rebuilds
                    // the activity and SwitchData reads it back.
                    editor.commit(); // bat dark mode
                    recreate();
                } else {
                    editor.putBoolean("dark", false);
                    editor.commit(); // tat dark mode
                    recreate();
                }
            }

        });
        // Vibration is stored under the key "full" and takes effect at once through the field,
        // with no recreate.
        vibrationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationSwitch.isChecked()) {
                    editor.putBoolean("full", true);
                    editor.commit();
                    vibrate = true;
                } else {
                    editor.putBoolean("full", false);
                    editor.commit();
                    vibrate = false;
                }
            }

        });
    }

    /**
     * Applies the stored settings to the switches and to the app; the switches must already be
     * assigned by SwitchSettings.
     */
    private void SwitchData() {
        SharedPreferences pref = getSharedPreferences("switch_settings", MODE_PRIVATE);
        darkModeSwitch.setChecked(pref.getBoolean("dark", false));
        // Vibration defaults to on and dark mode to off when nothing has been stored yet.
        vibrationSwitch.setChecked(pref.getBoolean("full", true));
        // setDefaultNightMode applies process-wide and runs on every creation, so the stored
        // choice holds after each recreate.
        if(darkModeSwitch.isChecked()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        if(vibrationSwitch.isChecked()) {
            vibrate = true;
        }
        else {
            vibrate = false;
        }
    }

    /**
     * Shown whenever a send is attempted without an IR emitter; the OK action only closes the
     * snackbar.
     */
    public void showMesageMy(){
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_relative), "IR Sensor Not Available ", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
        // These messages also advance iX, so they share the interstitial count with real sends.
        if(iX%showInterAfterX==0)showISInterstitialAd();
        iX++;
    }


    /**
     * Asks Play for a review flow and launches it only if the request succeeds; a failed request
     * is ignored.
     */
    void inAppReviewMy() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    //Ironsource
    IronSourceBannerLayout banner;
    //Admob Ironsource mediation
    void startISAds() {
        // IronSource is initialised before the banner and interstitial are created and loaded,
        // which depend on it.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
        IntegrationHelper.validateIntegration(this);
        IronSource.setMetaData("AdMob_TFCD", "true");
        ISBanner();
        ISInterstitial();
    }

    /**
     * Creates a standard banner, puts it first in its container at full width, then starts loading
     * it.
     */
    void ISBanner() {
        // bannerContainer is the FrameLayout that contains the banner
        FrameLayout bannerContainer = findViewById(R.id.bannerAdIs);
        // request banner ad view - IronSource.BANNER or IronSource.LARGE_BANNER
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerContainer.addView(banner, 0, bannerParams);
        // set the banner listener
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // The failure callback may come off the UI thread, so removing the views is posted
                // to it; the failed banner leaves no empty space.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerContainer.removeAllViews();
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {
            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        IronSource.loadBanner(banner);
    }

    void ISInterstitial() {
        // Each call starts a load and replaces the interstitial listener with a new one.
        IronSource.loadInterstitial();
        // We can set the interstitialListener to a method or class that implements
        // InterstitialLisnter Listener
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                adCounterInter = 0;
            }


            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }

            @Override
            public void onInterstitialAdClosed() {
                // Starts loading the next interstitial as soon as one closes, so a later request
                // can show it at once.
                ISInterstitial();
                adCounterInter = 0;
            }
        });
    }

    /**
     * Shows a ready ad; otherwise starts a load, and the current request shows nothing.
     */
    void showISInterstitialAd() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else ISInterstitial();
    }

    /**
     * IronSource is told about resume and pause so it can follow the activity's lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
    /**
     * adCounterInter is set back to 0 by the interstitial listener whenever an ad is shown or
     * closed.
     */
    int adCounterInter = 0, adMaxRetry = 5;



}
