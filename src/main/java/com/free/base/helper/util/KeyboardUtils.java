/*
 * Static keyboard helpers that all fetch the InputMethodManager from the Application in Utils and
 * do nothing when it is missing. showSoftInput focuses the view and asks for the keyboard, falling
 * back to toggleSoftInput when the reported result says it stayed hidden. hideSoftInput hides it
 * for the window of the activity's focused view.
 */
package com.free.base.helper.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows, hides and toggles the soft keyboard. A show that leaves the keyboard hidden is retried
 * by toggling it.
 */
public final class KeyboardUtils {

    private static InputMethodManager inputMethodManager() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = inputMethodManager();
        if (imm == null) {
            return;
        }
        // The view has to take focus first, since the input method shows the keyboard for the
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // With no Handler, onReceiveResult runs directly on the thread that delivers the result.
        imm.showSoftInput(view, 0, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The soft keyboard is (still) hidden
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                    // Toggling with SHOW_FORCED opens the keyboard from the hidden state reported
                    // here.
                    KeyboardUtils.toggleSoftInput();
                }
            }
        });
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = inputMethodManager();
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @SuppressWarnings("deprecation")
    public static void toggleSoftInput() {
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            // If the keyboard is already showing, this toggle hides it instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
