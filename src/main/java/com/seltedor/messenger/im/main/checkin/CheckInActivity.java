/*
 * Runs an hourly check-in screen: a 6-column grid of 24 cells, one for each hour of today, built
 * from stored CheckInRecord rows, plus a reward-video button. Tapping the current hour's cell
 * calls AppSettings.addPoints. The cell then moves through loading to checked or error, the record
 * is saved and a success dialog is shown. The button loads and shows the "voip_rewardvideo" ad; a
 * granted reward is posted after a delay to a credit dialog, and dismissing that dialog animates
 * the points, submits them and refreshes the total. Two fields are shared: every record update
 * reads currentIndex, and rewardAmount tells the ad-close handler whether a reward arrived.
 */
package com.seltedor.messenger.im.main.checkin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ArcMotion;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.ads.AdManager;
import app.base.BaseActivity;
import app.prefs.AppSettings;

import credit.CreditResultListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.model.CheckInRecord;
import com.seltedor.messenger.im.model.CheckInRecord_;
import com.seltedor.messenger.im.receiver.CheckInReceiver;
import com.seltedor.messenger.im.view.TotalCreditsView;

import credit.CreditResultDialog;
import success.CheckInSuccessDialog;
import anim.AnimationUtils;
import adlistener.AdLoadListener;
import adlistener.RewardedAdCallback;
import reward.RewardResultDialog;
import logging.Logger;
import callerid.CallerIdManager;
import wheel.WheelDialog;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.pjsip.pjsua2.app.R;

public class CheckInActivity extends BaseActivity implements View.OnClickListener {
    /**
     * At most one credit dialog is on screen; showCreditDialog checks this field before it creates
     * another.
     */
    private CreditResultDialog creditDialog;
    private TextView pointsText;
    private TotalCreditsView creditsView;
    private ViewGroup rootView;
    /**
     * Set by showLuckyDialog when a reward video starts; several ad-showing paths skip the
     * interstitial while this dialog is still showing.
     */
    private RewardResultDialog luckyDialog;

    private RecyclerView recyclerView;

    private CheckInRewardButton rewardButton;

    private View switchRow;

    private SwitchCompat creditSwitch;

    /**
     * Started on the reward button in setUpViews, restarted by playCheckInAnimation and cancelled
     * in onDestroy.
     */
    private ObjectAnimator pulseAnimator;

    private BaseQuickAdapter<CheckInRecord, BaseViewHolder> adapter;

    /**
     * Adapter position of the current hour's cell, set by refreshRecords and onItemClicked;
     * setRecordState, saveCheckInRecord and playCheckInAnimation all act on this position.
     */
    private int currentIndex;

    /**
     * Backing list handed to the adapter; refreshRecords clears and refills this same instance, so
     * the adapter keeps seeing it.
     */
    private List<CheckInRecord> records = new ArrayList<>();

    /**
     * Bound to the looper of the thread that builds the activity; carries the delayed credit
     * dialogs, and onDestroy empties its queue.
     */
    private Handler handler = new Handler();

    /**
     * Amount sent to addPoints on check-in; starts at 0 and is replaced by the amount the success
     * callback reports, which saveCheckInRecord then stores.
     */
    private int currentCredit;

    /**
     * Reward of the current video; reset to 0 when a video starts, so the close handler can tell
     * whether any reward arrived.
     */
    private int rewardAmount;

    private CheckInSuccessDialog successDialog;

    private WheelDialog wheelDialog;

    public CheckInActivity() {
        super(R.layout.activity_checkin);
    }

