/*
 * Stand-in for PJSIP's pjsua2 OnCallStateParam: handed to Call.onCallState at each state change; the
 * new state is read with Call.getInfo. No network, no audio.
 */
package org.pjsip.pjsua2;

public class OnCallStateParam {

    OnCallStateParam() {
    }
}
