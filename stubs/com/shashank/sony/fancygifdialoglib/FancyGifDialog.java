// Stand-in for the fancy GIF dialog library: a plain dialog with image, title, message and two buttons.
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class FancyGifDialog {
    public static class Builder {
        private final Activity activity;
        private String title, message, positiveText, negativeText;
        private int positiveColor, negativeColor, gif;
        private boolean cancellable;
        private FancyGifDialogListener positive, negative;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setMessage(String message) { this.message = message; return this; }
        public Builder setPositiveBtnText(String text) { positiveText = text; return this; }
        public Builder setNegativeBtnText(String text) { negativeText = text; return this; }
        public Builder setPositiveBtnBackground(int colorRes) { positiveColor = colorRes; return this; }
        public Builder setNegativeBtnBackground(int colorRes) { negativeColor = colorRes; return this; }
        public Builder setGifResource(int drawableRes) { gif = drawableRes; return this; }
        public Builder isCancellable(boolean cancellable) { this.cancellable = cancellable; return this; }
        public Builder OnPositiveClicked(FancyGifDialogListener l) { positive = l; return this; }
        public Builder OnNegativeClicked(FancyGifDialogListener l) { negative = l; return this; }

        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(activity);
            // A plain ImageView draws a GIF resource as a still picture in this stub, unlike the
            // library, which plays the GIF animation.
            image.setImageResource(gif);
            layout.addView(image);
            for (String s : new String[]{title, message}) {
                TextView text = new TextView(activity);
                text.setText(s);
                layout.addView(text);
            }
            layout.addView(button(dialog, negativeText, negativeColor, negative));
            layout.addView(button(dialog, positiveText, positiveColor, positive));
            dialog.setContentView(layout);
            dialog.setCancelable(cancellable);
            dialog.show();
            return dialog;
        }

        private Button button(Dialog dialog, String text, int colorRes, FancyGifDialogListener l) {
            Button b = new Button(activity);
            b.setText(text);
            b.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
            b.setOnClickListener(v -> {
                dialog.dismiss();
                if (l != null) l.OnClick();
            });
            return b;
        }
    }
}
