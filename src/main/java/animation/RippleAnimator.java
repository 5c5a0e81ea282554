/*
 * start() posts run() to the view's queue and returns the builder, so setters chained after
 * start() are applied before run() reads the duration, colour and listener. run() adds a full-size
 * overlay to the activity's content, an animator grows a radius that the overlay draws as a
 * circle, and the end removes the overlay and calls back.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * A ripple spreading from a tapped view over the screen, then a callback. Built by start() and
 * configured by the calls that follow it, so the animation itself begins on the next frame.
 */
public class RippleAnimator {
    private final Activity activity;
    private final View view;
    /**
     * Used when setDuration is not called before the posted run.
     */
    private long duration = 300L;
    /**
     * Resolved through ContextCompat.getColor in run, so it must name a colour resource by then.
     */
    private int colorRes;
    private OnEndListener onEndListener;

    /**
     * Hears the end of the ripple.
     */
    public interface OnEndListener {
        void onAnimationEnd();
    }

    private RippleAnimator(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static RippleAnimator start(Activity activity, View view) {
        final RippleAnimator animator = new RippleAnimator(activity, view);
        // Posting defers run until the caller's chained setters on this thread are done; run also
        // reads the view's width and height, which are 0 before layout.
        view.post(new Runnable() {
            @Override
            public void run() {
                animator.run();
            }
        });
        return animator;
    }

    public RippleAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The ripple's colour resource.
     */
    public RippleAnimator setColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public RippleAnimator setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
        return this;
    }

    /**
     * Grows a circle in the colour from the view's centre over the activity's content until it
     * covers it, then removes it and tells the listener.
     */
    private void run() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        int[] from = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(from);
        content.getLocationInWindow(origin);
        // Both window positions are subtracted so the centre is in content coordinates, where the
        // overlay draws.
        final float cx = from[0] - origin[0] + view.getWidth() / 2f;
        final float cy = from[1] - origin[1] + view.getHeight() / 2f;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(activity, colorRes));
        // A one-element array lets the anonymous overlay and the update listener share one mutable
        // radius.
        final float[] radius = new float[1];
        final View overlay = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawCircle(cx, cy, radius[0], paint);
            }
        };
        // Added last, the overlay is drawn above the content's other children.
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This is the distance to the farthest corner. With content of 1080x1920 and a centre at
        // (540, 1800), it is hypot(540, 1800), about 1879, so the full circle covers every corner.
        float maxRadius = (float) Math.hypot(Math.max(cx, content.getWidth() - cx),
                Math.max(cy, content.getHeight() - cy));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius[0] = (float) animation.getAnimatedValue();
                overlay.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is removed before the listener runs, so the listener sees the
                // content without it.
                content.removeView(overlay);
                if (onEndListener != null) {
                    onEndListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
