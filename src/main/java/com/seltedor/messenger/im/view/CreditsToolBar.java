/*
 * Gives the credits screens a title bar: a FrameLayout whose tv_title and ivBack children come
 * from the layout. setTitle writes into the title child.
 */
package com.seltedor.messenger.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

/**
 * The title bar of the credits screens, with a back button (ivBack) and a title (tv_title) that
 * the layout puts inside it.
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

    /**
     * Looks the title child up on each call, so it works only after the layout has added tv_title
     * inside this view.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
