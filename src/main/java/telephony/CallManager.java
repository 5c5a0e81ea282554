package telephony;

import android.os.Bundle;

import com.free.base.bean.ServersBean;
import com.seltedor.messenger.im.model.CallRecord;

import org.pjsip.pjsua2.Call;

/**
 * The SIP call controller: holds the current call, its record and rate, and posts each call-state
 * change to CallActivity.callHandler (message what 2, obj the CallInfo).
 */
public class CallManager {
    // TODO-SKELETON issue 8: place calls through pjsua2 and report their states.

    /**
     * The call in progress, or null.
     */
    public static Call currentCall;

    private static CallManager instance;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Analytics parameters describing the call record.
     */
    public static Bundle createEventBundle(CallRecord record) {
        // TODO-SKELETON issue 8
        return new Bundle();
    }

    /**
     * Called by MainActivity when the active network changed.
     */
    public static void handleNetworkChange() {
        // TODO-SKELETON issue 8
    }

    /**
     * The SIP server in use.
     */
    public ServersBean getServer() {
        // TODO-SKELETON issue 8
        return new ServersBean();
    }

    public Call getCall() {
        return currentCall;
    }

    /**
     * The record of the current call, or null.
     */
    public CallRecord getCallRecord() {
        // TODO-SKELETON issue 8
        return null;
    }

    /**
     * Credits per minute of the current call.
     */
    public int getRate() {
        // TODO-SKELETON issue 8
        return 0;
    }

    /**
     * Time-zone id of the callee's country.
     */
    public String getRemoteTimeZone() {
        // TODO-SKELETON issue 8
        return null;
    }

    public void onMinuteElapsed() {
        // TODO-SKELETON issue 8
    }

    public void saveCallDuration(int seconds) {
        // TODO-SKELETON issue 8
    }

    public void setMute(boolean mute) {
        // TODO-SKELETON issue 8
    }

    public void setSpeakerOn(boolean speakerOn) {
        // TODO-SKELETON issue 8
    }

    public void endCall() {
        // TODO-SKELETON issue 8
    }

    public void clearCall() {
        // TODO-SKELETON issue 8
    }
}
