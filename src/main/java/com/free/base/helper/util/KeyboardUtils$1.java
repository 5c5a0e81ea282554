package com.free.base.helper.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class KeyboardUtils$1 extends ResultReceiver {
    protected KeyboardUtils$1() {
        // With no Handler, onReceiveResult runs directly on the thread that delivers the result.
        super((Handler) null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // 1 and 3: the soft keyboard is (still) hidden
        if (resultCode == 1 || resultCode == 3) {
            KeyboardUtils.toggleSoftInput();
        }
    }
}
