/*
 * Drives the screen for one outgoing SIP call through pjsua2. It follows the call's invite states,
 * runs a per-second balance countdown once the call connects, logs analytics at each step, and
 * ends the call when the user or the balance says so. State changes arrive as Message objects on
 * callbackHandler, which setupCall publishes through the static callHandler and which hangUp and
 * onDestroy withdraw. onCallStateChanged records start times and the last state, updateCallTimer
 * turns the connected time into spent credits and remaining seconds, and hangUp saves the record,
 * ends the call and moves on to the detail screen, optionally after an ad. A ping loop reports
 * call statistics every ten seconds while the screen lives.
 */
package com.seltedor.messenger.im.main.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;

import app.ads.AdManager;

import app.prefs.AppSettings;

import com.free.base.bean.DialPlan;
import com.free.base.bean.ServersBean;
import com.free.base.helper.util.DateUtils;
import com.free.base.view.AddressText;
import com.free.base.view.NewNumberPad;
import com.seltedor.messenger.im.model.CallRecord;
import com.seltedor.messenger.im.model.DataManager;

import format.AvatarUtils;
import format.CalendarUtils;
import format.CallReporter;
import format.DurationFormatter;
import com.free.base.helper.util.NetworkUtils;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogBuilder;

import analytics.Analytics;

import telephony.CallManager;
import format.NameFormatter;

import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.app.R;
import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * Implementing Handler.Callback lets callbackHandler deliver its messages to handleMessage on the
 * looper of the thread that built the activity.
 */
public class CallActivity extends BaseActivity implements Handler.Callback {

    /**
     * Last CallInfo seen, kept in a static field so it outlives this instance; both handleMessage
     * and setupCall write it.
     */
    private static CallInfo lastCallInfo;
    /**
     * Whole minutes the remaining credits still buy at the current rate, recomputed by
     * updateBalanceViews and updateCallTimer.
     */
    private int remainingMinutes;
    /**
     * Wall-clock start of ringing (EARLY state); zero means ringing was never seen, and the reject
     * and start events that need it are then skipped.
     */
    private long ringingStartTime;

    /**
     * A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK in
     * that case only.
     */
    public static void launch(Context context) {
        Intent it = new Intent(context, CallActivity.class);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    private SoundPool soundPool;
    private int alertSoundId;
    private int hangupSoundId;
    private boolean muted;
    private boolean speakerOn;

    /**
     * Set in onDestroy; timerRunnable and keepAliveRunnable check it and stop re-posting
     * themselves.
     */
    private boolean stopped;

    @BindView(R.id.tv_country_name)
    protected TextView tvCountryName;
    @BindView(R.id.tv_time)
    protected TextView tvTime;
    @BindView(R.id.tv_time_period)
    protected TextView tvTimePeriod;
    @BindView(R.id.iv_country_flag)
    protected ImageView ivCountryFlag;

    @BindView(R.id.tvContactName)
    protected TextView tvContactName;
    @BindView(R.id.tvCallingStatus)
    protected TextView tvCallingStatus;
    @BindView(R.id.tvHideDialPad)
    protected TextView tvHideDialPad;
    @BindView(R.id.answerInfoLayout)
    protected LinearLayout answerInfoLayout;
    @BindView(R.id.callerWrapper)
    protected RelativeLayout callerWrapper;
    @BindView(R.id.hideDialPadLayout)
    protected LinearLayout hideDialPadLayout;
    @BindView(R.id.dialActionLayout)
    protected RelativeLayout dialActionLayout;
    @BindView(R.id.ivMute)
    protected ImageView ivMute;
    @BindView(R.id.ivSpeaker)
    protected ImageView ivSpeaker;
    @BindView(R.id.hangupLayout)
    protected RelativeLayout hangupLayout;
    @BindView(R.id.input_layout)
    protected LinearLayout inputLayout;
    @BindView(R.id.newNumberPad)
    protected NewNumberPad newNumberPad;
    @BindView(R.id.addressText)
    protected AddressText addressText;
    @BindView(R.id.tvCallingRate)
    protected TextView tvCallingRate;
    @BindView(R.id.tvCreditBalance)
    protected TextView tvCreditBalance;
    @BindView(R.id.tvTimeRemaining)
    protected TextView tvTimeRemaining;

    /* Handler for Call */
    public static Handler callHandler;
    /**
     * Bound to this activity through the Callback interface; published as callHandler so state
     * changes reach handleMessage, and emptied of all pending work in onDestroy.
     */
    private final Handler callbackHandler = new Handler(this);
    /**
     * Holds the state before the one being handled; starting at CALLING means a disconnect that
     * arrives first is reported as Call_Disconnect.
     */
    private int lastCallState = pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue();
    /**
     * Guards Call_Connect so it is logged at most once, even if EARLY is reported more than once.
     */
    private boolean connectedReported;


    public CallActivity() {
        super(R.layout.activity_in_call);
    }

    /**
     * Reads the server from CallManager at the moment of the ping and runs the task on the shared
     * thread pool, so the network wait stays off the main thread.
     */
    private void pingServer() {
        ServersBean serversBean = CallManager.getInstance().getServer();
        new PingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serversBean);
    }

