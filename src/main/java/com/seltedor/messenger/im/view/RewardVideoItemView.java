package com.seltedor.messenger.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The credits tab's reward-video row.
 */
public class RewardVideoItemView extends FrameLayout {

    public RewardVideoItemView(Context context) {
        super(context);
    }

    public RewardVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // TODO-SKELETON issue 10
}
