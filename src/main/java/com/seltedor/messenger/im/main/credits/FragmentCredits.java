/*
 * Turns taps on the credits tab into credit-earning flows and announces each award. Taps and
 * MainActivity's codes, which come through handleAction, meet in onClick. Reward video and lucky
 * wheel store their points through addCredits and AppSettings, and like the invite points read in
 * refresh, they end in showCreditDialog. onResume first runs a launch action left in the
 * arguments, then calls refresh. Ad, wheel and server callbacks can arrive after the view is gone,
 * so they check the bound view or isAdded before touching the UI.
 */
package com.seltedor.messenger.im.main.credits;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ads.AdManager;
import app.base.NetworkErrorFragment;
import app.prefs.AppSettings;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.ads.bean.AdObject;
import com.free.base.bean.DialPlan;
import com.free.base.helper.util.ToastUtils;
import com.free.base.invite.InviteActivity;
import com.free.base.view.CustomAdsView;
import com.free.base.view.ItemView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.seltedor.messenger.im.main.checkin.CheckInActivity;
import com.seltedor.messenger.im.main.iap.IapActivity;
import com.seltedor.messenger.im.main.settings.VerifyPhoneActivity;
import com.seltedor.messenger.im.view.LuckyWheelView;
import com.seltedor.messenger.im.view.RewardVideoItemView;
import com.seltedor.messenger.im.view.TodayGetCreditsView;

import java.util.Random;
import java.util.UUID;

import adlistener.AdLoadListener;
import adlistener.RewardedAdCallback;
import analytics.Analytics;
import callerid.CallerIdManager;
import checkin.CheckInHelper;
import credit.CreditResultDialog;
import credit.CreditResultListener;
import format.IntentActions;

import org.pjsip.pjsua2.app.R;

/**
 * The credits tab of the main screen: check-in, invite friends, reward video, phone
 * verification, lucky wheel, voucher, shop and loyalty. Its views are bound by
 * FragmentCredits_ViewBinding.
 */
public class FragmentCredits extends NetworkErrorFragment {
    /**
     * Ad placement key used both to take a ready ad and to load one.
     */
    private static final String REWARD_PLACE = "voip_rewardvideo";
    /**
     * The credits a verified phone number earns: the server adds them when the number is bound (the
     * saved total has them already), so they are only announced here.
     */
    private static final int VERIFY_CREDITS = 1000;

    FrameLayout luckWheelContainer;
    CoordinatorLayout fragmentRootView;
    View maskView;
    ItemView btnCheckInView;
    ItemView btnInviteFriendView;
    LinearLayout bottomLayout;
    CustomAdsView btnCustomAdsView;
    RewardVideoItemView btnRewardVideoAd;
    View btnSetPhoneView;
    LuckyWheelView luckyWheelView;
    ItemView btnLuckyBonusView;
    /**
     * The wheel's sector values; spinLuckyWheel picks a random index into it and credits the value
     * at that index.
     */
    int[] itemsArray;

    private Unbinder unbinder;
    private TodayGetCreditsView todayCreditsView;
    /**
     * True from the start of a spin until the wheel stops; while set, a second spin is refused and
     * tapping the mask does not hide the wheel.
     */
    private boolean spinning;

