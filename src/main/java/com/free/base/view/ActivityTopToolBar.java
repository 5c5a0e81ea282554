/*
 * Inflates its own layout into itself in every constructor and paints itself in the primary color.
 * It keeps references to the back, title and more views, so screens can set the title, the
 * listeners, the more button's visibility and the background color after construction.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

/**
 * The title bar of the detail screens: back button, title and a "more" button (hidden until a
 * screen shows it).
 */
public class ActivityTopToolBar extends RelativeLayout {
    private View btnBack;
    private TextView tvTitle;
    private View btnMore;

    public ActivityTopToolBar(Context context) {
        super(context);
        init(context);
    }

    public ActivityTopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityTopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root makes the layout's views children of the bar, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_activity_top_toolbar, this);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        btnMore = findViewById(R.id.btn_more);
    }

    public void setToolbarTitle(int titleResId) {
        // Takes a string resource id, not text.
        tvTitle.setText(titleResId);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        btnBack.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setMoreBtnVisibility(int visibility) {
        btnMore.setVisibility(visibility);
    }

    public void setOnMoreBtnClickListener(View.OnClickListener listener) {
        btnMore.setOnClickListener(listener);
    }

    public void setToolbarBackgroundColor(int color) {
        // Replaces the primary color set in init. The argument is a color value, not a resource
        // id.
        setBackgroundColor(color);
    }
}
