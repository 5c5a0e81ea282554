/*
 * Adds nothing to FrameLayout. The constructors pass their arguments on, and the layout supplies
 * the children and click handling.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One row of the credits tab: a clickable frame around the row's label and extras, which the
 * layout gives it as children.
 */
public class ItemView extends FrameLayout {

    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
