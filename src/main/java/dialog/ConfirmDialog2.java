/*
 * Builds a confirm dialog with an icon, a message and one or two buttons from the options the
 * nested builder gathers, and that builder's build is the only way to create one. The private
 * constructor reads the builder's options once to fill the layout and wire the buttons, so options
 * changed after build do not alter a built dialog, except the positive listener, which is read
 * from the builder at each click. The close listener is set on the dialog itself, not on the
 * builder.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.base.R;

/**
 * An icon, a message and one or two buttons, built with ConfirmDialogBuilder. The positive button
 * closes the dialog and runs its listener, the negative one only closes it, and the close button
 * closes it and tells the close listener.
 */
public class ConfirmDialog2 extends Dialog {
    /**
     * Set after build; while it is null, the close button only dismisses.
     */
    private ConfirmDialogListener closeListener;

    private ConfirmDialog2(final ConfirmDialogBuilder builder) {
        super(builder.context, R.style.dialog_untransparent);
        setContentView(R.layout.dialog_confirm2);
        // Controls cancelling by the back key or an outside touch; nothing here tells a listener
        // when that happens.
        setCancelable(builder.cancelable);
        ImageView iconView = findViewById(R.id.iv_icon);
        // Zero is the builder's unset value, and in that case the icon view is hidden instead of
        // keeping the layout's image.
        if (builder.icon != 0) {
            iconView.setImageResource(builder.icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (builder.message != 0) {
            ((TextView) findViewById(R.id.tv_message)).setText(builder.message);
        }
        TextView positiveButton = findViewById(R.id.btn_positive);
        if (builder.positiveText != 0) {
            positiveButton.setText(builder.positiveText);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling out, so the dialog closes whether or not a listener is
                // set.
                dismiss();
                // With no positive listener, the positive button only closes the dialog.
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(v);
                }
            }
        });
        TextView negativeButton = findViewById(R.id.btn_negative);
        // Hidden by default, because the builder's flag starts false.
        negativeButton.setVisibility(builder.showNegativeButton ? View.VISIBLE : View.GONE);
        if (builder.negativeText != 0) {
            negativeButton.setText(builder.negativeText);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public void setCloseListener(ConfirmDialogListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface ConfirmDialogListener {
        void onClose();
    }

    public static class ConfirmDialogBuilder {
        private final Context context;
        /**
         * Starts true, so the dialog cancels on back unless the caller opts out.
         */
        private boolean cancelable = true;
        /**
         * These are resource ids; zero means unset, which keeps the layout's text or hides the
         * icon.
         */
        private int icon;
        private int message;
        private int positiveText;
        private int negativeText;
        private boolean showNegativeButton;
        private View.OnClickListener positiveListener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public ConfirmDialogBuilder setMessage(int message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setPositiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public ConfirmDialogBuilder setNegativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public ConfirmDialogBuilder setShowNegativeButton(boolean showNegativeButton) {
            this.showNegativeButton = showNegativeButton;
            return this;
        }

        public ConfirmDialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public ConfirmDialog2 build() {
            return new ConfirmDialog2(this);
        }
    }
}
