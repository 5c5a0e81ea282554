package format;

import android.view.View;

/**
 * A repeating scale pulse on a view, set up fluently: of(view).from(1f).to(1.2f).setDuration(300).
 */
public class ScaleAnimator {
    // TODO-SKELETON
    private final View view;

    private ScaleAnimator(View view) {
        this.view = view;
    }

    public static ScaleAnimator of(View view) {
        return new ScaleAnimator(view);
    }

    public ScaleAnimator from(float scale) {
        // TODO-SKELETON
        return this;
    }

    public ScaleAnimator to(float scale) {
        // TODO-SKELETON
        return this;
    }

    public ScaleAnimator setDuration(long duration) {
        // TODO-SKELETON
        return this;
    }

    public ScaleAnimator setStartDelay(long delay) {
        // TODO-SKELETON
        return this;
    }

    public void start() {
        // TODO-SKELETON
    }

    public void setRunning(boolean running) {
        // TODO-SKELETON
    }
}
