/*
 * Dialog of actions for one grouped call-log entry, opened through show(activity, info). The
 * constructor inflates the layout, binds views and caches the group's latest call; that call's
 * name fills the title, and its E.164 number is what Copy puts on the clipboard. Option hands the
 * group to the listener, Delete removes all its records, and a tap on the root view just closes
 * the dialog.
 */
package com.seltedor.messenger.im.main.call;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.helper.util.ToastUtils;
import com.seltedor.messenger.im.model.DataManager;

import org.pjsip.pjsua2.app.R;

import format.ClipboardUtils;
import dialog.ConfirmDialog;

/*
 * Dialog with the actions available for a call log entry
 * */
public class CallLogOperationDialog extends ConfirmDialog {
    private OperationDialogListener listener;
    @BindView(R.id.tv_name)
    protected TextView tvName;

    private CallLogInfo callLogInfo;
    /**
     * Read once in the constructor, so the constructor needs a group whose latest call is
     * non-null.
     */
    private CallLogBean latestCallLog;

    public interface OperationDialogListener {
        void onOptionSelected(CallLogInfo callLogInfo);

        void onDismiss();
    }

    @OnClick({R.id.dialog_root_view, R.id.btn_option, R.id.btn_copy, R.id.btn_delete})
    public void onClick(View view) {
        // Option, Copy and root-view taps fall out of the switch into a plain dismiss(), which
        // skips the listener's onDismiss. Delete returns early because deleteCallRecords already
        // closes the dialog through dismissDialog, which does call onDismiss.
        switch (view.getId()) {
            case R.id.btn_option:
                if (listener != null) {
                    listener.onOptionSelected(callLogInfo);
                }
                break;
            case R.id.btn_copy:
                ClipboardUtils.copy(latestCallLog.getFormatE164Number());
                ToastUtils.showLong(R.string.call_log_action_copy_msg);
                break;
            case R.id.btn_delete:
                deleteCallRecords();
                return;
        }
        dismiss();
    }

    private void dismissDialog() {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }

    private void deleteCallRecords() {
        DataManager.removeCallRecord(callLogInfo.getCallLogs());
        ToastUtils.showLong("delete success");
        dismissDialog();
    }

    public CallLogOperationDialog(Activity activity, CallLogInfo callLogInfo) {
        super(activity, R.style.dialog_untransparent);
        setCancelable(true);
        setContentView(R.layout.dialog_call_log_operation);
        ButterKnife.bind(this);
        this.callLogInfo = callLogInfo;
        latestCallLog = callLogInfo.getLatestCallLog();
        bindName();
    }

    private void bindName() {
        tvName.setText(latestCallLog.getName());
    }

    /**
     * Builds and shows the dialog in one step, then returns it so the caller can attach a
     * listener.
     */
    public static CallLogOperationDialog show(Activity activity, CallLogInfo callLogInfo) {
        CallLogOperationDialog dialog = new CallLogOperationDialog(activity, callLogInfo);
        dialog.show();
        return dialog;
    }

    public void setListener(OperationDialogListener listener) {
        this.listener = listener;
    }

}
