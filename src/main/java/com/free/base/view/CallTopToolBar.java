/*
 * Adds nothing to TopToolBar; its three constructors only pass their arguments on.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seltedor.messenger.im.view.TopToolBar;

/**
 * The calls tab's title bar: the TopToolBar under the name the calls tab's layout uses.
 */
public class CallTopToolBar extends TopToolBar {

    public CallTopToolBar(Context context) {
        super(context);
    }

    public CallTopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallTopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
