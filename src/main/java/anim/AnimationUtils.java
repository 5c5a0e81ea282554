/*
 * startPulse returns the running animator. Because it repeats forever, the caller must later pass
 * it, with the same view, to cancelAnimation.
 */
package anim;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Attention animations for buttons.
 */
public final class AnimationUtils {

    /**
     * Starts a repeating pulse on the view and returns its animator: each one-second cycle grows the
     * view by scaleDelta and back within its first pulseShare, then rests.
     */
    public static ObjectAnimator startPulse(View view, float scaleDelta, float pulseShare) {
        // The keyframe fractions rise only when pulseShare is above 0 and at most 1. With
        // scaleDelta 0.1 and pulseShare 0.3, the scale peaks at 1.1 at 150 ms, is back to 1 at 300
        // ms, then rests for 700 ms.
        Keyframe[] frames = {
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(pulseShare / 2, 1f + scaleDelta),
                Keyframe.ofFloat(pulseShare, 1f),
                Keyframe.ofFloat(1f, 1f)};
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, frames),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, frames));
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    /**
     * Stops the animator and puts the view back at its normal size.
     */
    public static void cancelAnimation(View view, ObjectAnimator animator) {
        animator.cancel();
        // cancel leaves the scale wherever the current frame had it, so both axes are reset here.
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
