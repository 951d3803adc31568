// Stand-in for the showcase-view library's GuideView: a dim overlay outlining a target view with a title; a tap closes it.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GuideView extends FrameLayout {
    private final View target;
    private final Paint paint = new Paint();

    GuideView(Context context, String title, View target) {
        super(context);
        this.target = target;
        setWillNotDraw(false);
        setBackgroundColor(0xAA000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    public void show() {
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] t = new int[2], me = new int[2];
        target.getLocationOnScreen(t);
        getLocationOnScreen(me);
        int x = t[0] - me[0], y = t[1] - me[1];
        canvas.drawRect(x, y, x + target.getWidth(), y + target.getHeight(), paint);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private View target;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setTargetView(View target) { this.target = target; return this; }
        public GuideView build() { return new GuideView(context, title, target); }
    }
}
