package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The in-call keypad: each digit goes into the address widget and is sent as DTMF.
 */
public class NewNumberPad extends LinearLayout {

    public NewNumberPad(Context context) {
        super(context);
    }

    public NewNumberPad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNumberPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAddressWidget(AddressText addressText) {
        // TODO-SKELETON issue 8
    }
}
