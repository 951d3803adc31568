// Stand-in for the material rating library's rate-this-app dialog.
package com.zaldaro.materialrating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class MaterialRatingApp extends DialogFragment {
    public MaterialRatingApp() {
    }

    public MaterialRatingApp(Activity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Context c = requireContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(c);
        title.setText("Enjoying the app? Rate us");
        RatingBar bar = new RatingBar(c);
        bar.setNumStars(5);
        bar.setStepSize(1);
        Button rate = new Button(c);
        rate.setText("Rate");
        rate.setOnClickListener(v -> {
            if (bar.getRating() >= 4) {
                String id = c.getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                }
            } else Toast.makeText(c, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
            dismiss();
        });
        root.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(rate);
        return root;
    }
}
