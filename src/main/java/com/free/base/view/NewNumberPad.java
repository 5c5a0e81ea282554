/*
 * Builds its twelve keys in code and handles their taps itself. Each tap appends the key's text to
 * the address widget, if one is set, and always posts a DtmfEvent with that text on the default
 * EventBus.
 */
package com.free.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import events.DtmfEvent;

/**
 * The in-call keypad: each digit goes into the address widget and is sent as DTMF.
 */
public class NewNumberPad extends LinearLayout implements View.OnClickListener {
    /**
     * Keys are in row order: with three per row this gives 1–3, 4–6, 7–9 and then *, 0, #.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};

    private AddressText addressText;

    public NewNumberPad(Context context) {
        super(context);
        init();
    }

    public NewNumberPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewNumberPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Four rows of three keys.
     */
    private void init() {
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indexes 0, 3, 6 and 9, so row is never null when a key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView key = new TextView(getContext());
            key.setText(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.WHITE);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            // The padding is in raw pixels, not dp.
            key.setPadding(0, 24, 0, 24);
            key.setOnClickListener(this);
            // Width 0 with weight 1 shares each row's width equally among its three keys.
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setAddressWidget(AddressText addressText) {
        this.addressText = addressText;
    }

    @Override
    public void onClick(View v) {
        // The key's own label is the digit that is appended and sent, so KEYS alone decides what
        // each key produces.
        String digit = ((TextView) v).getText().toString();
        if (addressText != null) {
            addressText.append(digit);
        }
        // The event is posted even when no address widget is set.
        EventBus.getDefault().post(new DtmfEvent(digit));
    }
}
