/*
 * Keeps the soft keyboard from showing on focus. It passes every completed text change to one
 * listener with no arguments, whether the text was typed, appended by a pad or cleared, so the
 * listener reads the text itself.
 */
package com.free.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The number field of the dial pads. The pads are its keyboard, so the soft keyboard stays down;
 * its listener hears every text change.
 */
public class AddressText extends AppCompatEditText {
    /**
     * Only one listener is held: setting another replaces it, and null stops the reports.
     */
    private AddressTextListener listener;

    /**
     * Hears the field's text changes.
     */
    public interface AddressTextListener {
        void onAddressTextChanged();
    }

    public AddressText(Context context) {
        super(context);
        init();
    }

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The pads append digits directly, so focusing the field must not raise the keyboard.
        setShowSoftInputOnFocus(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported.
                if (listener != null) {
                    listener.onAddressTextChanged();
                }
            }
        });
    }

    public void setAddressTextListener(AddressTextListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the field before the dial pad is shown for another country, whose calling code the
     * typed digits would no longer complete.
     */
    public void clearNumber() {
        // The listener hears this change like any other.
        setText("");
    }
}
