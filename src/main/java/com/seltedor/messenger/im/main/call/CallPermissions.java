/*
 * Lets a call start from the call info sheet only once phone-state and microphone access are both
 * held. checkAndRequestPermissions starts the call at once when both are granted; otherwise it has
 * the sheet show its rationale or asks the system directly. The system's answer returns through
 * onPermissionResult under request code 0, which starts the call, reports a plain denial, or
 * reports that the user chose never to be asked again.
 */
package com.seltedor.messenger.im.main.call;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class CallPermissions {

    private static final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
    };

    static void onPermissionResult(CallInfoBottomSheet sheet, int requestCode, int[] grantResults) {
        // Code 0 matches requestCallPermissions; results for any other request are ignored.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                sheet.startCall();
            } else {
                // If a rationale is still wanted, the user only declined; otherwise the system
                // will no longer show its permission dialog.
                if (PermissionUtils.shouldShowRequestPermissionRationale(sheet, permissions)) {
                    sheet.onPermissionDenied();
                } else {
                    sheet.onNeverAskAgain();
                }
            }
        }
    }

    static void checkAndRequestPermissions(CallInfoBottomSheet sheet) {
        FragmentActivity context = sheet.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, permissions)) {
            sheet.startCall();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(sheet, permissions)) {
                sheet.showPermissionRationale();
            } else {
                requestCallPermissions(sheet);
            }
        }
    }

    static void requestCallPermissions(CallInfoBottomSheet sheet) {
        sheet.requestPermissions(permissions, 0);
    }

}
