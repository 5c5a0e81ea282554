/*
 * Bottom-sheet dialog with a delete button and a cancel button. It reports choices only through an
 * optional BottomSheetListener set by the caller: delete calls onConfirmDelete and then, like
 * cancel, onDismiss, before the sheet closes.
 */
package com.seltedor.messenger.im.main.call;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.pjsip.pjsua2.app.R;

/*
 * Bottom sheet offering to delete the shown call log entries
 * */
public class CallLogDetailBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Created in onCreateDialog, which also binds the click handlers to its content.
     */
    private BottomSheetDialog dialog;
    private BottomSheetListener listener;
    public static final String TAG = CallLogDetailBottomSheet.class.getSimpleName();

    /**
     * With no listener set, both buttons simply close the sheet.
     */
    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                notifyConfirmDelete();
                // falls through: confirming also dismisses the sheet
            case R.id.btn_cancel:
                dismissSheet();
                break;

        }
    }

    private void dismissSheet() {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }

    /**
     * Arguments are an empty bundle; a target fragment is attached only when one is given, with
     * request code 0.
     */
    public static CallLogDetailBottomSheet newInstance(Fragment targetFragment) {
        CallLogDetailBottomSheet fragment = new CallLogDetailBottomSheet();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }

    private void notifyConfirmDelete() {
        if (listener != null) {
            listener.onConfirmDelete();
        }
    }

    public void setListener(BottomSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Binding against the dialog rather than a view is what connects btn_cancel and btn_edit
        // in the bottom-sheet layout to onClick.
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.bottom_sheet_call_log_detail);
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    /**
     * For a delete, onConfirmDelete always arrives before onDismiss.
     */
    public interface BottomSheetListener {
        void onConfirmDelete();

        void onDismiss();
    }
}
