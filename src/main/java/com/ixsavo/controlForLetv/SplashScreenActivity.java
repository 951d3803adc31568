/*
 * Shows a splash screen with a 6-second progress bar, then opens StartAppActivity and closes
 * itself. On every launch it also writes false to the shared AdRemoved flag in the "AdStatus"
 * preferences, and the back button does nothing while it is showing.
 */
package com.ixsavo.controlForLetv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.moos.library.HorizontalProgressView;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);


        HorizontalProgressView progressbarhorizantal = findViewById(R.id.progressView_horizontal);
        // The bar fills from 0 to 100 in one colour, with no track and no percentage text.
        progressbarhorizantal.setStartProgress(0);
        progressbarhorizantal.setEndProgress(100);
        progressbarhorizantal.setStartColor(Color.parseColor("#0190FF"));
        progressbarhorizantal.setEndColor(Color.parseColor("#0190FF"));
        progressbarhorizantal.setTrackWidth(24);
        progressbarhorizantal.setProgressTextVisibility(false);
        // Duration is in milliseconds, so the bar takes six seconds to fill and move on.
        progressbarhorizantal.setProgressDuration(6000);
        progressbarhorizantal.setTrackEnabled(false);
        progressbarhorizantal.setProgressCornerRadius(16);
        progressbarhorizantal.setProgressTextPaddingBottom(12);

        progressbarhorizantal.startProgressAnimation();


        // The listener is attached after the animation starts; only the finish callback does
        // anything.
        progressbarhorizantal.setProgressViewUpdateListener(new HorizontalProgressView.HorizontalProgressUpdateListener() {
            @Override
            public void onHorizontalProgressUpdate(View progressView, float progress) {
            }

            @Override
            public void onHorizontalProgressFinished(View progressView) {
                startActivity(new Intent(SplashScreenActivity.this, StartAppActivity.class));
                // Finishing the splash keeps back from returning to it from the start screen.
                finish();


            }

            @Override
            public void onHorizontalProgressStart(View progressView) {
            }
        });

        // Runs on every launch, so any AdRemoved value stored before now is cleared before
        // StartAppActivity reads it.
        SharedPreferences preferences = this.getSharedPreferences("AdStatus", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("AdRemoved", false);
        editor.commit();

    }

    /**
     * Left empty so the back button cannot leave the splash screen before the bar finishes.
     */
    @Override
    public void onBackPressed() {
    }
}