    public FragmentCredits() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Looked up directly rather than bound, so refresh can use it once the view exists.
        todayCreditsView = view.findViewById(R.id.todayCreditsView);
        return view;
    }

    /**
     * Runs the launch action MainActivity hands over in the arguments (at the start, or later to a
     * running screen), once: the credits of a verified phone number, or the check-in of the
     * reminder notification.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        String key = IntentActions.get(".CREDITS_FRAGMENT_ACTION");
        if (args != null && args.getString(key) != null) {
            String action = args.getString(key);
            // Removing the key makes the action run once, even though onResume runs again each
            // time the tab comes back.
            args.remove(key);
            if (TextUtils.equals(action, IntentActions.get(".ADD_VERIFY_CREDITS_ACTION"))) {
                showCreditDialog(VERIFY_CREDITS);
            } else if (TextUtils.equals(action, IntentActions.get(".SWITCH_CREDITS_SHOW_CHECK_IN"))) {
                // 10002 goes through handleAction, so it acts like a tap on the check-in row.
                handleAction(10002);
            }
        }
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; nulling unbinder keeps a second onDestroyView
        // from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The clicks of maskView, check-in, invite friend, reward video, set phone, lucky bonus,
     * voucher, shop and loyalty.
     */
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.maskView) {
            // Ignored while spinning, so the wheel stays visible until its result is credited.
            if (!spinning) {
                maskView.setVisibility(View.GONE);
                luckWheelContainer.setVisibility(View.GONE);
            }
        } else if (id == R.id.btnCheckInView) {
            CheckInActivity.start(requireContext());
        } else if (id == R.id.btnInviteFriendView) {
            startActivity(new Intent(requireContext(), InviteActivity.class));
        } else if (id == R.id.btnRewardVideoAd) {
            showRewardVideo();
        } else if (id == R.id.btnSetPhoneView) {
            showPhoneEntry();
        } else if (id == R.id.btnLuckyBonusView) {
            spinLuckyWheel();
        } else if (id == R.id.btnShopIAPView) {
            IapActivity.start(requireContext());
        } else if (id == R.id.btnGetVoucherView || id == R.id.btnLoyaltyView) {
            Analytics.logEvent(id == R.id.btnGetVoucherView ? "Credits_Voucher" : "Credits_Loyalty");
            ToastUtils.showShort(R.string.credits_not_available);
        }
    }

    /**
     * Runs a credits action sent by MainActivity: 10001 reward video, 10002 check-in, 10003 invite
     * friends, 10004 lucky wheel, 10005 set phone, 10006 shop.
     */
    public void handleAction(int code) {
        int[] ids = {R.id.btnRewardVideoAd, R.id.btnCheckInView, R.id.btnInviteFriendView,
                R.id.btnLuckyBonusView, R.id.btnSetPhoneView, R.id.btnShopIAPView};
        // The range check keeps code - 10001 inside ids; for example 10004 gives index 3, the
        // lucky bonus row. Before the view exists the code is dropped.
        if (getView() != null && code >= 10001 && code <= 10006) {
            onClick(getView().findViewById(ids[code - 10001]));
        }
    }

    /**
     * Reloads the credits state: today's check-in credits, and the invite credits the server has
     * added since, announced once.
     */
    public void refresh() {
        // Can be called from outside before onCreateView or after onDestroyView; without a view
        // there is nothing to update.
        if (getView() == null) {
            return;
        }
        todayCreditsView.refreshData(CheckInHelper.getTodayCredits());
        int invitePoints = AppSettings.getInvitePoints();
        if (invitePoints > 0) {
            // Cleared before the dialog is shown, so the same invite points are never announced
            // twice.
            AppSettings.clearInvitePoints();
            showCreditDialog(invitePoints);
        }
    }

    private void showRewardVideo() {
        // A load already in progress makes further taps do nothing, so only one load request is
        // pending at a time.
        if (btnRewardVideoAd.isLoading()) {
            return;
        }
        AdObject ad = AdManager.getInstance().getAd(REWARD_PLACE);
        if (ad != null) {
            showRewardVideo(ad);
            return;
        }
        // The row stays dimmed until the load listener ends, whether it succeeds or fails.
        btnRewardVideoAd.setLoading(true);
        AdManager.getInstance().loadAd(REWARD_PLACE, new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(int errorCode) {
                // The bound view is null once the fragment's view has been unbound, and then the
                // late result is ignored.
                if (btnRewardVideoAd != null) {
                    btnRewardVideoAd.setLoading(false);
                    ToastUtils.showShort(R.string.reward_video_not_ready);
                }
            }

            @Override
            public void onLoadSuccess(AdObject loaded) {
                if (btnRewardVideoAd != null) {
                    btnRewardVideoAd.setLoading(false);
                    // Goes back through the no-argument path, so the ad is taken from AdManager
                    // for REWARD_PLACE rather than from the loaded parameter.
                    showRewardVideo();
                }
            }
        });
    }

    /**
     * The reward is the server's reward setting, given as a half, the whole or one and a half of
     * it, as on the check-in screen.
     */
    private void showRewardVideo(AdObject ad) {
        ad.setAdOnRewardedCallback(new RewardedAdCallback() {
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardVideoStarted() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Rewarded formats grant the points only here, when the ad reports the reward.
                grantReward();
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }
        });
        ad.showAd(requireActivity());
        // Interstitials shown in the reward place give no reward callback, so the reward is granted
        // at once, as on the check-in screen.
        if (ad.isFacebook() || (ad.isAdmob() && TextUtils.equals(ad.getAdFormatType(), "int"))) {
            grantReward();
        }
    }

    private void grantReward() {
        int reward = AppSettings.getRewardSeconds();
        // Integer division: a setting of 100 gives 50, 100 or 150; 5 gives 3, 5 or 7; 1 gives 1, 1
        // or 1.
        int[] times = {reward - reward / 2, reward, reward + reward / 2};
        int points = times[new Random().nextInt(times.length)];
        // A setting of 0 makes all three choices 0, and nothing is sent.
        if (points > 0) {
            // Each reward gets a new random UUID as its track id, so two rewards are never sent
            // with the same id.
            addCredits(points, "reward", UUID.randomUUID().toString());
        }
    }

    /** Shows the wheel under the mask and spins it to a random sector; its value is credited. */
    private void spinLuckyWheel() {
        if (spinning) {
            return;
        }
        spinning = true;
        maskView.setVisibility(View.VISIBLE);
        luckWheelContainer.setVisibility(View.VISIBLE);
        // The result is chosen before the animation starts; the wheel only turns to show it.
        final int index = new Random().nextInt(itemsArray.length);
        luckyWheelView.spin(itemsArray, index, () -> {
            spinning = false;
            // Records when the wheel was last used, at the moment it stops, before the points are
            // sent.
            CallerIdManager.setLastWheelTime(System.currentTimeMillis());
            addCredits(itemsArray[index], "wheel", null);
        });
    }

    /** Asks for the phone number to verify, prefilled with the home country's calling code. */
    private void showPhoneEntry() {
        final EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        DialPlan plan = AppSettings.getDefaultDialPlan();
        if (plan != null) {
            // For a calling code of 1 the field starts as "+1", and the user types the rest.
            input.setText("+" + plan.getCountryCallingCode());
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.credits_set_phone)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> verifyPhone(input.getText().toString(), plan))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Verification needs the number in E.164 form; a number without "+" is read in the home
     * country.
     */
    private void verifyPhone(String number, DialPlan plan) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // The number is read with the plan's country code as the default region; with no plan
            // the region is null, so the number needs a leading "+" to parse.
            Phonenumber.PhoneNumber parsed = util.parse(number, plan == null ? null : plan.getCountryCode());
            if (util.isValidNumber(parsed)) {
                // The pending flag is set before VerifyPhoneActivity starts and receives the E.164
                // number.
                CallerIdManager.getInstance().setVerificationPending(true);
                startActivity(new Intent(requireContext(), VerifyPhoneActivity.class)
                        .putExtra("phoneNumber", util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)));
                return;
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        // Reached both for an invalid number and for one that fails to parse.
        ToastUtils.showShort(R.string.input_number_wrong_tips);
    }

    private void addCredits(final int points, String source, String trackId) {
        // source names where the points came from; trackId is a UUID for rewards and null for the
        // wheel.
        AppSettings.getInstance().addPointsWithTrackId(points, source, trackId, new CreditResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int total) {
                // Announces the points that were asked for; the total shown is read back from
                // AppSettings in showCreditDialog.
                showCreditDialog(points);
            }

            @Override
            public void onError(int errcode, String errmsg) {
                ToastUtils.showShort(errmsg);
            }

            @Override
            public void onFailure(String message) {
                if (TextUtils.isEmpty(message)) {
                    // A failure with no message is treated as no network and shows the fragment's
                    // network dialog.
                    showNetworkUnreachableDialog();
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    /** "+N" with the new total; an interstitial follows when it is closed. */
    private void showCreditDialog(int points) {
        // Called from server and wheel callbacks that can arrive after the fragment is detached,
        // when requireContext would throw.
        if (!isAdded()) {
            return;
        }
        CreditResultDialog dialog = new CreditResultDialog(requireContext());
        dialog.setContent(getString(R.string.credit_dialog_message_success), "+" + points,
                Html.fromHtml(getString(R.string.credit_result_total, String.valueOf(AppSettings.getPoints()))));
        dialog.setOnDismissListener(d -> {
            // The dialog can be dismissed after the fragment loses its activity; then no ad is
            // shown.
            if (getActivity() != null) {
                AdManager.getInstance().showAd(getActivity(), "voip_jifen", null);
            }
        });
        dialog.show();
    }
}
