/*
 * Binds the credits fragment's views to its fields and routes clicks on nine views to the
 * fragment's single onClick method, using ButterKnife's binding helpers. The constructor looks up
 * each view in the source layout by ID and assigns it to a fragment field, cast where a specific
 * type is needed. It keeps a private reference to each clickable view and gives it a debouncing
 * listener that forwards to target.onClick. It also loads the lucky wheel point values from an
 * integer array resource into the fragment. unbind may run once after construction; it nulls the
 * fragment's view fields, detaches every listener and drops the held references.
 */
package com.seltedor.messenger.im.main.credits;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.CustomAdsView;
import com.free.base.view.ItemView;
import com.seltedor.messenger.im.view.LuckyWheelView;
import com.seltedor.messenger.im.view.RewardVideoItemView;

import org.pjsip.pjsua2.app.R;

public class FragmentCredits_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private FragmentCredits target;

  /**
   * Each view field below keeps a view whose click listener was set in the constructor, so unbind
   * can detach it. This includes the voucher, shop and loyalty buttons, which have no field on the
   * fragment.
   */
  private View viewMaskView;

  private View viewBtnCheckInView;

  private View viewBtnInviteFriendView;

  private View viewBtnRewardVideoAd;

  private View viewBtnSetPhoneView;

  private View viewBtnLuckyBonusView;

  private View viewBtnGetVoucherView;

  private View viewBtnShopIAPView;

  private View viewBtnLoyaltyView;

  public FragmentCredits_ViewBinding(final FragmentCredits target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the layout lacks this ID or
    // the view has a different type.
    target.luckWheelContainer = Utils.findRequiredViewAsType(source, R.id.luck_wheel_container, "field 'luckWheelContainer'", FrameLayout.class);
    target.fragmentRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'fragmentRootView'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.maskView, "field 'maskView' and method 'onClick'");
    target.maskView = view;
    viewMaskView = view;
    // ButterKnife's debouncing listener drops extra taps that arrive in quick succession, so one
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckInView, "field 'btnCheckInView' and method 'onClick'");
    // The view is found once as a plain View and then cast to ItemView for the fragment field,
    // while the uncast reference is kept for detaching the listener.
    target.btnCheckInView = Utils.castView(view, R.id.btnCheckInView, "field 'btnCheckInView'", ItemView.class);
    viewBtnCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInviteFriendView, "field 'btnInviteFriendView' and method 'onClick'");
    target.btnInviteFriendView = Utils.castView(view, R.id.btnInviteFriendView, "field 'btnInviteFriendView'", ItemView.class);
    viewBtnInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.btnCustomAdsView = Utils.findRequiredViewAsType(source, R.id.btnCustomAdsView, "field 'btnCustomAdsView'", CustomAdsView.class);
    view = Utils.findRequiredView(source, R.id.btnRewardVideoAd, "field 'btnRewardVideoAd' and method 'onClick'");
    target.btnRewardVideoAd = Utils.castView(view, R.id.btnRewardVideoAd, "field 'btnRewardVideoAd'", RewardVideoItemView.class);
    viewBtnRewardVideoAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetPhoneView, "field 'btnSetPhoneView' and method 'onClick'");
    // The set-phone view is stored as a plain View, so no cast is needed.
    target.btnSetPhoneView = view;
    viewBtnSetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.luckyWheelView = Utils.findRequiredViewAsType(source, R.id.luckyWheelView, "field 'luckyWheelView'", LuckyWheelView.class);
    view = Utils.findRequiredView(source, R.id.btnLuckyBonusView, "field 'btnLuckyBonusView' and method 'onClick'");
    target.btnLuckyBonusView = Utils.castView(view, R.id.btnLuckyBonusView, "field 'btnLuckyBonusView'", ItemView.class);
    viewBtnLuckyBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The voucher, shop and loyalty buttons are bound only for clicks, which is why their
    // descriptions mention just the method.
    view = Utils.findRequiredView(source, R.id.btnGetVoucherView, "method 'onClick'");
    viewBtnGetVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShopIAPView, "method 'onClick'");
    viewBtnShopIAPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoyaltyView, "method 'onClick'");
    viewBtnLoyaltyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The point values come from the layout's own context, so they are in the fragment before the
    // constructor returns.
    Context context = source.getContext();
    target.itemsArray = context.getResources().getIntArray(R.array.lucky_wheel_points);
  }

  @Override
  public void unbind() {
    FragmentCredits target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; itemsArray holds plain integers and is left in place.
    target.luckWheelContainer = null;
    target.fragmentRootView = null;
    target.maskView = null;
    target.btnCheckInView = null;
    target.btnInviteFriendView = null;
    target.bottomLayout = null;
    target.btnCustomAdsView = null;
    target.btnRewardVideoAd = null;
    target.btnSetPhoneView = null;
    target.luckyWheelView = null;
    target.btnLuckyBonusView = null;

    // Removing each listener drops the anonymous class's reference to the fragment before the view
    // reference itself is released.
    viewMaskView.setOnClickListener(null);
    viewMaskView = null;
    viewBtnCheckInView.setOnClickListener(null);
    viewBtnCheckInView = null;
    viewBtnInviteFriendView.setOnClickListener(null);
    viewBtnInviteFriendView = null;
    viewBtnRewardVideoAd.setOnClickListener(null);
    viewBtnRewardVideoAd = null;
    viewBtnSetPhoneView.setOnClickListener(null);
    viewBtnSetPhoneView = null;
    viewBtnLuckyBonusView.setOnClickListener(null);
    viewBtnLuckyBonusView = null;
    viewBtnGetVoucherView.setOnClickListener(null);
    viewBtnGetVoucherView = null;
    viewBtnShopIAPView.setOnClickListener(null);
    viewBtnShopIAPView = null;
    viewBtnLoyaltyView.setOnClickListener(null);
    viewBtnLoyaltyView = null;
  }
}
