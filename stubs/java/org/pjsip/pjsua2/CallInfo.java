/*
 * Stand-in for PJSIP's pjsua2 CallInfo: a snapshot of a call's state, its text and the last SIP reason.
 * No network, no audio.
 */
package org.pjsip.pjsua2;

public class CallInfo {

    private final pjsip_inv_state state;
    private final String lastReason;

    CallInfo(pjsip_inv_state state, String lastReason) {
        this.state = state;
        this.lastReason = lastReason;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    /** The state's short name, e.g. "CALLING". */
    public String getStateText() {
        return state.name().substring("PJSIP_INV_STATE_".length());
    }

    public String getLastReason() {
        return lastReason;
    }
}
