/*
 * Builds a dial pad in code: four rows of three keys from KEYS, then a fifth row holding one
 * Delete key. Key taps append to the address widget, a Delete tap removes its last character and a
 * long press on Delete empties it. Every action checks for the widget first, so taps before
 * setAddressWidget do nothing.
 */
package com.free.base.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

/**
 * The calls tab's dial pad: twelve keys type into the address widget, Delete removes the last
 * character and a long press on it empties the field. The calling-code widget shows the prefix the
 * typed digits complete: the fragment sets its text, the pad only holds it.
 */
public class NumberPad extends LinearLayout {
    /**
     * Read one character per key, three per row: "123", "456", "789", "*0#".
     */
    private static final String KEYS = "123456789*0#";

    private AddressText addressText;
    private TextView callingCodeView;

    public NumberPad(Context context) {
        super(context);
        init();
    }

    public NumberPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            // Rows start at indexes 0, 3, 6 and 9, so row is set before the first key is added.
            if (i % 3 == 0) {
                row = addRow();
            }
            // Held in a final local so each listener appends its own key.
            final String key = String.valueOf(KEYS.charAt(i));
            addKey(row, key).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addressText != null) {
                        addressText.append(key);
                    }
                }
            });
        }
        // Delete is the only child of its own row, so with weight 1 it fills the row's width.
        TextView delete = addKey(addRow(), getContext().getString(R.string.delete));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check keeps Delete from running on an empty field, where delete(-1,
                // 0) would be out of range.
                if (addressText != null && addressText.length() > 0) {
                    Editable text = addressText.getText();
                    // Deletes on the Editable, so "123" becomes "12", and the field's text watcher
                    // fires as it does for a typed edit.
                    text.delete(text.length() - 1, text.length());
                }
            }
        });
        delete.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (addressText != null) {
                    // Emptying the field this way also notifies AddressText's listener.
                    addressText.setText("");
                }
                // Returning true consumes the long press, so the normal click does not also delete
                // a character.
                return true;
            }
        });
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addKey(LinearLayout row, String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        // The size is in sp, the unit setTextSize uses by default.
        key.setTextSize(22);
        key.setTextColor(getResources().getColor(R.color.text_primary));
        // Sets a minimum height of 48 dp: at density 3.0 that is 144 pixels.
        key.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return key;
    }

    public void setAddressWidget(AddressText addressText) {
        this.addressText = addressText;
    }

    public void setCallingCodeWidget(TextView callingCodeView) {
        this.callingCodeView = callingCodeView;
    }
}
