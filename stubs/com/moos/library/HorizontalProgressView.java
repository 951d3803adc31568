// Stand-in for the horizontal progress view library.
package com.moos.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {
    public interface HorizontalProgressUpdateListener {
        void onHorizontalProgressStart(View view);
        void onHorizontalProgressUpdate(View view, float progress);
        void onHorizontalProgressFinished(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float start, end, progress;
    private int startColor, endColor, trackWidth, duration, radius, textPadding;
    private boolean textVisible, trackEnabled;
    private HorizontalProgressUpdateListener listener;

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartProgress(float v) { start = progress = v; }
    public void setEndProgress(float v) { end = v; }
    public void setStartColor(int c) { startColor = c; }
    public void setEndColor(int c) { endColor = c; }
    public void setTrackWidth(int w) { trackWidth = w; }
    public void setProgressTextVisibility(boolean v) { textVisible = v; }
    public void setProgressDuration(int ms) { duration = ms; }
    public void setTrackEnabled(boolean v) { trackEnabled = v; }
    public void setProgressCornerRadius(int r) { radius = r; }
    public void setProgressTextPaddingBottom(int p) { textPadding = p; }
    public void setProgressViewUpdateListener(HorizontalProgressUpdateListener l) { listener = l; }

    public void startProgressAnimation() {
        ValueAnimator a = ValueAnimator.ofFloat(start, end).setDuration(duration);
        a.addUpdateListener(va -> {
            progress = (float) va.getAnimatedValue();
            invalidate();
            if (listener != null) listener.onHorizontalProgressUpdate(this, progress);
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator an) {
                if (listener != null) listener.onHorizontalProgressStart(HorizontalProgressView.this);
            }

            @Override
            public void onAnimationEnd(Animator an) {
                if (listener != null) listener.onHorizontalProgressFinished(HorizontalProgressView.this);
            }
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), top = (getHeight() - trackWidth) / 2f, bottom = top + trackWidth;
        paint.setShader(null);
        if (trackEnabled) {
            paint.setColor(0xFFE0E0E0);
            canvas.drawRoundRect(new RectF(0, top, w, bottom), radius, radius, paint);
        }
        float x = w * progress / 100;
        paint.setShader(new LinearGradient(0, 0, Math.max(x, 1), 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, top, x, bottom), radius, radius, paint);
        if (textVisible) {
            paint.setShader(null);
            paint.setColor(endColor);
            paint.setTextSize(trackWidth);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText((int) progress + "%", Math.max(x, trackWidth), top - textPadding, paint);
        }
    }
}
