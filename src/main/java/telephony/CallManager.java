/*
 * Singleton SIP call controller over pjsua2. makeCall prepares a CallRecord and dials through a
 * SipCall, whose state callbacks reach the in-call screen. The Call lives in the static
 * currentCall, while the record, rate, minute count and cost live on the instance. The expected
 * order is makeCall, then onMinuteElapsed and saveCallDuration while connected, then endCall to
 * hang up and clearCall to release the call while keeping its record.
 */
package telephony;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.free.base.bean.DialPlan;
import com.free.base.bean.ServersBean;
import com.free.base.helper.util.Utils;
import com.google.i18n.phonenumbers.PhoneNumberToTimeZonesMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.seltedor.messenger.im.main.call.CallActivity;
import com.seltedor.messenger.im.model.CallRecord;
import com.seltedor.messenger.im.model.DataManager;

import java.util.List;

import analytics.Analytics;
import app.prefs.AppSettings;
import logging.Logger;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnCallStateParam;

/**
 * The SIP call controller: holds the current call, its record and rate, and posts each call-state
 * change to CallActivity.callHandler (message what 2, obj the CallInfo).
 */
public class CallManager {

    /**
     * The call in progress, or null.
     */
    public static Call currentCall;

    private static CallManager instance;

    private CallRecord callRecord;
    private CallRecord lastCallRecord;
    private int rate;
    private int minutes;
    private int cost;

