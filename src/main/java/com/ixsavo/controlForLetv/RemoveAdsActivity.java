/*
 * Lets the user spend a gem balance on ad-free credits, and shows a prize wheel. The gem balance
 * is an int under "gems" in the "GemsCounter" preferences. getGems reads it, setGems adds a signed
 * amount to it, and updateGemsAndText copies it into gemsCount and the on-screen label. A redeem
 * card that succeeds writes the number of credits and an AdRemoved flag to the "AdStatus"
 * preferences. StartAppActivity reads those two values. The success dialog then closes this screen
 * and ends the process.
 */
package com.ixsavo.controlForLetv;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;
import com.bluehomestudio.luckywheel.WheelItem;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import java.util.ArrayList;
import java.util.List;

public class RemoveAdsActivity extends AppCompatActivity {
    private Button spinWheelBtn;
    private LuckyWheel luckyWheel;
    /**
     * Null until generateWheelItems builds it, so that call must come before the items are passed
     * to the wheel.
     */
    List<WheelItem> wheelItems;
    CardView cardRedeemA, cardRedeemB, cardRedeemC, cardRedeemD;
    CardView cardWatchAdA, cardWatchAdB, cardWatchAdC;
    TextView gemsCountTextView;
    /**
     * Holds a copy of the stored balance made by updateGemsAndText; the value in preferences is
     * the one every check reads.
     */
    int gemsCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_ads);
        // Must run after setContentView, because it looks up views in that layout, attaches the
        // card listeners and fills in the gem count.
        uiInit();
        Toolbar toolbar = findViewById(R.id.toolBar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        generateWheelItems();


        luckyWheel = findViewById(R.id.lwv);

        spinWheelBtn = findViewById(R.id.spinWheelBtn);

        // wheelItems has to be built already, which generateWheelItems did above.
        luckyWheel.addWheelItems(wheelItems);

        // The same index is set here and rotated to on every press, so each spin ends on the same
        // item.
        luckyWheel.setTarget(1);

        // Set interaction listener for when the wheel reaches the target
        luckyWheel.setLuckyWheelReachTheTarget(new OnLuckyWheelReachTheTarget() {
            @Override
            public void onReachTarget() {
                // Only shows a message; the gem balance is not changed when the wheel stops.
                Toast.makeText(RemoveAdsActivity.this, 	"Target reached " , Toast.LENGTH_SHORT).show();
            }
        });

        // Set a click listener for the button to rotate the wheel to target
        spinWheelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyWheel.rotateWheelTo(1);
            }
        });



    }




    /**
     * Builds the five wheel slices (+20, +30, +50, +100, +150), each with its own colour. Every
     * slice gets its own decode of the same drawable.
     */
    private void generateWheelItems() {
        wheelItems = new ArrayList<>();
        Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.gemes_mini);
        wheelItems.add(new WheelItem(Color.parseColor("#E40001"), b1, "+20"));

        Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.gemes_mini);
        wheelItems.add(new WheelItem(Color.parseColor("#0093FE"), b2, "+30"));

        Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.drawable.gemes_mini);
        wheelItems.add(new WheelItem(Color.parseColor("#00DC10"), b4, "+50"));

        Bitmap b5 = BitmapFactory.decodeResource(getResources(), R.drawable.gemes_mini);
        wheelItems.add(new WheelItem(Color.parseColor("#8200DE"), b5, "+100"));

        Bitmap b6 = BitmapFactory.decodeResource(getResources(), R.drawable.gemes_mini);
        wheelItems.add(new WheelItem(Color.parseColor("#FDF001"), b6, "+150"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow sends android.R.id.home, which closes this screen; the call still
        // falls through to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    void uiInit(){
        cardRedeemA = findViewById(R.id.cardRedeemA);
        cardRedeemB = findViewById(R.id.cardRedeemB);
        cardRedeemC = findViewById(R.id.cardRedeemC);
        cardRedeemD = findViewById(R.id.cardRedeemD);
        cardWatchAdA = findViewById(R.id.cardWatchAdA);
        cardWatchAdB = findViewById(R.id.cardWatchAdB);
        cardWatchAdC= findViewById(R.id.cardWatchAdC);
        gemsCountTextView = findViewById(R.id.gemsCountTextView);

        cardRedeemA.setOnClickListener(v -> {
            // Each redeem card follows the same steps: check the balance, take the cost off,
            // refresh the label, then open the dialog. For example, 150 gems passes the 60 check,
            // setGems(-60) stores 90 and the dialog offers 5 ad-free opens. The tiers are 60→5,
            // 100→10, 180→20 and 200→25.
            if (getGems() >= 60){
                setGems(-60);
                updateGemsAndText();
                ShowRemoveAdsSuccessDialog(5);
            }else Toast.makeText(RemoveAdsActivity.this, "You Don't have Enough Gems", Toast.LENGTH_SHORT).show();
        });

        cardRedeemB.setOnClickListener(v -> {
            if (getGems() >= 100){
                setGems(-100);
                updateGemsAndText();
                ShowRemoveAdsSuccessDialog(10);
            }else Toast.makeText(RemoveAdsActivity.this, "You Don't have Enough Gems", Toast.LENGTH_SHORT).show();
        });

        cardRedeemC.setOnClickListener(v -> {
            if (getGems() >= 180){
                setGems(-180);
                updateGemsAndText();
                ShowRemoveAdsSuccessDialog(20);
            }else Toast.makeText(RemoveAdsActivity.this, "You Don't have Enough Gems", Toast.LENGTH_SHORT).show();
        });

        cardRedeemD.setOnClickListener(v -> {
            if (getGems() >= 200){
                setGems(-200);
                updateGemsAndText();
                ShowRemoveAdsSuccessDialog(25);
            }else Toast.makeText(RemoveAdsActivity.this, "You Don't have Enough Gems", Toast.LENGTH_SHORT).show();
        });

        cardWatchAdA.setOnClickListener(v -> {

        });

        cardWatchAdB.setOnClickListener(v -> {

        });

        cardWatchAdC.setOnClickListener(v -> {

        });

        // Shows the stored balance as soon as the screen opens.
        updateGemsAndText();
    }

    void updateGemsAndText(){
        // Re-reads preferences rather than changing gemsCount by hand, so the label always matches
        // the stored value.
        gemsCount = getGems();
        gemsCountTextView.setText(gemsCount + "");
    }

    int getGems(){
        // Returns 0 when nothing has been saved yet.
        SharedPreferences prefs = getSharedPreferences("GemsCounter", MODE_PRIVATE);
        return prefs.getInt("gems", 0);
    }

    /**
     * The argument is a signed change, not a new total; a negative value spends gems.
     */
    void setGems(int gems){
        SharedPreferences preferences = getSharedPreferences("GemsCounter", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Adds the current stored balance, so -60 on a balance of 150 writes 90.
        gems += getGems();
        editor.putInt("gems", gems);
        // commit writes at once, so the getGems call inside updateGemsAndText right after this
        // already sees the new value.
        editor.commit();
    }

    /**
     * Writes the "count" key of "AdStatus" that StartAppActivity reads as the number of ad-free
     * opens left.
     */
    void setNoAdCounter(int count) {
        SharedPreferences preferences = this.getSharedPreferences("AdStatus", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count", count);
        editor.commit();
    }

    /**
     * Writes the same "AdRemoved" key that StartAppActivity checks together with the count.
     */
    void setAdRemovedStatus(boolean free) {
        SharedPreferences preferences = this.getSharedPreferences("AdStatus", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("AdRemoved", free);
        editor.commit();
    }

    /**
     * Both buttons run the same steps, and the dialog cannot be dismissed any other way, so every
     * path stores the credit.
     */
    void ShowRemoveAdsSuccessDialog(int i){
            new FancyGifDialog.Builder(this)
                    .setTitle("Congratulation")
                    .setMessage("Ads are removed for next " + i + " times from the app")
                    .setNegativeBtnText("Cancel")
                    .setPositiveBtnBackground(R.color.watchAdColor)
                    .setPositiveBtnText("Ok")
                    .setNegativeBtnBackground(R.color.cancelwatchAdColor)
                    .setGifResource(R.drawable.boy)      //Pass your Gif here
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            // Stores one more than the granted number. StartAppActivity subtracts
                            // one each time its setup runs, so a grant of 5 stores 6 and the start
                            // screen then shows 5.
                            setNoAdCounter(i + 1);
                            setAdRemovedStatus(true);
                            finish();
                            // Ends the whole process after finish, so the next launch starts again
                            // from the launcher activity.
                            System.exit(0);
                        }
                    })
                    .OnNegativeClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            setNoAdCounter(i + 1);
                            setAdRemovedStatus(true);
                            finish();
                            System.exit(0);
                        }
                    })
                    .build();
    }
}
