package animation;

import android.app.Activity;
import android.view.View;

/**
 * A ripple spreading from a tapped view over the screen, then a callback. Built by start() and
 * configured by the calls that follow it, so the animation itself begins on the next frame.
 */
public class RippleAnimator {
    private final Activity activity;
    private final View view;
    private long duration = 300L;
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

    private void run() {
        // TODO-SKELETON issue 7: draw the ripple in colorRes from the view over the activity.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onEndListener != null) {
                    onEndListener.onAnimationEnd();
                }
            }
        }, duration);
    }
}
