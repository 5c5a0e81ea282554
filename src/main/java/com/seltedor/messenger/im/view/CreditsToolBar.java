package com.seltedor.messenger.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The title bar of the credits screens, with a back button (ivBack).
 */
public class CreditsToolBar extends FrameLayout {

    public CreditsToolBar(Context context) {
        super(context);
    }

    public CreditsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditsToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        // TODO-SKELETON issue 10
    }
}
