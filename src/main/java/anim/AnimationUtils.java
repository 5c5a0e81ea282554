package anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Attention animations for buttons.
 */
public final class AnimationUtils {

    /**
     * Starts a repeating scale pulse on the view and returns its animator.
     */
    public static ObjectAnimator startPulse(View view, float scaleDelta, float pause) {
        // TODO-SKELETON
        return null;
    }

    public static void cancelAnimation(View view, ObjectAnimator animator) {
        // TODO-SKELETON
    }
}
