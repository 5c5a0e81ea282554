package com.seltedor.messenger.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The hourly check-in reminder: an alarm whose broadcast posts the check-in notification.
 */
public class CheckInReceiver extends BroadcastReceiver {

    public static void enable(Context context) {
        // TODO-SKELETON
    }

    public static void disable(Context context) {
        // TODO-SKELETON
    }

    public static void schedule(Context context, boolean enabled) {
        // TODO-SKELETON
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TODO-SKELETON
    }
}
