/*
 * Shows one button per remote model, taking their count from the length of a CodeList key array.
 * It passes the chosen model's zero-based index, together with the incoming device number, to
 * MainActivity.
 */
package com.ixsavo.controlForLetv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists one entry per remote model in CodeList and opens the remote for the chosen one.
 */
public class ModelSelectorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before the window and the layout are
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_selector);

        // 0 when the caller passed no device number; forwarded to MainActivity unchanged.
        int deviceNo = getIntent().getIntExtra("device_no", 0);
        LinearLayout modelList = findViewById(R.id.modelList);
        for (int i = 0; i < CodeList.CMD_TV_POWER_TOGGLE.length; i++) {
            // A copy per iteration, because the lambda cannot capture the changing loop variable;
            // the button "Model 1" carries index 0.
            final int styleIndex = i;
            Button model = new Button(this);
            model.setText("Model " + (i + 1));
            model.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)
                    .putExtra("device_no", deviceNo).putExtra("device_style_index", styleIndex)));
            modelList.addView(model);
        }
    }
}
