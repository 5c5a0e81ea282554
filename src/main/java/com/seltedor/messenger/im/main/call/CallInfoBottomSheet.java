package com.seltedor.messenger.im.main.call;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The sheet shown before a call: number, rate and balance, and the call button. Calling needs
 * READ_PHONE_STATE and RECORD_AUDIO, asked through CallPermissions.
 */
public class CallInfoBottomSheet extends BottomSheetDialogFragment {
    // TODO-SKELETON issue 8: the sheet's views; its call button runs
    // CallPermissions.checkAndRequestPermissions(this), onRequestPermissionsResult goes to
    // CallPermissions.onPermissionResult and the rationale's "continue" to requestCallPermissions.

    /**
     * Both permissions are granted: places the call and opens CallActivity.
     */
    void startCall() {
        // TODO-SKELETON issue 8
    }

    void onPermissionDenied() {
        // TODO-SKELETON issue 8
    }

    void onNeverAskAgain() {
        // TODO-SKELETON issue 8
    }

    void showPermissionRationale() {
        // TODO-SKELETON issue 8
    }
}
