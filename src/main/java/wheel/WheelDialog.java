package wheel;

import android.app.Dialog;
import android.content.Context;

/**
 * The lucky wheel offered when a rewarded video was closed without a reward.
 */
public class WheelDialog extends Dialog {
    // TODO-SKELETON

    public WheelDialog(Context context) {
        super(context);
    }
}