    /**
     * Adds points with a track id through AppSettings. On success the total view animates to the
     * new value; on failure a non-empty message is toasted, otherwise the network settings dialog
     * is shown.
     */
    private void submitCredits(int points, final String from, final String transactionId) {
        AppSettings.getInstance().addPointsWithTrackId(points, from, transactionId, new CreditResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public void onSuccess(int points) {
                CheckInActivity.this.refreshCreditsView();
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.debug("onError = " + errorMessage);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showShort(errorMessage);
                } else {
                    CheckInActivity.this.showNetworkSettingsDialog();
                }
            }
        });
    }

    private void onCloseClicked(View v) {
        closeScreen();
    }

    /**
     * Persists the notification setting, enables or disables CheckInReceiver to match, then asks
     * CallerIdManager to refresh. Also reached when the row is tapped, because onClick toggles the
     * switch.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setCheckInNotificationOn(isChecked);
        if (isChecked) {
            CheckInReceiver.enable(this);
        } else {
            CheckInReceiver.disable(this);
        }
        CallerIdManager.getInstance().refresh();
    }


    /**
     * Shows the interstitial after the wheel closes, unless the lucky dialog is still on screen.
     */
    private void onWheelDismissed(DialogInterface dialog) {
        if (luckyDialog == null || !luckyDialog.isShowing()) {
            AdManager.getInstance().showAd(this, "voip_jifen", null);
        }
    }

    private void onSuccessDismissed(DialogInterface dialog) {
        AdManager.getInstance().showAd(this, "voip_jifen", null);
    }

    /**
     * Runs when a credit dialog closes. Wheel credits stamp the last wheel time, the points always
     * fly to the total, and only positive amounts whose source is not "verify" are submitted. For
     * example, 0 points from "wheel" still animates "0" but submits nothing.
     */
    private void onCreditDismissed(final int points, final String from, final String trackId, DialogInterface dialog) {
        Logger.info("onDismiss... points = " + points);
        if (TextUtils.equals(from, "wheel")) {
            CallerIdManager.setLastWheelTime(System.currentTimeMillis());
        }
        showPointsAnimation(points, from);
        if (points > 0 && !TextUtils.equals(from, "verify")) {
            submitCredits(points, from, trackId);
        }

    }

    /**
     * If a credit dialog is already showing, this call is dropped entirely, so its points are
     * neither shown nor submitted. The total line reads AppSettings.getPoints() now, before this
     * reward is submitted on dismiss.
     */
    private void showCreditDialog(final String from, int points, final String trackId) {
        if (this.creditDialog != null && this.creditDialog.isShowing()) {
            Logger.info("已有展示获取积分弹窗");
        } else {
            this.creditDialog = new CreditResultDialog(this);
            String title = getString(R.string.credit_dialog_message_success);
            if (TextUtils.equals(from, "offer")) {
                title = getString(R.string.credit_dialog_title_offer_wall);
            }
            this.creditDialog.setContent(title, "+" + points, Html.fromHtml(getString(R.string.credit_result_total, String.valueOf(AppSettings.getPoints()))));
            this.creditDialog.show();
            // The listener closes over points, from and trackId, so the dismissal handles exactly
            // this reward.
            this.creditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    CheckInActivity.this.onCreditDismissed(points, from, trackId, dialogInterface);
                }
            });
        }
    }

    /**
     * Used when the button is tapped and no ad is cached. The button spins while the ad loads and,
     * on success, the ad is shown at once; on error the button is only re-enabled.
     */
    private void loadRewardAd() {
        this.rewardButton.setLoading(true);
        AdManager.getInstance().loadAd("voip_rewardvideo", new AdLoadListener() {
            @Override
            public void onLoadStart() {
                Logger.info("onLoadStart");
            }

            @Override
            public void onLoadError(int errorCode) {
                CheckInActivity.this.rewardButton.setLoading(false);
                Logger.info("onLoadError errorCode = " + errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                Logger.info("onLoadSuccess");
                CheckInActivity.this.rewardButton.setLoading(false);
                CheckInActivity.this.playCheckInAnimation();
                CheckInActivity.this.showRewardAd();
            }
        });
    }

    /**
     * Preloads the next reward ad without showing it; called on resume and after a video closes.
     * Success re-enables the button and restarts the pulse if this hour is already checked.
     */
    private void reloadRewardAd() {
        this.rewardButton.setLoading(true);
        AdManager.getInstance().loadAd("voip_rewardvideo", new AdLoadListener() {
            @Override
            public void onLoadStart() {
                Logger.info("onLoadStart");
            }

            @Override
            public void onLoadError(int errorCode) {
                CheckInActivity.this.rewardButton.setLoading(false);
                Logger.info("onLoadError errorCode = " + errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                Logger.info("onLoadSuccess");
                CheckInActivity.this.rewardButton.setLoading(false);
                CheckInActivity.this.playCheckInAnimation();
            }
        });
    }

    /**
     * Both the back key and the close button show the interstitial before finishing.
     */
    private void closeScreen() {
        AdManager.getInstance().showAd(this, "voip_jifen", null);
        finish();
    }

    /**
     * Returns the floating points text to centre gravity after its flight; the margins set by
     * showPointsAnimation stay on its layout params.
     */
    private void centerCreditsText() {
        TransitionManager.beginDelayedTransition(this.rootView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.pointsText.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        this.pointsText.setLayoutParams(layoutParams);
    }

    /**
     * Only the current hour's cell reacts, and only while it is not yet checked or after an error,
     * so a failed check-in can be retried. currentIndex is set before startCheckIn because its
     * callbacks update the cell at that index.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        CheckInRecord checkInRecord = this.adapter.getItem(position);
        if (checkInRecord != null) {
            if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_NOT_YET || checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_ERROR) {
                this.currentIndex = position;
                startCheckIn();
                this.adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Stamps the current hour's record with the time now and with currentCredit, then writes it to
     * ObjectBox. The timestamp keeps the record inside the range of today that refreshRecords
     * queries.
     */
    private void saveCheckInRecord() {
        CheckInRecord checkInRecord = this.adapter.getItem(this.currentIndex);
        if (checkInRecord != null) {
            Box<CheckInRecord> box = App.getBoxStore().boxFor(CheckInRecord.class);
            checkInRecord.setTimestamp(System.currentTimeMillis());
            checkInRecord.setCredits(this.currentCredit);
            Logger.info("saveCheckInRecord = " + checkInRecord);
            box.put(checkInRecord);
        }
    }

    /**
     * Changes only the in-memory state of the cell at currentIndex and redraws that one cell;
     * nothing is persisted here.
     */
    private void setRecordState(int state) {
        CheckInRecord checkInRecord = this.adapter.getItem(this.currentIndex);
        if (checkInRecord != null) {
            checkInRecord.setState(state);
            this.adapter.notifyItemChanged(this.currentIndex);
        }
    }

    /**
     * Replaces any success dialog already showing; closing it shows the interstitial.
     */
    private void showSuccessDialog() {
        if (this.successDialog != null && this.successDialog.isShowing()) {
            this.successDialog.dismiss();
        }
        this.successDialog = new CheckInSuccessDialog(this);
        this.successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CheckInActivity.this.onSuccessDismissed(dialogInterface);
            }
        });
        this.successDialog.show();
    }

    private void showRewardDelayed(int points, String from, long delayTime) {
        postCreditDialog(points, from, null, delayTime);
    }

    /**
     * Posts the credit dialog after delay ms; showRewardDelayed passes a null trackId. Posts still
     * pending are removed in onDestroy.
     */
    private void postCreditDialog(final int points, final String from, final String trackId, long delay) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckInActivity.this.showCreditDialog(from, points, trackId);
            }
        }, delay);
    }

    /**
     * When a reward ad is cached it is shown with these callbacks attached; otherwise loadRewardAd
     * fetches one and shows it once it is ready.
     */
    private void showRewardAd() {
        AdObject ad = AdManager.getInstance().getAd("voip_rewardvideo");
        if (ad != null) {
            ad.setAdOnRewardedCallback(new RewardedAdCallback() {
                @Override
                public void onRewardedVideoAdOpened() {
                    Logger.info("onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardVideoStarted() {
                    Logger.info("onRewardVideoStarted");
                    // The reset lets onRewardedVideoAdClosed detect a video that closed without a
                    // reward.
                    CheckInActivity.this.rewardAmount = 0;
                    CheckInActivity.this.showLuckyDialog();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    int reward = AppSettings.getRewardSeconds();
                    // Picks 50%, 100% or 150% of the configured reward seconds at random, using
                    // integer halves. For 61 the choices are 31, 61 and 91; for 0 every choice is
                    // 0 and no credit dialog is posted.
                    int[] times = {reward - (reward / 2), reward, reward + (reward / 2)};
                    int r = times[new Random().nextInt(times.length)];
                    Logger.info("onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount() + " reward = " + r);
                    CheckInActivity.this.rewardAmount = r;
                    if (CheckInActivity.this.rewardAmount != 0) {
                        // The source "reward" makes the dialog's dismissal submit the amount, and
                        // the interstitial after the animation waits while the lucky dialog is up.
                        CheckInActivity.this.showRewardDelayed(CheckInActivity.this.rewardAmount, "reward", 500L);
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Logger.info("onRewardedVideoAdClosed");
                    // The next ad is preloaded at once; if no reward arrived, the wheel dialog is
                    // offered instead.
                    CheckInActivity.this.reloadRewardAd();
                    if (CheckInActivity.this.rewardAmount == 0) {
                        CheckInActivity.this.showWheelDialog();
                    }
                }
            });
            ad.showAd(this);
            // these ad types give no reward callback, so the reward is granted right away
            if (ad.isFacebook() || (ad.isAdmob() && TextUtils.equals(ad.getAdFormatType(), "int"))) {
                int reward = AppSettings.getRewardSeconds();
                int[] times = {reward - (reward / 2), reward, reward + (reward / 2)};
                int r = times[new Random().nextInt(times.length)];
                Logger.info("onRewarded! currency: US reward = " + r);
                this.rewardAmount = r;
                if (this.rewardAmount != 0) {
                    showRewardDelayed(this.rewardAmount, "reward", 500L);
                    return;
                }
                return;
            }
            return;
        }
        loadRewardAd();
    }

    /**
     * Restarts the button pulse only when the current hour is already checked; in any other state
     * the button is left as it is.
     */
    private void playCheckInAnimation() {
        CheckInRecord checkInRecord = this.adapter.getItem(this.currentIndex);
        Logger.info("checkInRecord = " + checkInRecord + " currentIndex = " + this.currentIndex);
        if (checkInRecord != null && checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_CHECKED) {
            this.rewardButton.clearAnimation();
            this.pulseAnimator.start();
        }
    }

    /**
     * Shows the lucky dialog only when the "voip_win" ad place exists and its status is 1; returns
     * whether the dialog was shown.
     */
    private boolean showLuckyDialog() {
        AdPlaceBean adPlaceBean = AdManager.getInstance().getAdPlace("voip_win");
        if (adPlaceBean == null || adPlaceBean.getAdStatus() != 1) {
            return false;
        }
        this.luckyDialog = new RewardResultDialog(this);
        this.luckyDialog.show();
        return true;
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CheckInActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Flies the earned amount along an arc to the top-end corner over 800 ms, then hides and
     * recentres it and decides on the interstitial. The ad is skipped only when the source is
     * "reward" or "lucky" and the lucky dialog is still showing; for "wheel" and every other
     * source it is shown.
     */
    private void showPointsAnimation(final int points, final String from) {
        ChangeBounds transition = new ChangeBounds();
        transition.setPathMotion(new ArcMotion());
        transition.setDuration(800L);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
                CheckInActivity.this.pointsText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                CheckInActivity.this.pointsText.setVisibility(View.INVISIBLE);
                CheckInActivity.this.centerCreditsText();
                if (!TextUtils.equals(from, "wheel")) {
                    if (TextUtils.equals(from, "reward")) {
                        if (CheckInActivity.this.luckyDialog == null || !CheckInActivity.this.luckyDialog.isShowing()) {
                            AdManager.getInstance().showAd(CheckInActivity.this, "voip_jifen", null);
                            return;
                        }
                        return;
                    } else if (!TextUtils.equals(from, "lucky") || CheckInActivity.this.luckyDialog == null || !CheckInActivity.this.luckyDialog.isShowing()) {
                        AdManager.getInstance().showAd(CheckInActivity.this, "voip_jifen", null);
                        return;
                    } else {
                        return;
                    }
                }
                AdManager.getInstance().showAd(CheckInActivity.this, "voip_jifen", null);
            }
        });
        // beginDelayedTransition must come before the layout change so that ChangeBounds captures
        // both the old and the new bounds.
        TransitionManager.beginDelayedTransition(this.rootView, transition);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.pointsText.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.topMargin = DensityUtil.dpToPx(6.0F);
        layoutParams.rightMargin = DensityUtil.dpToPx(30.0F);
        this.pointsText.setLayoutParams(layoutParams);
        this.pointsText.setText(String.valueOf(points));
    }

    /**
     * Requests currentCredit points for this hour. Start marks the cell as loading; error or
     * failure marks it as error so it can be tapped again. Success marks it checked, adopts the
     * granted amount and only then saves it, because saveCheckInRecord writes currentCredit.
     */
    private void startCheckIn() {
        AppSettings.getInstance().addPoints(this.currentCredit, "hourckn", new CreditResultListener() {
            @Override
            public void onStart() {
                CheckInActivity.this.setRecordState(CheckInRecord.CHECK_STATE_CURRENT_LOADING);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int points, String message) {
                ToastUtils.showLong(message);
                CheckInActivity.this.setRecordState(CheckInRecord.CHECK_STATE_CURRENT_ERROR);
            }

            @Override
            public void onSuccess(int points) {
                CheckInActivity.this.setRecordState(CheckInRecord.CHECK_STATE_CURRENT_CHECKED);
                CheckInActivity.this.currentCredit = points;
                Logger.info("startCheckIn mCurrentCredit = " + CheckInActivity.this.currentCredit);
                CheckInActivity.this.saveCheckInRecord();
                CheckInActivity.this.showSuccessDialog();
            }

            @Override
            public void onFailure(String errorMessage) {
                CheckInActivity.this.setRecordState(CheckInRecord.CHECK_STATE_CURRENT_ERROR);
            }
        });
    }

    /**
     * Rebuilds the 24 cells from today's stored records. A stored record for an earlier or later
     * hour is shown as checked and one for this hour as current-checked. Hours without a record
     * are missed if earlier, current-not-yet if now and not-yet if later. At 14:xx with a record
     * only for hour 9: cell 9 is checked, cells 0-8 and 10-13 are missed, cell 14 is current and
     * becomes currentIndex, cells 15-23 are not-yet.
     */
    private void refreshRecords() {
        CheckInRecord record;
        this.records.clear();
        Box<CheckInRecord> box = App.getBoxStore().boxFor(CheckInRecord.class);
        long start = startOfDay();
        long end = endOfDay();
        // Today runs from 00:00:00.000 to 23:59:59.999 local time, both ends included.
        List<CheckInRecord> list = box.query().between(CheckInRecord_.timestamp, start, end).build().find();

        Logger.info("list = " + list);
        int hour = currentHour();
        // one cell for each hour of the day
        for (int i = 0; i < 24; i++) {
            // If several records share an hour, the first one in query order is used.
            CheckInRecord stored = findRecordForHour(list, i);
            if (stored == null) {
                record = new CheckInRecord();
                record.setIndex(i);
                if (i < hour) {
                    record.setState(CheckInRecord.CHECK_STATE_MISSED);
                } else if (i == hour) {
                    record.setState(CheckInRecord.CHECK_STATE_CURRENT_NOT_YET);
                    this.currentIndex = i;
                } else if (i > hour) {
                    record.setState(CheckInRecord.CHECK_STATE_NOT_YET);
                }
            } else if (hour != stored.getRecordHour()) {
                record = stored;
                record.setState(CheckInRecord.CHECK_STATE_CHECKED);
            } else {
                record = stored;
                record.setState(CheckInRecord.CHECK_STATE_CURRENT_CHECKED);
                this.currentIndex = i;
            }
            this.records.add(record);
        }
        // Guards the case where the adapter has not been created yet.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private void refreshCreditsView() {
        if (this.creditsView != null) {
            this.creditsView.updateCreditsViewWithAnim();
        }
    }

    /**
     * Linear search over the list; returns null when no record has that hour.
     */
    public CheckInRecord findRecordForHour(List<CheckInRecord> list, int hour) {
        for (CheckInRecord record : list) {
            if (record.getRecordHour() == hour) {
                return record;
            }
        }
        return null;
    }

    /**
     * Hour on the local 24-hour clock, 0 to 23.
     */
    public int currentHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public long endOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    public long startOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Six columns lay the 24 hourly cells out in four rows. The reward button is hidden when daily
     * credits are off, and its pulse starts straight away.
     */
    @Override
    protected void setUpViews() {
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.adapter = new BaseQuickAdapter<CheckInRecord, BaseViewHolder>(R.layout.layout_checkin_item, this.records) {
            @Override
            protected void convert(BaseViewHolder helper, CheckInRecord item) {
                ((CheckInItemView) helper.getView(R.id.checkInItem)).setCheckInRecord(item);
            }
        };
        this.adapter.isFirstOnly(false);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter.setOnItemClickListener(this::onItemClicked);
        this.rewardButton = findViewById(R.id.daily_credits);
        this.rewardButton.setOnClickListener(this);
        boolean isCheckInEnabled = AppSettings.isDailyCreditsEnabled();
        this.rewardButton.setVisibility(!isCheckInEnabled ? View.GONE : View.VISIBLE);
        this.pulseAnimator = AnimationUtils.startPulse(this.rewardButton, 0.06f, 0.3f);
        this.switchRow = findViewById(R.id.row_switch);
        this.switchRow.setOnClickListener(this);
        this.creditSwitch = findViewById(R.id.switch_day);
        // The saved value is applied before the listener is attached, so restoring it does not
        // toggle the receiver or refresh CallerIdManager.
        this.creditSwitch.setChecked(AppSettings.isCheckInNotificationOn());
        this.creditSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        this.pointsText = findViewById(R.id.credits);
        this.creditsView = findViewById(R.id.creditsView);
        this.rootView = findViewById(R.id.rootView);
    }



    /**
     * Creates a new wheel dialog on each call; closing it shows the interstitial unless the lucky
     * dialog is up.
     */
    public void showWheelDialog() {
        this.wheelDialog = new WheelDialog(this);
        this.wheelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CheckInActivity.this.onWheelDismissed(dialogInterface);
            }
        });
        this.wheelDialog.show();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Tapping the row toggles the switch, which runs onSwitchChanged; tapping the reward button
     * shows a cached reward ad or loads one.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.row_switch) {
            this.creditSwitch.setChecked(!this.creditSwitch.isChecked());
        } else if (v.getId() == R.id.daily_credits) {
            showRewardAd();
        }
    }

    /**
     * Drops pending credit-dialog posts, dismisses every dialog this screen created and cancels
     * the pulse so that none of them outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        if (this.creditDialog != null) {
            this.creditDialog.dismiss();
        }
        if (this.successDialog != null) {
            this.successDialog.dismiss();
        }
        if (this.pulseAnimator != null) {
            AnimationUtils.cancelAnimation(this.rewardButton, this.pulseAnimator);
        }
        if (this.wheelDialog != null) {
            this.wheelDialog.dismiss();
        }
        if (this.luckyDialog != null) {
            this.luckyDialog.dismiss();
        }
    }

    /**
     * Every resume rebuilds the grid, so a new hour or a new day is picked up, and preloads a
     * reward ad with the button disabled until the load succeeds or fails.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshRecords();
        reloadRewardAd();
    }
}
