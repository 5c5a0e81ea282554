package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app's own (custom) ad, shown in the drawer and on the credits tab.
 */
public class CustomAdsView extends FrameLayout {

    public CustomAdsView(Context context) {
        super(context);
    }

    public CustomAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reloads the ad from the custom ads configuration.
     */
    public void refresh() {
        // TODO-SKELETON issue 5
    }
}
