/*
 * A CreditResultDialog whose content is set once in the constructor from the check-in strings,
 * with null as the second argument.
 */
package success;

import android.content.Context;

import credit.CreditResultDialog;

import org.pjsip.pjsua2.app.R;

/**
 * Tells the user the hourly check-in succeeded.
 */
public class CheckInSuccessDialog extends CreditResultDialog {

    public CheckInSuccessDialog(Context context) {
        super(context);
        setContent(context.getString(R.string.checkin_success), null, context.getString(R.string.checkin_tips));
    }
}
