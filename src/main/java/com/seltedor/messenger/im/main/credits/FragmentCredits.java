package com.seltedor.messenger.im.main.credits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.base.NetworkErrorFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.base.view.CustomAdsView;
import com.free.base.view.ItemView;
import com.seltedor.messenger.im.view.LuckyWheelView;
import com.seltedor.messenger.im.view.RewardVideoItemView;

import org.pjsip.pjsua2.app.R;

/**
 * The credits tab of the main screen: check-in, invite friends, reward video, phone
 * verification, lucky wheel, voucher, shop and loyalty. Its views are bound by
 * FragmentCredits_ViewBinding.
 */
public class FragmentCredits extends NetworkErrorFragment {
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
    int[] itemsArray;

    private Unbinder unbinder;

    public FragmentCredits() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // TODO-SKELETON issue 10: one action per id.
    }

    /**
     * Runs a credits action sent by MainActivity (codes 10001 to 10006; 10002 shows the
     * check-in).
     */
    public void handleAction(int code) {
        // TODO-SKELETON issue 10
    }

    /**
     * Reloads the credits state; MainActivity calls it while credits are pending.
     */
    public void refresh() {
        // TODO-SKELETON issue 10
    }
}
