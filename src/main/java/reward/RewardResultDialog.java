package reward;

import android.app.Dialog;
import android.content.Context;

/**
 * The lucky-reward dialog shown while a rewarded video plays.
 */
public class RewardResultDialog extends Dialog {
    // TODO-SKELETON

    public RewardResultDialog(Context context) {
        super(context);
    }
}
