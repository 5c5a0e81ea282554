/*
 * Holds a loading flag for the reward-video row and dims the row to half opacity while it is set.
 * FragmentCredits sets the flag during an ad load and reads it to ignore taps meanwhile.
 */
package com.seltedor.messenger.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The credits tab's reward-video row (its label is a child from the layout); dimmed while the
 * video is loading.
 */
public class RewardVideoItemView extends FrameLayout {
    private boolean loading;

    public RewardVideoItemView(Context context) {
        super(context);
    }

    public RewardVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoading(boolean loading) {
        // The flag and the alpha always change together, so the dimmed look matches what isLoading
        // reports.
        this.loading = loading;
        setAlpha(loading ? 0.5f : 1f);
    }

    public boolean isLoading() {
        return loading;
    }
}
