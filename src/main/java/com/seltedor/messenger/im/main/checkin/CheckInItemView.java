/*
 * Draws one hourly cell of the check-in grid. setCheckInRecord stores the record, and updateState
 * maps its state to a background drawable and shows exactly one of the number label, progress bar,
 * done icon or idle icon. It also drives a scale animation on the background. The RecyclerView
 * rebinds recycled cells through setCheckInRecord, so every handled state sets the visibility of
 * all four children.
 */
package com.seltedor.messenger.im.main.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltedor.messenger.im.model.CheckInRecord;

import org.pjsip.pjsua2.app.R;

import format.ScaleAnimator;

public class CheckInItemView extends FrameLayout {
    private View background;
    private View doneIcon;
    private View idleIcon;
    private CheckInRecord checkInRecord;
    private TextView pointsLabel;
    /**
     * Created lazily the first time the cell is current-not-yet; the loading, error and
     * current-checked states only pause or resume it when it already exists.
     */
    private ScaleAnimator scaleAnimator;
    private View progressBar;

    public CheckInItemView(Context context) {
        super(context);
        setupViews(context);
    }

    public CheckInItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CheckInItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * The label always gets the record's index, the hour number, even in states that hide it. A
     * state not listed here changes nothing beyond that text.
     */
    private void updateState() {
        this.pointsLabel.setText(String.valueOf(this.checkInRecord.getIndex()));
        if (this.checkInRecord.getState() != CheckInRecord.CHECK_STATE_CHECKED) {
            if (this.checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_NOT_YET) {
                this.background.setBackgroundResource(R.drawable.ic_ck_bg_start);
                this.progressBar.setVisibility(View.GONE);
                this.pointsLabel.setVisibility(View.VISIBLE);
                this.idleIcon.setVisibility(View.GONE);
                this.doneIcon.setVisibility(View.GONE);
                if (this.scaleAnimator == null) {
                    this.scaleAnimator = ScaleAnimator.of(this.background);
                    // Grows the background from 1.0 to 1.2 times its size over 300 ms after a 100
                    // ms delay; built once and restarted on every bind in this state.
                    this.scaleAnimator.from(1.0f).to(1.2f).setDuration(300L).setStartDelay(100L);
                }
                this.scaleAnimator.start();
                return;
            } else if (this.checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_LOADING) {
                this.background.setBackgroundResource(R.drawable.ic_ck_bg_run);
                this.progressBar.setVisibility(View.VISIBLE);
                this.pointsLabel.setVisibility(View.GONE);
                this.idleIcon.setVisibility(View.GONE);
                this.doneIcon.setVisibility(View.GONE);
                if (this.scaleAnimator == null) {
                    return;
                }
                this.scaleAnimator.setRunning(true);
                return;
            } else if (this.checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_ERROR) {
                this.background.setBackgroundResource(R.drawable.ic_ck_bg_star);
                this.progressBar.setVisibility(View.GONE);
                this.pointsLabel.setVisibility(View.GONE);
                this.idleIcon.setVisibility(View.GONE);
                this.doneIcon.setVisibility(View.VISIBLE);
                if (this.scaleAnimator != null) {
                    this.scaleAnimator.setRunning(false);
                    return;
                }
                return;
            } else if (this.checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_CHECKED) {
                this.background.setBackgroundResource(R.drawable.ic_ck_bg_start);
                this.progressBar.setVisibility(View.GONE);
                this.pointsLabel.setVisibility(View.GONE);
                this.idleIcon.setVisibility(View.VISIBLE);
                this.doneIcon.setVisibility(View.GONE);
                // Clears any view animation on the background before the scale animator is
                // resumed.
                this.background.clearAnimation();
                if (this.scaleAnimator == null) {
                    return;
                }
                this.scaleAnimator.setRunning(true);
                return;
            } else if (this.checkInRecord.getState() == CheckInRecord.CHECK_STATE_MISSED) {
                this.background.setBackgroundResource(R.drawable.ic_ck_bg_end);
                this.progressBar.setVisibility(View.GONE);
                this.pointsLabel.setVisibility(View.VISIBLE);
                this.idleIcon.setVisibility(View.GONE);
                this.doneIcon.setVisibility(View.GONE);
                return;
            } else if (this.checkInRecord.getState() == CheckInRecord.CHECK_STATE_NOT_YET) {
                this.background.setBackgroundResource(R.drawable.ic_ck_bg_idle);
                this.progressBar.setVisibility(View.GONE);
                this.pointsLabel.setVisibility(View.VISIBLE);
                this.idleIcon.setVisibility(View.GONE);
                this.doneIcon.setVisibility(View.GONE);
                return;
            } else {
                return;
            }
        }
        // Reached only for the checked state (an hour other than now): checked background, idle
        // icon and no label.
        this.background.setBackgroundResource(R.drawable.ck_bg_checked);
        this.progressBar.setVisibility(View.GONE);
        this.pointsLabel.setVisibility(View.GONE);
        this.idleIcon.setVisibility(View.VISIBLE);
        this.doneIcon.setVisibility(View.GONE);
    }

    /**
     * Inflates the cell content into this FrameLayout; every constructor runs it, and it must run
     * before setCheckInRecord because updateState uses these children.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_checkin_item_content, this);
        this.background = findViewById(R.id.ck_item);
        this.pointsLabel = findViewById(R.id.points_label);
        this.idleIcon = findViewById(R.id.idle_icon);
        this.progressBar = findViewById(R.id.progressBar);
        this.doneIcon = findViewById(R.id.done_icon);
    }

    public void setCheckInRecord(CheckInRecord checkInRecord) {
        this.checkInRecord = checkInRecord;
        updateState();
    }
}
