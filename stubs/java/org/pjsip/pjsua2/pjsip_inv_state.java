/*
 * Stand-in for PJSIP's pjsua2 pjsip_inv_state: the states of a SIP call, with pjsip's numbering (callers
 * compare the numbers). INCOMING (2) and CONNECTING (4) are left out: this stand-in never reaches them.
 */
package org.pjsip.pjsua2;

public enum pjsip_inv_state {
    PJSIP_INV_STATE_NULL(0),
    PJSIP_INV_STATE_CALLING(1),
    PJSIP_INV_STATE_EARLY(3),
    PJSIP_INV_STATE_CONFIRMED(5),
    PJSIP_INV_STATE_DISCONNECTED(6);

    private final int swigValue;

    pjsip_inv_state(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
