// Stand-in for the virtual joystick library's view.
package io.github.controlwear.virtual.joystick.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class JoystickView extends View {
    public interface OnMoveListener {
        void onMove(int angle, int strength);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int slop;
    private float downX, downY, posX, posY;
    private boolean moved;
    private OnMoveListener listener;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMoveListener(OnMoveListener l) {
        listener = l;
    }

    // Angle: degrees counter-clockwise from the right, 0-359. Strength: distance over min(w,h)/2, 0-100.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY(), r = Math.min(getWidth(), getHeight()) / 2f;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) <= slop) return true;
                moved = true;
                float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f, d = (float) Math.hypot(dx, dy);
                float k = d > r ? r / d : 1;
                posX = dx * k;
                posY = dy * k;
                int angle = (int) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360);
                // This stub calls onMove only when a move event arrives, unlike the library, which
                // by default repeats the current angle and strength every 50 ms while the knob is
                // held.
                if (listener != null) listener.onMove(angle, (int) Math.min(100, 100 * d / r));
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) performClick();
                else {
                    posX = posY = 0;
                    if (listener != null) listener.onMove(0, 0);
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(0x33000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF607D8B);
        canvas.drawCircle(cx + posX, cy + posY, r / 3, paint);
    }
}
