package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a number, either at once or counting up to it.
 */
public class NumberView extends AppCompatTextView {
    private int number;

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberText(int number) {
        this.number = number;
    }

    public void showWithoutAnim() {
        setText(String.valueOf(number));
    }

    public void showWithAnim() {
        // TODO-SKELETON
        setText(String.valueOf(number));
    }
}
