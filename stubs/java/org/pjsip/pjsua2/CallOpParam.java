/*
 * Stand-in for PJSIP's pjsua2 CallOpParam: the options of a call operation (make call, hang up). This
 * stand-in has no SIP options to set. No network, no audio.
 */
package org.pjsip.pjsua2;

public class CallOpParam {

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }
}
