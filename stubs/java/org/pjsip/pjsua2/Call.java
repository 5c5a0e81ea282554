/*
 * Stand-in for PJSIP's pjsua2 Call (a native SIP stack that can't be had): no network, no audio. A call
 * placed with makeCall moves by its own timer from CALLING to EARLY (ringing, after 1 s) to CONFIRMED
 * (answered, 2 s later) and stays there until hangup ends it in DISCONNECTED. Each change is reported to
 * onCallState, which a subclass overrides, as with pjsua2. DTMF digits are taken while CONFIRMED.
 */
package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

public class Call {

    private static final long RING_DELAY_MS = 1000;
    private static final long ANSWER_DELAY_MS = 2000;
    private static int nextId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int id = -1;
    private String remoteUri = "";
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private String lastReason = "";
    private long connectTime;
    private long disconnectTime;
    private final StringBuilder dtmfSent = new StringBuilder();

    private final Runnable ring = new Runnable() {
        @Override
        public void run() {
            changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, "Ringing");
            handler.postDelayed(answer, ANSWER_DELAY_MS);
        }
    };

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            connectTime = System.currentTimeMillis();
            changeState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, "OK");
        }
    };

    /** Places the call to a "sip:" or "sips:" URI; it starts CALLING at once. */
    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            throw new Exception("The call has already been made");
        }
        if (dstUri == null || !dstUri.matches("(?i)sips?:.+")) {
            throw new Exception("Invalid SIP URI: " + dstUri);
        }
        synchronized (Call.class) {
            id = nextId++;
        }
        remoteUri = dstUri;
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CALLING, "");
        handler.postDelayed(ring, RING_DELAY_MS);
    }

    /** Ends the call: cancelled before it is answered, cleared after. */
    public void hangup(CallOpParam prm) throws Exception {
        if (id < 0 || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            throw new Exception("The call is not active");
        }
        handler.removeCallbacks(ring);
        handler.removeCallbacks(answer);
        disconnectTime = System.currentTimeMillis();
        // prm is ignored, where pjsua2 takes the status code and reason from it. Here the reason
        // depends only on whether the call was answered.
        changeState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED,
                state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? "Normal call clearing" : "Request Terminated");
    }

    /** Told of each state change; read the new state with getInfo. */
    public void onCallState(OnCallStateParam prm) {
    }

    /** The call's id, or -1 before makeCall. */
    public int getId() {
        return id;
    }

    public CallInfo getInfo() throws Exception {
        if (id < 0) {
            throw new Exception("The call has not been made");
        }
        return new CallInfo(state, lastReason);
    }

    public void dialDtmf(String digits) throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception("DTMF needs an answered call");
        }
        if (digits == null || !digits.matches("[0-9*#A-Da-d]+")) {
            throw new Exception("Invalid DTMF digits: " + digits);
        }
        dtmfSent.append(digits);
    }

    /** A text report of the call; with media, what its media did (no audio here, only DTMF). */
    public String dump(boolean withMedia, String indent) throws Exception {
        CallInfo info = getInfo();
        StringBuilder report = new StringBuilder();
        report.append("Call ").append(id).append(" to ").append(remoteUri).append(": ")
                .append(info.getStateText()).append(" [").append(lastReason).append("]");
        if (connectTime > 0) {
            long end = disconnectTime > 0 ? disconnectTime : System.currentTimeMillis();
            report.append('\n').append(indent).append("Connected ").append((end - connectTime) / 1000).append(" s");
        }
        if (withMedia) {
            report.append('\n').append(indent).append("Media: no audio stream; DTMF sent: \"")
                    .append(dtmfSent).append('"');
        }
        return report.toString();
    }

    private void changeState(pjsip_inv_state newState, String reason) {
        state = newState;
        lastReason = reason;
        // Unlike pjsua2, which calls onCallState from its own worker threads, this calls it
        // synchronously: on the caller's thread for makeCall and hangup, and on the main thread
        // for ring and answer.
        onCallState(new OnCallStateParam());
    }
}
