/*
 * Draws and animates the lucky wheel. spin stores the values and drives angle with a
 * ValueAnimator. Each frame calls invalidate, and onDraw paints the sectors rotated by angle, with
 * the pointer drawn last on top. Until the first spin items is empty, so only the pointer is
 * drawn.
 */
package com.seltedor.messenger.im.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import org.pjsip.pjsua2.app.R;

/**
 * The lucky wheel of the credits tab: one sector per lucky_wheel_points value under a fixed pointer
 * at the top. spin turns it and stops with the chosen sector under the pointer.
 */
public class LuckyWheelView extends FrameLayout {
    /**
     * The paint, oval and path are kept and reused so onDraw allocates nothing per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private int[] items = new int[0];
    /**
     * Current rotation in degrees, clockwise, set on every animation frame.
     */
    private float angle;

    public LuckyWheelView(Context context) {
        super(context);
        // A FrameLayout skips onDraw unless this is cleared, which would leave the wheel blank.
        setWillNotDraw(false);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public LuckyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Turns the wheel over these values for a few rounds and stops with values[index] under the
     * pointer, then runs onStopped.
     */
    public void spin(int[] values, int index, final Runnable onStopped) {
        items = values;
        float sweep = 360f / values.length;
        // Ends at five full turns minus the middle of the chosen sector, which brings that middle
        // to the top: with 8 values the sweep is 45°, so index 2 stops at 1800 − 112.5 = 1687.5°.
        // Sector 2 then starts at −90 + 1687.5 + 90 = 1687.5°, which is −112.5° mod 360 and
        // centers it on −90°, straight up.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f * 5 - (index + 0.5f) * sweep);
        animator.setDuration(4000L);
        // The wheel slows toward the end of the 4 seconds and stops on the chosen sector.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the last frame, when the wheel already shows the result.
                onStopped.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a margin of one sixteenth of the smaller side around the wheel.
        float radius = size / 2f - size / 16f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 14f);
        // Guards the division when no values are set, so the loop below draws nothing.
        float sweep = items.length == 0 ? 0 : 360f / items.length;
        for (int i = 0; i < items.length; i++) {
            // −90° puts sector 0's start at the top when angle is 0; Canvas angles run clockwise
            // from three o'clock.
            float start = -90f + angle + i * sweep;
            // Even and odd sectors alternate between the primary and accent colors.
            paint.setColor(ContextCompat.getColor(getContext(), i % 2 == 0 ? R.color.colorPrimary : R.color.colorAccent));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            // The value is centered at 65% of the radius, along the middle of its sector.
            canvas.drawText(String.valueOf(items[i]), cx + (float) (Math.cos(middle) * radius * 0.65),
                    cy + (float) (Math.sin(middle) * radius * 0.65), paint);
        }
        pointer.reset();
        // A downward triangle at the top edge of the view, tenth of the size wide and with its tip
        // at one eighth of the size.
        pointer.moveTo(cx - size / 20f, 0);
        pointer.lineTo(cx + size / 20f, 0);
        pointer.lineTo(cx, size / 8f);
        pointer.close();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.hangup_red));
        canvas.drawPath(pointer, paint);
    }
}
