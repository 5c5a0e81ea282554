/*
 * Registers itself as its own click listener in each constructor and passes every tap on to one
 * CallButtonListener.
 */
package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The dial pad's call button: a tap reaches its listener.
 */
public class CallButton extends FrameLayout implements View.OnClickListener {
    private CallButtonListener listener;

    /**
     * Hears taps on the call button.
     */
    public interface CallButtonListener {
        void onCallButtonClicked();
    }

    public CallButton(Context context) {
        super(context);
        // Each constructor does this, so the button works however it is created.
        setOnClickListener(this);
    }

    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public CallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setCallButtonListener(CallButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made while no listener is set are dropped.
        if (listener != null) {
            listener.onCallButtonClicked();
        }
    }
}
