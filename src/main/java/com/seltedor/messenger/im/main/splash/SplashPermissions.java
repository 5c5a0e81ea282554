/*
 * Runs the runtime permission step that SplashActivity uses below Q. Phone state, audio recording
 * and external storage writing are asked for together under request code 4. requestPermissions
 * goes straight on when all are held, shows the activity's rationale dialog when the system
 * suggests one, and otherwise asks directly. handlePermissionResult reads the answer back and
 * calls into the activity.
 */
package com.seltedor.messenger.im.main.splash;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class SplashPermissions {
    /**
     * One array serves the check, the rationale test and the request, so all three cover the same
     * three permissions.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestPermissions(@NonNull SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showPermissionRationaleDialog(new PermissionRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 4);
        }
    }

    static void handlePermissionResult(@NonNull SplashActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onPermissionsGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                activity.showPermissionSettingsDialog();
            } else {
                activity.finishOnPermissionDenied();
            }
        }
    }

    private static final class PermissionRetryCallback implements PermissionRequest {
        /**
         * Held weakly, so a rationale callback does nothing once the activity has been collected.
         */
        private final WeakReference<SplashActivity> activityRef;

        private PermissionRetryCallback(@NonNull SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SplashActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, permissions, 4);
        }

        @Override
        public void cancel() {
            SplashActivity activity = activityRef.get();
            if (activity == null) return;
            activity.finishOnPermissionDenied();
        }
    }
}
