/*
 * Spinner dialog from a fixed layout, themed DarkDialog unless another theme is given; setMessage
 * can change its text while it is showing.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;

/**
 * A progress spinner with an optional message.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        this(context, R.style.DarkDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // Until setMessage runs, the message view keeps whatever text and visibility the layout
        // gives it.
        messageView = findViewById(R.id.tv_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