    /**
     * Static nested class, so the task holds no implicit reference to the activity while the ping
     * runs.
     */
    private static class PingTask extends AsyncTask<ServersBean, Void, Integer> {

        @Override
        protected Integer doInBackground(ServersBean... serversBeans) {
            ServersBean serversBean = serversBeans[0];
            // The ping result is truncated to an int for the report.
            float ping = NetworkUtils.ping(serversBean.getHost());
            Logger.e("sip server ping = " + ping);
            return (int) ping;
        }

        @Override
        protected void onPostExecute(Integer ping) {
            super.onPostExecute(ping);
            Call call = CallManager.getInstance().getCall();
            if (call != null) {
                try {
                    String dumpWithMedia = call.dump(true, " ");
                    Logger.e("callId = " + call.getId() + " dumpWithMedia = \n\n" + dumpWithMedia + "\n\n");

                    Bundle bundle = CallManager.createEventBundle(CallManager.getInstance().getCallRecord());
                    // The call_id is the SIP number plus the current millisecond time, so each
                    // ping report gets its own id rather than the pjsua call id.
                    bundle.putString("call_id", AppSettings.getSipNumber() + "_" + System.currentTimeMillis());
                    bundle.putString("TX_ping", String.valueOf(ping));
                    CallReporter.report(dumpWithMedia, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses request code 10001. hangingUp tells the detail screen whether the balance ran out,
     * remainingCredits is -1 if the timer never ran, and the last flag is true when no close ad
     * was shown. This screen finishes afterward.
     */
    private void openCallDetail(boolean adReady) {
        CallDetailNewActivity.start(this, 10001,
                hangingUp, remainingCredits, !adReady);
        finish();
    }


    /**
     * Hides the dial pad and its input and brings back the caller info and call actions; the show
     * handler sets exactly the opposite visibilities.
     */
    @OnClick(R.id.tvHideDialPad)
    public void onHideDialPadBtnClicked(View view) {
        newNumberPad.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        hideDialPadLayout.setVisibility(View.GONE);
        answerInfoLayout.setVisibility(View.VISIBLE);
        callerWrapper.setVisibility(View.VISIBLE);
        dialActionLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.showDialPadLayout)
    public void onShowDialPadBtnClicked(View view) {
        newNumberPad.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        hideDialPadLayout.setVisibility(View.VISIBLE);
        answerInfoLayout.setVisibility(View.GONE);
        callerWrapper.setVisibility(View.GONE);
        dialActionLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.hangupLayout)
    public void onHangUpClicked(View view) {
        if (lastCallState == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()) {// ringing
            CallRecord record = CallManager.getInstance().getCallRecord();
            if (record != null && ringingStartTime != 0) {
                Bundle bundle = CallManager.createEventBundle(record);
                // Seconds spent ringing before the user rejected the call.
                long ringingTime = DateUtils.elapsedSince(ringingStartTime, 1000);
                bundle.putString("duration", String.valueOf(ringingTime));
                bundle.putString("bywhom", "me");
                Analytics.logEvent("Call_Reject", bundle);
            }
        } else if (lastCallState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {// connected
            CallRecord record = CallManager.getInstance().getCallRecord();
            if (record != null && connectedTime != 0) {
                Bundle bundle = CallManager.createEventBundle(record);
                long duration = DateUtils.elapsedSince(connectedTime, 1000);
                bundle.putString("duration", String.valueOf(duration));
                int credits = AppSettings.getPoints();
                bundle.putString("credits", String.valueOf(credits));

                bundle.putString("type", "success");
                // Billing rounds up to each started minute: at rate 5 and 61 seconds, ceil(61 /
                // 60.0) is 2, so cost is 10.
                long cost = (long) (CallManager.getInstance().getRate() * Math.ceil((float) duration / 60));
                bundle.putString("cost", String.valueOf(cost));
                Analytics.logEvent("Call_Finish", bundle);

                bundle = new Bundle();
                bundle.putString("source", "call");
                bundle.putString("vol", String.valueOf(cost));
                Analytics.logEvent("Credit_Consume", bundle);
            }
        }
        hangUp();
    }

    private long callingStartTime;
    private Handler timerHandler;

    /**
     * Does nothing but re-post itself every minute until stopped; setupCall removes it before
     * posting, so only one chain runs.
     */
    private Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopped) {
                timerHandler.postDelayed(this, 60 * 1000);
            }
        }
    };
    /**
     * Set when updateCallTimer hangs up for lack of balance, so that happens only once; also
     * passed on to the detail screen.
     */
    private boolean hangingUp;

    @Override
    protected void setUpViews() {
        ButterKnife.bind(this);
        timerHandler = new Handler();

        Logger.e("onCreate");
        setupCall();
        AdManager.getInstance().loadAd("voip_close");
        AdManager.getInstance().loadAd("voip_startpage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar transparency is requested before super.onCreate runs.
        setTransparentStatusBar(true);
        super.onCreate(savedInstanceState);
        // The first ping runs from callbackHandler, but every later run re-posts through
        // timerHandler, which must exist by the time the first run happens.
        callbackHandler.post(pingRunnable);
        applyStatusBarPadding(R.id.rootView);
        // Allows two simultaneous streams on the music stream; the ids of the loaded sounds are
        // kept in alertSoundId and hangupSoundId.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        alertSoundId = soundPool.load(this, R.raw.alert, 0);
        hangupSoundId = soundPool.load(this, R.raw.hangup, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so that late state messages, and a disconnect's pending hang-up, no longer
        // reach this instance.
        callHandler = null;
        callbackHandler.removeCallbacksAndMessages(null);
        Logger.e("CallActivity onDestroy");
        // Setting stopped ends both the per-second timer loop and the keep-alive loop at their
        // next check.
        if (!stopped) {
            stopped = true;
            if (timerHandler != null && keepAliveRunnable != null) {
                timerHandler.removeCallbacks(keepAliveRunnable);
            }
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // Ends the call even if hangUp never ran, for example when the system destroys the
        // activity.
        CallManager.getInstance().endCall();
    }

    private long connectedTime = -1;
    private int remainingCredits = -1;

    /**
     * Called for every state message and once from setupCall with the call's current info. It
     * splits states by their pjsip order into three ranges: before CONFIRMED, from CONFIRMED up to
     * DISCONNECTED, and DISCONNECTED or later. Each range sets the status text and logs its own
     * events.
     */
    private void onCallStateChanged(CallInfo info) {
        if (info == null) {
            return;
        }
        Logger.e("callState = " + info.getStateText() + " state = " + info.getState().swigValue() + " lastReason = " + info.getLastReason());
        String stateText = "";
        // For example, CALLING stamps callingStartTime and logs Call_Make with price and balance;
        // EARLY stamps ringingStartTime and logs the seconds from dialing to ringing.
        if (info.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
            stateText = info.getStateText();
            if (info.getState().swigValue() == pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue()) {
                callingStartTime = System.currentTimeMillis();
                CallRecord record = CallManager.getInstance().getCallRecord();
                if (record != null) {
                    Bundle bundle = CallManager.createEventBundle(record);
                    bundle.putString("price", String.valueOf(CallManager.getInstance().getRate()));
                    bundle.putString("credits", String.valueOf(AppSettings.getPoints()));
                    Analytics.logEvent("Call_Make", bundle);
                }
            } else if (info.getState().swigValue() == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()) {
                // ringing
                ringingStartTime = System.currentTimeMillis();
                CallRecord record = CallManager.getInstance().getCallRecord();
                // A callingStartTime of zero means CALLING was never seen, so no dial-to-ring
                // duration can be given.
                if (record != null && callingStartTime != 0) {
                    if (!connectedReported) {
                        connectedReported = true;
                        Bundle bundle = CallManager.createEventBundle(record);
                        bundle.putString("duration", String.valueOf(DateUtils.elapsedSince(callingStartTime, 1000)));
                        Analytics.logEvent("Call_Connect", bundle);
                    }
                }
            }
        } else if (info.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue()) {
            stateText = info.getStateText();
            // Connection stamps connectedTime and starts timerRunnable, which from then on
            // rewrites the status text every second.
            if (info.getState().swigValue() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
                // connected
                connectedTime = System.currentTimeMillis();
                Logger.e("callConnectedTime = " + connectedTime);
                tvCallingStatus.setText(R.string.call_state_in_call);
                timerHandler.post(timerRunnable);
                CallRecord record = CallManager.getInstance().getCallRecord();
                if (record != null && ringingStartTime != 0) {
                    Bundle bundle = CallManager.createEventBundle(record);
                    bundle.putString("duration", String.valueOf(DateUtils.elapsedSince(ringingStartTime, 1000)));
                    Analytics.logEvent("Call_Start", bundle);
                }
            }
        } else if (info.getState().swigValue() >= pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue()) {
            // disconnected
            stateText = "Call disconnected: " + info.getLastReason();
            // lastCallState still holds the previous state here, so this branch tells when the
            // call ended: during dialing, while ringing (the other side rejected), or after it
            // connected.
            if (lastCallState == pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue()) {
                String reason = info.getLastReason();
                CallRecord record = CallManager.getInstance().getCallRecord();
                if (record != null) {
                    Bundle bundle = CallManager.createEventBundle(record);
                    bundle.putString("reason", reason);
                    Analytics.logEvent("Call_Disconnect", bundle);
                }
            } else if (lastCallState == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()) {
                // ringing
                CallRecord record = CallManager.getInstance().getCallRecord();
                if (record != null && ringingStartTime != 0) {
                    Bundle bundle = CallManager.createEventBundle(record);
                    bundle.putString("duration", String.valueOf(DateUtils.elapsedSince(ringingStartTime, 1000)));
                    bundle.putString("bywhom", "other");
                    Analytics.logEvent("Call_Reject", bundle);
                }
            } else if (lastCallState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {// connected
                CallRecord record = CallManager.getInstance().getCallRecord();
                if (record != null && connectedTime != 0) {
                    Bundle bundle = CallManager.createEventBundle(record);
                    long duration = DateUtils.elapsedSince(connectedTime, 1000);
                    bundle.putString("duration", String.valueOf(duration));
                    int credits = AppSettings.getPoints();
                    bundle.putString("credits", String.valueOf(credits));
                    // Uses the same per-started-minute rounding as the hang-up path, and tags the
                    // call interrupt when cost reaches the balance: rate 5 and 240 seconds cost
                    // 20, which against 20 credits gives interrupt.
                    long cost = (long) (CallManager.getInstance().getRate() * Math.ceil((float) duration / 60));
                    bundle.putString("cost", String.valueOf(cost));
                    bundle.putString("type", cost >= credits ? "interrupt" : "success");
                    Analytics.logEvent("Call_Finish", bundle);

                    bundle = new Bundle();
                    bundle.putString("source", "call");
                    bundle.putString("vol", String.valueOf(cost));
                    Analytics.logEvent("Credit_Consume", bundle);
                }
            }
            // The hang-up waits one second, so the disconnect reason stays on screen briefly.
            callbackHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            hangUp();
                        }
                    },
                    1000);

        }
        // Every branch ends here, so the pjsip state text is what shows until the per-second timer
        // takes over.
        tvCallingStatus.setText(stateText);
        // Recorded last so that the branches above compare against the previous state.
        lastCallState = info.getState().swigValue();
    }

    /**
     * Runs once a second until the call is hung up or stopped is set.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            updateCallTimer();
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Runs each second after connection. Example with rate 5, 100 credits and 30 seconds in: the
     * helper yields 0 whole minutes, so spent credits are (0 + 1) * 5, leaving 95 credits and
     * showing 19 minutes. Remaining seconds are 100 / 5 * 60 - 30 = 1170.
     */
    private void updateCallTimer() {
        if (connectedTime != 0) {
            long duration = DateUtils.elapsedSince(connectedTime, 1000);
            tvCallingStatus.setText(getString(R.string.call_state_in_call_time, DurationFormatter.format(duration)));
            // Refreshes the remote clock every 20 seconds, second 0 included.
            if (duration % 20 == 0) {
                Logger.e("20秒更新一次对方时间");
                updateTimeViews();
            }
            // On every full minute after connection, second 0 excluded, CallManager is told that a
            // minute has passed.
            if (duration != 0 && duration % 60 == 0) {
                CallManager.getInstance().onMinuteElapsed();
            }

            int rates = CallManager.getInstance().getRate();
            int credits = AppSettings.getPoints();
            long usedCredits = DateUtils.elapsedSince(connectedTime, 60000);
            // The started minute is charged in advance, matching the rounding up in the cost
            // events.
            usedCredits += 1;
            usedCredits *= rates;
            // Integer division drops any partial minute of balance: 7 credits at rate 5 give 60
            // seconds.
            long remainingTime = credits / rates * 60 - duration;

            remainingCredits = (int) (credits - usedCredits);
            tvCreditBalance.setText(getString(R.string.credit_amount, remainingCredits));

            // Below one whole minute, the label switches to the seconds from remainingTime.
            remainingMinutes = (int) Math.floor((double) remainingCredits / rates);
            if (remainingMinutes <= 0) {
                tvTimeRemaining.setText(getString(R.string.calling_time_remaining_secs, remainingTime));
            } else {
                tvTimeRemaining.setText(getString(R.string.calling_time_remaining, remainingMinutes));
            }

            // Vibrates when exactly 20, 10 or 5 seconds of balance remain; the timer ticks once a
            // second, so each point is normally hit once.
            long[] alertPoints = { 20, 10, 5 };
            for (int i = 0; i < alertPoints.length; i++) {
                if (remainingTime == alertPoints[i]) {
                    Logger.e("showAlertSoundAndVibrate");
                    vibrateAlert();
                }
            }
            // With under two seconds left, ends the call as if the user hung up, so the
            // Call_Finish and Credit_Consume events are logged too.
            if (remainingTime < 2 && !hangingUp) {
                hangingUp = true;
                onHangUpClicked(null);
            }
        }
    }

    private void vibrateAlert() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v != null) {
            // Android reads the pattern as off, on, off durations: wait 300 ms, vibrate 100 ms,
            // pause 300 ms; -1 means no repeat.
            long[] pattern = { 300, 100, 300 };
            v.vibrate(pattern, -1);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 2) {// call state changed
            CallInfo info = (CallInfo) message.obj;
            lastCallInfo = info;
            onCallStateChanged(info);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        ConfirmDialogBuilder.show(this, R.string.calling_hangup_tips)
                            .setListener(new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    hangUp();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
    }

    public void hangUp() {
        Logger.e("hangUpWithCallDetail...");
        // Runs once: the button, the back dialog, the balance running out and a disconnect's
        // delayed hang-up can all reach it, and the first disables the button.
        if (!hangupLayout.isEnabled()) {
            return;
        }
        hangupLayout.setEnabled(false);
        // Withdrawn so no further state messages reach this instance while the ad or the detail
        // screen opens.
        callHandler = null;
        // The ended call's timer stops here, not only at destroy, which waits for the close ad.
        timerHandler.removeCallbacks(timerRunnable);
        CallRecord callRecord = CallManager.getInstance().getCallRecord();
        // Duration is saved only if the call connected, which a positive connectedTime marks.
        if (connectedTime > 0 && callRecord != null) {
            long duration = DateUtils.elapsedSince(connectedTime, 1000);
            callRecord.setDuration(duration);
            DataManager.saveCallRecord(callRecord);
            CallManager.getInstance().saveCallDuration((int) duration);
        }
        CallManager.getInstance().endCall();
        CallManager.getInstance().clearCall();
        Logger.e("startActivity call detail activity.");

        setResult(RESULT_OK);
        // adReady is effectively final, so the lambda can capture it; with an ad ready, the detail
        // screen opens only from the ad's callback.
        boolean adReady = AdManager.getInstance().isAdReady("voip_close");
        if (adReady) {
            AdManager.getInstance().showAd(this, "voip_close", () -> openCallDetail(adReady));
        } else {
            openCallDetail(false);
        }
    }

    /** 监听手机按下的音量键 **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Volume keys adjust the voice call stream with the system volume UI, and the event is
        // still passed to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, e);
    }

    private void volumeDown() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        }
    }

    private void volumeUp() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
        }
    }

    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the ten-second ping loop once destroyed is set.
            if (destroyed) {
                return;
            }
            pingServer();
            timerHandler.postDelayed(this, 10000);
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void updateBalanceViews() {
        int points = AppSettings.getPoints();
        tvCreditBalance.setText(getString(R.string.credit_amount, points));
        int rates = CallManager.getInstance().getRate();
        tvCallingRate.setText(getString(R.string.call_rates, rates));
        remainingMinutes = (int) Math.floor((double) points / rates);
        tvTimeRemaining.setText(getString(R.string.calling_time_remaining, remainingMinutes));
        updateTimeViews();
        DialPlan dialPlan = AppSettings.getInstance()
                                       .getDialPlan();
        if (dialPlan != null) {
            tvCountryName.setText(dialPlan.getCountryName());
            ivCountryFlag.setImageBitmap(AvatarUtils.getFlagBitmap(dialPlan.getCountryCode()));
        }
        CallRecord record = CallManager.getInstance().getCallRecord();
        if (record != null) {
            tvContactName.setText(NameFormatter.format(record.getDisplayName()));
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void updateTimeViews() {
        // Times are formatted in the remote side's zone: "hh:mm" gives a 12-hour clock, and "a"
        // gives the AM/PM marker for a separate view.
        Calendar cal = CalendarUtils.getCalendar(CallManager.getInstance().getRemoteTimeZone());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        timeFormat.setTimeZone(cal.getTimeZone());
        tvTime.setText(timeFormat.format(cal.getTime()));
        SimpleDateFormat periodFormat = new SimpleDateFormat("a");
        periodFormat.setTimeZone(cal.getTimeZone());
        tvTimePeriod.setText(periodFormat.format(cal.getTime()));
    }

    @OnClick(R.id.muteLayout)
    public void onToggleMute(View view) {
        muted = !muted;
        CallManager.getInstance().setMute(muted);
        ivMute.setSelected(muted);
    }

    @OnClick(R.id.speakerLayout)
    public void onToggleSpeaker(View view) {
        speakerOn = !speakerOn;
        CallManager.getInstance().setSpeakerOn(speakerOn);
        ivSpeaker.setSelected(speakerOn);
    }

    /**
     * Order matters: the number pad is wired and the keep-alive restarted, then callHandler is
     * published before the call is read. States already passed are shown from the current info,
     * and later ones arrive by message.
     */
    protected void setupCall() {
        newNumberPad.setAddressWidget(addressText);
        timerHandler.removeCallbacks(keepAliveRunnable);
        timerHandler.postDelayed(keepAliveRunnable, 60000);
        callHandler = callbackHandler;
        Call call = CallManager.currentCall;
        if (call != null) {
            try {
                CallInfo remoteCallInfo = call.getInfo();
                lastCallInfo = remoteCallInfo;
                // A failure reading the call info is printed, and the balance views still update.
                onCallStateChanged(remoteCallInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateBalanceViews();
    }
}
