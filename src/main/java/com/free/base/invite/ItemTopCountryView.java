package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.free.base.bean.TopCountry;

/**
 * One row of the top-countries dialog: the points and the countries that earn them.
 */
public class ItemTopCountryView extends LinearLayout {
    // TODO-SKELETON

    public ItemTopCountryView(Context context) {
        super(context);
    }

    public ItemTopCountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopCountry(TopCountry topCountry) {
        // TODO-SKELETON
    }
}
