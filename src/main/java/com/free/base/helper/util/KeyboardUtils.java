package com.free.base.helper.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows, hides and toggles the soft keyboard. The receiver that retries a show when the keyboard
 * stayed hidden is the class KeyboardUtils$1; this class holds no anonymous class of its own, so
 * that name stays free.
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
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, 0, new KeyboardUtils$1());
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = inputMethodManager();
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @SuppressWarnings("deprecation")
    public static void toggleSoftInput() {
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
