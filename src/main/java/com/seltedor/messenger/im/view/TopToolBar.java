/*
 * A toolbar layout that inflates a call toolbar into itself and keeps two title views.
 * setShowCountryTitle swaps the plain title for the country title. Nothing in this class switches
 * them back.
 */
package com.seltedor.messenger.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import org.pjsip.pjsua2.app.R;

public class TopToolBar extends RelativeLayout {
    private View tvCountryTitle;
    private View tvTitle;

    public TopToolBar(Context context) {
        super(context);
        init(context);
    }

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. The layout is attached to this view and both title fields
     * point at its children, so setShowCountryTitle depends on init having run first.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_call_top_toolbar, this);
        tvCountryTitle = findViewById(R.id.tv_country_title);
        tvTitle = findViewById(R.id.tv_title);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden title takes up no space and the country title
     * fills its place.
     */
    public void setShowCountryTitle() {
        tvCountryTitle.setVisibility(VISIBLE);
        tvTitle.setVisibility(GONE);
    }

}
