/*
 * Builds a credit result dialog from a fixed layout, with a transparent window and an OK button
 * that closes it; setContent fills in the title, amount and total after construction.
 */
package credit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

/**
 * Announces received credits: a title, the amount ("+N") and the new total, closed by its button.
 * The other result dialogs of the credits screens reuse it with their own texts.
 */
public class CreditResultDialog extends Dialog {
    protected final TextView button;

    public CreditResultDialog(Context context) {
        super(context);
        // Must come before setContentView, because the framework rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_credit_result);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Protected so that subclasses can relabel the button or replace its dismiss-only click
        // handler.
        button = findViewById(R.id.btn_ok);
        button.setOnClickListener(v -> dismiss());
    }

    /**
     * A null amount hides the amount line.
     */
    public void setContent(String title, String amount, CharSequence total) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView amountView = findViewById(R.id.tv_amount);
        amountView.setText(amount);
        // Only null hides the line; an empty string still shows an empty amount line.
        amountView.setVisibility(amount == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_message)).setText(total);
    }
}
