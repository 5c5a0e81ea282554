package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The calls tab's dial pad: digits go into the address widget; the calling-code widget shows
 * the country's calling code.
 */
public class NumberPad extends LinearLayout {

    public NumberPad(Context context) {
        super(context);
    }

    public NumberPad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAddressWidget(AddressText addressText) {
        // TODO-SKELETON issue 7
    }

    public void setCallingCodeWidget(TextView callingCodeView) {
        // TODO-SKELETON issue 7
    }
}
