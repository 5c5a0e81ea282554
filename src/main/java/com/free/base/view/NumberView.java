/*
 * Keeps a target number, set by setNumberText, and the last value it displayed. showWithoutAnim
 * jumps straight to the target, and showWithAnim runs an 800 ms count from the displayed value to
 * the target. Both cancel any running count first, so only one animator ever writes the text.
 */
package com.free.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a number, either at once or counting up (or down) to it from the number shown before.
 */
public class NumberView extends AppCompatTextView {
    private int number;
    /**
     * The value now on screen, starting at 0. The next animation starts from it.
     */
    private int shown;
    private ValueAnimator animator;

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberText(int number) {
        // Only stores the number; the screen does not change until one of the show methods runs.
        this.number = number;
    }

    public void showWithoutAnim() {
        if (animator != null) {
            animator.cancel();
        }
        show(number);
    }

    public void showWithAnim() {
        if (animator != null) {
            animator.cancel();
        }
        // Going from 40 to 100, the text steps through the animated values up to 100. Going from
        // 100 to 40, it counts down.
        animator = ValueAnimator.ofInt(shown, number);
        animator.setDuration(800L);
        animator.addUpdateListener(a -> show((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void show(int value) {
        shown = value;
        setText(String.valueOf(value));
    }
}
