package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The title bar of the detail screens: back button, title and a "more" button.
 */
public class ActivityTopToolBar extends RelativeLayout {

    public ActivityTopToolBar(Context context) {
        super(context);
    }

    public ActivityTopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityTopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToolbarTitle(int titleResId) {
        // TODO-SKELETON issue 7
    }

    public void setOnBackListener(View.OnClickListener listener) {
        // TODO-SKELETON issue 7
    }

    public void setMoreBtnVisibility(int visibility) {
        // TODO-SKELETON issue 7
    }

    public void setOnMoreBtnClickListener(View.OnClickListener listener) {
        // TODO-SKELETON issue 7
    }

    public void setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