    public static synchronized CallManager getInstance() {
        // Created lazily under the class lock, so concurrent first callers share one instance.
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * A pjsua2 call that hands each of its states to the in-call screen.
     */
    private static class SipCall extends Call {
        @Override
        public void onCallState(OnCallStateParam prm) {
            try {
                // getInfo can throw from the native layer; that state is then logged and dropped,
                // as is every state while CallActivity has no handler.
                CallInfo info = getInfo();
                Handler handler = CallActivity.callHandler;
                if (handler != null) {
                    Message.obtain(handler, 2, info).sendToTarget();
                }
            } catch (Exception e) {
                Logger.e("onCallState: " + e.getMessage());
            }
        }
    }

    /**
     * Places a call to an E.164 number of the given country at the given rate (credits per
     * minute); name may be null. Returns false when the SIP stack refuses the call.
     */
    public boolean makeCall(String name, String number, String countryIso, int rate) {
        // Hangs up any earlier call and resets audio first. currentCall is only replaced once the
        // new call is placed.
        endCall();
        // The record is created before dialling, so it exists even if the SIP stack refuses the
        // call. The name falls back to the number.
        CallRecord record = DataManager.createCallRecord(TextUtils.isEmpty(name) ? number : name, number);
        record.setCountryIso(countryIso);
        DialPlan dialPlan = CallHelper.getDialPlan(countryIso);
        if (dialPlan != null) {
            record.setCountryPrefix(dialPlan.getCountryCallingCode());
        }
        record.setRates(rate);
        record.setTz(findTimeZone(number, countryIso));
        Call call = new SipCall();
        try {
            // CallOpParam(true) uses pjsua2's default call settings. Example: number
            // "+442079460000" on host "h" gives "sip:+442079460000@h".
            call.makeCall("sip:" + number + "@" + getServer().getHost(), new CallOpParam(true));
        } catch (Exception e) {
            Logger.e("makeCall: " + e.getMessage());
            return false;
        }
        // State switches only after a successful dial, so a refused call leaves the previous
        // call's rate, cost and record in place.
        this.rate = rate;
        minutes = 0;
        cost = 0;
        callRecord = record;
        currentCall = call;
        return true;
    }

    private static String findTimeZone(String number, String countryIso) {
        try {
            // A null countryIso still parses numbers starting with "+". Only the first zone is
            // used, and the mapper's unknown-zone marker counts as no zone.
            List<String> zones = PhoneNumberToTimeZonesMapper.getInstance()
                    .getTimeZonesForNumber(PhoneNumberUtil.getInstance().parse(number, countryIso));
            if (!zones.isEmpty() && !PhoneNumberToTimeZonesMapper.getUnknownTimeZone().equals(zones.get(0))) {
                return zones.get(0);
            }
        } catch (Exception e) {
            Logger.e("time zone of " + number + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Analytics parameters describing the call record.
     */
    public static Bundle createEventBundle(CallRecord record) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", record.getPhoneNumber());
        bundle.putString("country", record.getCountryIso());
        bundle.putString("rates", String.valueOf(record.getRates()));
        bundle.putString("sip", AppSettings.getSipNumber());
        return bundle;
    }

    /**
     * Called by MainActivity when the active network switched to another: the SIP call's transport
     * went with the old network, so the call is ended.
     */
    public static void handleNetworkChange() {
        Logger.e("network changed");
        // Only hangs up; currentCall and the record stay set until clearCall runs.
        if (currentCall != null) {
            getInstance().endCall();
        }
    }

    /**
     * The SIP server in use: the host of the account's base URL.
     */
    public ServersBean getServer() {
        ServersBean server = new ServersBean();
        // A fresh ServersBean is built on every call from the current base URL. A URL without a
        // host, such as a relative one, yields "" as host.
        String host = Uri.parse(AppSettings.getBaseUrl()).getHost();
        server.setHost(host == null ? "" : host);
        return server;
    }

    public Call getCall() {
        return currentCall;
    }

    /**
     * The record of the current call, or null.
     */
    public CallRecord getCallRecord() {
        return callRecord;
    }

    /**
     * The record of the call that clearCall last let go, for the call summary.
     */
    public CallRecord getLastCallRecord() {
        return lastCallRecord;
    }

    /**
     * Credits per minute of the current (or last) call.
     */
    public int getRate() {
        return rate;
    }

    /**
     * Credits charged for the current (or last) call; 0 until it is charged.
     */
    public int getCost() {
        return cost;
    }

    /**
     * Time-zone id of the callee's number, or null when it is not known.
     */
    public String getRemoteTimeZone() {
        return callRecord == null ? null : callRecord.getTz();
    }

    public void onMinuteElapsed() {
        // Counted even when there is no record. The event carries the running count since
        // makeCall, so the third minute reports "3".
        minutes++;
        if (callRecord != null) {
            Bundle bundle = createEventBundle(callRecord);
            bundle.putString("minutes", String.valueOf(minutes));
            Analytics.logEvent("Call_Minute", bundle);
        }
    }

    /**
     * Charges the connected call to the balance: the running minute is charged from its first
     * second, as the in-call screen counts it.
     */
    public void saveCallDuration(int seconds) {
        // Whole minutes plus one: 0 to 59 s charge 1 minute, and 60 s already charges 2. For
        // example, 125 s at rate 3 gives (2 + 1) * 3 = 9 credits.
        cost = (seconds / 60 + 1) * rate;
        // The stored balance is floored at 0, while cost keeps the full amount for getCost.
        AppSettings.savePoints(Math.max(0, AppSettings.getPoints() - cost));
        Logger.e("call of " + seconds + " s cost " + cost + ", balance " + AppSettings.getPoints());
    }

    public void setMute(boolean mute) {
        // Uses the application context, so no activity is needed; a null AudioManager makes this a
        // no-op.
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMicrophoneMute(mute);
        }
    }

    public void setSpeakerOn(boolean speakerOn) {
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(speakerOn);
        }
    }

    /**
     * Hangs up the current call, if it is still up, and gives the microphone and speaker back.
     */
    public void endCall() {
        // Reads the static once, so the check and the hangup use the same call. currentCall itself
        // is left for clearCall to null.
        Call call = currentCall;
        if (call != null) {
            try {
                call.hangup(new CallOpParam(true));
            } catch (Exception e) {
                Logger.e("hangup: " + e.getMessage());
            }
        }
        // Audio is reset even when there was no call, so endCall also restores the microphone and
        // speaker on its own.
        setMute(false);
        setSpeakerOn(false);
    }

    /**
     * Lets the current call go; its record stays readable through getLastCallRecord.
     */
    public void clearCall() {
        currentCall = null;
        // The guard keeps the last record when clearCall runs twice or without a call.
        if (callRecord != null) {
            lastCallRecord = callRecord;
        }
        callRecord = null;
    }
}
