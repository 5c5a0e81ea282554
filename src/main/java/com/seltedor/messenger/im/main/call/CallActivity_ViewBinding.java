/*
 * Wires a call screen's views into its fields and click handlers. The constructor looks up each
 * required view by id under the source view and stores it in the activity's field. For five views
 * it also attaches a click listener that forwards to an activity method; those views are kept here
 * so their listeners can be removed later. unbind() undoes all of this and may run only once,
 * after the constructor.
 */
package com.seltedor.messenger.im.main.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.AddressText;
import com.free.base.view.NewNumberPad;

import org.pjsip.pjsua2.app.R;

/**
 * Binds CallActivity's views and routes its five click targets (hide pad, show pad, hang up,
 * mute, speaker) to their methods. Every id here must exist in activity_in_call.
 */
public class CallActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind uses null to tell that the bindings
     * are already cleared.
     */
    private CallActivity target;

    /**
     * Views with listeners are kept so unbind can detach those listeners.
     */
    private View viewTvHideDialPad;

    /**
     * Each of these fields holds a view that has a listener, whether or not the activity also
     * keeps it in a field.
     */
    private View viewHangupLayout;

    private View viewShowDialPadLayout;

    private View viewMuteLayout;

    private View viewSpeakerLayout;

    /**
     * Each ButterKnife lookup fails with an exception that names its description string if the id
     * is missing or the view has another type, so the activity never gets a partly bound screen.
     */
    public CallActivity_ViewBinding(final CallActivity target, View source) {
        this.target = target;

        // Scratch reference for the views that get listeners, reused for each of them in turn.
        View view;
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTimePeriod = Utils.findRequiredViewAsType(source, R.id.tv_time_period, "field 'tvTimePeriod'", TextView.class);
        target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
        target.tvCallingStatus = Utils.findRequiredViewAsType(source, R.id.tvCallingStatus, "field 'tvCallingStatus'", TextView.class);
        // Found and then cast in two steps so the same object fills the activity field and is kept
        // for removing its listener.
        view = Utils.findRequiredView(source, R.id.tvHideDialPad, "field 'tvHideDialPad' and method 'onHideDialPadBtnClicked'");
        target.tvHideDialPad = Utils.castView(view, R.id.tvHideDialPad, "field 'tvHideDialPad'", TextView.class);
        viewTvHideDialPad = view;
        // ButterKnife's debouncing listener ignores a second tap that lands before the first one
        // is handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged to the activity's handler.
                target.onHideDialPadBtnClicked(p0);
            }
        });
        target.answerInfoLayout = Utils.findRequiredViewAsType(source, R.id.answerInfoLayout, "field 'answerInfoLayout'", LinearLayout.class);
        target.callerWrapper = Utils.findRequiredViewAsType(source, R.id.callerWrapper, "field 'callerWrapper'", RelativeLayout.class);
        target.hideDialPadLayout = Utils.findRequiredViewAsType(source, R.id.hideDialPadLayout, "field 'hideDialPadLayout'", LinearLayout.class);
        target.dialActionLayout = Utils.findRequiredViewAsType(source, R.id.dialActionLayout, "field 'dialActionLayout'", RelativeLayout.class);
        target.ivMute = Utils.findRequiredViewAsType(source, R.id.ivMute, "field 'ivMute'", ImageView.class);
        target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.ivSpeaker, "field 'ivSpeaker'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.hangupLayout, "field 'hangupLayout' and method 'onHangUpClicked'");
        target.hangupLayout = Utils.castView(view, R.id.hangupLayout, "field 'hangupLayout'", RelativeLayout.class);
        viewHangupLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHangUpClicked(p0);
            }
        });
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        target.newNumberPad = Utils.findRequiredViewAsType(source, R.id.newNumberPad, "field 'newNumberPad'", NewNumberPad.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", AddressText.class);
        target.tvCallingRate = Utils.findRequiredViewAsType(source, R.id.tvCallingRate, "field 'tvCallingRate'", TextView.class);
        target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
        target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tvTimeRemaining, "field 'tvTimeRemaining'", TextView.class);
        // This view, like the mute and speaker layouts below, has no activity field; only its
        // listener and the kept reference bind it.
        view = Utils.findRequiredView(source, R.id.showDialPadLayout, "method 'onShowDialPadBtnClicked'");
        viewShowDialPadLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowDialPadBtnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.muteLayout, "method 'onToggleMute'");
        viewMuteLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleMute(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.speakerLayout, "method 'onToggleSpeaker'");
        viewSpeakerLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleSpeaker(p0);
            }
        });
    }

    /**
     * Clears the view fields and listeners so the activity no longer holds its views. A second
     * call throws because target is already null.
     */
    @Override
    public void unbind() {
        // Copied to a local variable so the guard and the clearing below use one value while the
        // field is set to null.
        CallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field writes, so a second call fails at the guard instead of clearing
        // again.
        this.target = null;

        target.tvCountryName = null;
        target.tvTime = null;
        target.tvTimePeriod = null;
        target.ivCountryFlag = null;
        target.tvContactName = null;
        target.tvCallingStatus = null;
        target.tvHideDialPad = null;
        target.answerInfoLayout = null;
        target.callerWrapper = null;
        target.hideDialPadLayout = null;
        target.dialActionLayout = null;
        target.ivMute = null;
        target.ivSpeaker = null;
        target.hangupLayout = null;
        target.inputLayout = null;
        target.newNumberPad = null;
        target.addressText = null;
        target.tvCallingRate = null;
        target.tvCreditBalance = null;
        target.tvTimeRemaining = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // keeping it reachable.
        viewTvHideDialPad.setOnClickListener(null);
        viewTvHideDialPad = null;
        viewHangupLayout.setOnClickListener(null);
        viewHangupLayout = null;
        viewShowDialPadLayout.setOnClickListener(null);
        viewShowDialPadLayout = null;
        viewMuteLayout.setOnClickListener(null);
        viewMuteLayout = null;
        viewSpeakerLayout.setOnClickListener(null);
        viewSpeakerLayout = null;
    }
}
