/*
 * Reward-video button that shows a fixed credits-per-action label and switches between a bolt icon
 * and a progress bar. setLoading also disables the button, so it cannot be tapped again while an
 * ad loads.
 */
package com.seltedor.messenger.im.main.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

public class CheckInRewardButton extends RelativeLayout {
    private View container;
    private View iconView;
    private TextView label;
    private ProgressBar loadingBar;

    public CheckInRewardButton(Context context) {
        super(context);
        setupViews(context);
    }

    public CheckInRewardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CheckInRewardButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_checkin_reward_button, this);
        setBackgroundResource(R.drawable.ck_btn_bg);
        this.container = findViewById(R.id.container);
        this.label = findViewById(R.id.tv_reward_label);
        // The label is formatted with a fixed 500, not with a value read from settings.
        String pointOfOneAction = getContext().getString(R.string.credits_per_action, 500);
        this.label.setText(pointOfOneAction);
        this.loadingBar = findViewById(R.id.progressBar);
        this.iconView = findViewById(R.id.bolt_icon);
    }

    /**
     * Passes the enabled state on to the container and the label so that their state-dependent
     * look follows the button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.container.setEnabled(enabled);
        this.label.setEnabled(enabled);
    }

    /**
     * Callers must call setLoading(false) on both success and error, or the button stays disabled.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            this.loadingBar.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.GONE);
            setEnabled(false);
            return;
        }
        this.loadingBar.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        setEnabled(true);
    }
}
