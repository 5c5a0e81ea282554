package com.seltedor.messenger.im.main.splash;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permission.PermissionCallback;
import permission.PermissionHelper;

import java.lang.ref.WeakReference;

/**
 * Runtime permission handling for SplashActivity, used only below Q.
 */
final class SplashPermissions {
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestPermissions(@NonNull SplashActivity activity) {
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            activity.onPermissionsGranted();
        } else if (PermissionHelper.shouldShowRationale(activity, permissions)) {
            activity.showPermissionRationaleDialog(new PermissionRetryCallback(activity));
        } else {
            // Request code 4 is the only code handlePermissionResult acts on.
            ActivityCompat.requestPermissions(activity, permissions, 4);
        }
    }

    static void handlePermissionResult(@NonNull SplashActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionHelper.isGranted(grantResults)) {
                activity.onPermissionsGranted();
            } else if (!PermissionHelper.shouldShowRationale(activity, permissions)) {
                activity.showPermissionSettingsDialog();
            } else {
                activity.finishOnPermissionDenied();
            }
        }
    }

    private static final class PermissionRetryCallback implements PermissionCallback {
        /**
         * Weak so a pending dialog does not keep a finished activity alive. If it has been
         * collected, both callbacks do nothing.
         */
        private final WeakReference<SplashActivity> activityRef;

        private PermissionRetryCallback(@NonNull SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAllow() {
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
