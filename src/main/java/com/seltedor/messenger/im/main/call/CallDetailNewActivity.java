package com.seltedor.messenger.im.main.call;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The summary shown after a call: number, duration, cost and the credits left.
 */
public class CallDetailNewActivity extends AppCompatActivity {
    // TODO-SKELETON issue 8: show the call summary.

    /**
     * hangingUp: the call was ended because the balance ran out; remainingCredits: credits left,
     * -1 when unknown; showOwnAd: no after-call ad was shown.
     */
    public static void start(Activity activity, int requestCode, boolean hangingUp, int remainingCredits, boolean showOwnAd) {
        Intent intent = new Intent(activity, CallDetailNewActivity.class);
        intent.putExtra("key_hanging_up", hangingUp);
        intent.putExtra("key_remaining_credits", remainingCredits);
        intent.putExtra("key_show_own_ad", showOwnAd);
        activity.startActivityForResult(intent, requestCode);
    }
}
