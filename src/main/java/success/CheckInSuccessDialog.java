package success;

import android.app.Dialog;
import android.content.Context;

/**
 * Tells the user the hourly check-in succeeded.
 */
public class CheckInSuccessDialog extends Dialog {
    // TODO-SKELETON

    public CheckInSuccessDialog(Context context) {
        super(context);
    }
}
