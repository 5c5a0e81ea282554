/*
 * Passes its two constructors on to CommonTabLayout and adds no behavior.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * The app's tab strip, a FlycoTabLayout CommonTabLayout that layouts can name.
 */
public class MyCommonTabLayout extends CommonTabLayout {

    public MyCommonTabLayout(Context context) {
        super(context);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
