/*
 * Static helpers that show a short or long toast, from a string resource id or from text, through
 * ToastCompat with the application context from Utils.getApp().
 */
package com.free.base.helper.util;

import toast.ToastCompat;

public final class ToastUtils {
    public static void showShort(int resId) {
        ToastCompat.showShort(Utils.getApp(), resId);
    }

    public static void showShort(CharSequence text) {
        ToastCompat.showShort(Utils.getApp(), text);
    }

    public static void showLong(int resId) {
        ToastCompat.showLong(Utils.getApp(), resId);
    }

    public static void showLong(CharSequence text) {
        ToastCompat.showLong(Utils.getApp(), text);
    }
}
