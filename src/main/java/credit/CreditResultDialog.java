package credit;

import android.app.Dialog;
import android.content.Context;

/**
 * Announces received credits: a title, the amount ("+N") and the new total.
 */
public class CreditResultDialog extends Dialog {
    // TODO-SKELETON

    public CreditResultDialog(Context context) {
        super(context);
    }

    public void setContent(String title, String amount, CharSequence total) {
        // TODO-SKELETON
    }
}
