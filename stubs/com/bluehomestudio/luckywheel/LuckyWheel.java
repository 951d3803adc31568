// Stand-in for the lucky wheel library's spinning wheel view.
package com.bluehomestudio.luckywheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends View {
    private static final long SPIN_MS = 3000;
    private final List<WheelItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLuckyWheelReachTheTarget listener;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addWheelItems(List<WheelItem> wheelItems) {
        items.addAll(wheelItems);
        invalidate();
    }

    // Nothing to keep: the stop item is the one passed to rotateWheelTo.
    public void setTarget(int target) {
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget l) {
        listener = l;
    }

    // Item n (1-based) ends centred under the pointer at the top after five full turns.
    public void rotateWheelTo(int n) {
        setRotation(getRotation() % 360);
        animate().rotation(1800 - (n - 1) * 360f / items.size()).setDuration(SPIN_MS)
                .setInterpolator(new DecelerateInterpolator()).withEndAction(() -> {
                    if (listener != null) listener.onReachTarget();
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float sweep = 360f / items.size();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setTextSize(r / 8);
        for (int i = 0; i < items.size(); i++) {
            WheelItem it = items.get(i);
            paint.setColor(it.color);
            canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            canvas.save();
            canvas.rotate(i * sweep, cx, cy);
            int s = (int) (r / 5);
            if (it.bitmap != null) canvas.drawBitmap(it.bitmap, null,
                    new Rect((int) cx - s / 2, (int) (cy - r * 0.55f), (int) cx + s / 2, (int) (cy - r * 0.55f) + s), paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(it.text, cx, cy - r * 0.7f, paint);
            canvas.restore();
        }
    }
}
