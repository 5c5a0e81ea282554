/*
 * Shows a result dialog whose single button first dismisses it and then opens MainActivity. The
 * intent carries the value 10004 under the extra key that IntentActions.get builds.
 */
package wheel;

import android.content.Context;
import android.content.Intent;

import com.seltedor.messenger.im.main.MainActivity;

import credit.CreditResultDialog;
import format.IntentActions;

import org.pjsip.pjsua2.app.R;

/**
 * The lucky wheel offered when a rewarded video was closed without a reward: its button opens the
 * credits tab's lucky wheel (credits action 10004).
 */
public class WheelDialog extends CreditResultDialog {

    public WheelDialog(Context context) {
        super(context);
        setContent(context.getString(R.string.wheel_dialog_title), null, context.getString(R.string.wheel_dialog_message));
        button.setText(R.string.wheel_dialog_spin);
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the activity starts, so it is not left showing over
            // the screen that opens.
            dismiss();
            context.startActivity(new Intent(context, MainActivity.class)
                    .putExtra(IntentActions.get(".SWITCH_CREDITS_FRAGMENT_DETAIL"), 10004));
        });
    }
}
