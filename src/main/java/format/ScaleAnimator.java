/*
 * Builds one repeating ObjectAnimator for scaleX and scaleY, lazily on the first start, from the
 * values given through the fluent setters. The animator is kept and reused, so setters called
 * after that first start no longer change the animation. setRunning switches between playing the
 * pulse and resetting the view.
 */
package format;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A repeating scale pulse on a view, set up fluently: of(view).from(1f).to(1.2f).setDuration(300).
 * setRunning tells it whether the view's task is running (or done): while it is, the pulse stops
 * and the view is back at its start scale; when it is not, the pulse plays again.
 */
public class ScaleAnimator {
    private final View view;
    private float from = 1f;
    private float to = 1f;
    private long duration;
    private long startDelay;
    private ObjectAnimator animator;

    private ScaleAnimator(View view) {
        this.view = view;
    }

    public static ScaleAnimator of(View view) {
        return new ScaleAnimator(view);
    }

    public ScaleAnimator from(float scale) {
        this.from = scale;
        return this;
    }

    public ScaleAnimator to(float scale) {
        this.to = scale;
        return this;
    }

    public ScaleAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ScaleAnimator setStartDelay(long delay) {
        this.startDelay = delay;
        return this;
    }

    public void start() {
        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
            animator.setDuration(duration);
            animator.setStartDelay(startDelay);
            // INFINITE with REVERSE swings from one scale to the other and back until it is
            // cancelled, for example 1 to 1.2 to 1.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // Calling start again while it is running does nothing, rather than restarting.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void setRunning(boolean running) {
        if (!running) {
            start();
        } else if (animator != null) {
            animator.cancel();
            // Cancel stops at the current scale, so the view is set back to the from value
            // explicitly.
            view.setScaleX(from);
            view.setScaleY(from);
        }
    }
}
