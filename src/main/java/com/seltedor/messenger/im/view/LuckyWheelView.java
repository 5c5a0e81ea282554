package com.seltedor.messenger.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The lucky wheel of the credits tab, spun over the lucky_wheel_points values.
 */
public class LuckyWheelView extends FrameLayout {

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // TODO-SKELETON issue 10
}
