/*
 * A header view that shows the user's total points from AppSettings and, on tap, a popup with a
 * buy button and the points converted to a coin count. While attached, a SharedPreferences
 * listener on the points key redraws the number without animation, and a PointsEvent from EventBus
 * redraws it with animation. onAttachedToWindow registers both and onDetachedFromWindow
 * unregisters them. The popup closes on a second tap, through its buy button, on detach, or three
 * seconds after opening.
 */
package com.seltedor.messenger.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.NetworkUtils;
import com.free.base.view.NumberView;
import com.seltedor.messenger.im.R;
import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.main.iap.IapActivity;

import app.prefs.AppSettings;

import event.PointsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

/**
 * 顶部 的积分 ui
 */
public class TotalCreditsView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private NumberView tvNumTotalCredits;

    private PopupWindow popupWindow;
    private boolean isAttached;

    private SharedPreferences sharedPreferences;
    private boolean indicatorLeft;

    public TotalCreditsView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public TotalCreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public TotalCreditsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    /**
     * Posted to the app handler when the popup opens. The isAttached check keeps it from
     * dismissing after the view has left its window, and the catch keeps a failed dismiss from
     * propagating out of the handler callback.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            try {
                if (isAttached && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Kept in a field because SharedPreferences holds listeners only weakly, so an inline lambda
     * could be collected. Only the exact key "key_points" triggers a redraw.
     */
    SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = (preferences, key) -> {
        if (TextUtils.equals(key, "key_points")) {
            Logger.e("onSharedPreferenceChangeListener key = "+key+" getTotalPoints = "+AppSettings.getPoints());
            updateCreditsView();
        }
    };

    private void setupViews(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TotalCreditsView);
            // A view created without attrs keeps the indicator on its default side.
            indicatorLeft = a.getBoolean(R.styleable.TotalCreditsView_indicatorLeft, false);
            a.recycle();
        }

        inflate(context, R.layout.view_total_credits, this);
        tvNumTotalCredits = findViewById(R.id.tv_num_total_credits);
        setOnClickListener(this);
        updateCreditsView();

    }

    /**
     * A tap while the popup is showing acts as a toggle. It cancels the pending auto-dismiss and
     * closes the popup without building a new one.
     */
    private void showPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            App.getHandler().removeCallbacks(runnable);
            popupWindow.dismiss();
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pop_total_credits, null, false);

        View viewLine = view.findViewById(R.id.view_line);
        // Moves the indicator line to the start edge, 30dp in. Both leftMargin and the start
        // margin are set so the offset holds in either layout direction.
        if (indicatorLeft) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) viewLine.getLayoutParams();
            layoutParams.gravity = Gravity.START;
            layoutParams.leftMargin = DensityUtil.dpToPx(30.0F);
            layoutParams.setMarginStart(DensityUtil.dpToPx(30.0F));
            viewLine.setLayoutParams(layoutParams);
        }

        view.findViewById(R.id.btn_buy).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            IapActivity.start(getContext());
        });
        TextView tv2Coins = view.findViewById(R.id.tv_2_coins);


        // Points divided by 196, rounded to the nearest whole number. For example, 500 points
        // gives 2.55, shown as 3, and 97 points gives 0.49, shown as 0.
        int num2Coins = (int) Math.round(AppSettings.getPoints() * 1.0 / 196);
        tv2Coins.setText(getContext().getString(R.string.pop_2_coins_content, num2Coins));

        // The popup is 56% of the screen width, so 1080px gives 604. The negative y offset lifts
        // it 12dp to overlap the bottom of this view.
        int popWidth = (int) (NetworkUtils.getScreenWidth() * 0.56);
        popupWindow = new PopupWindow(view, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);// 表示取消选中时可以取消PopupWindow

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(this, 0, -DensityUtil.dpToPx(12.0F));
        // Closes the popup after 3000 ms unless a second tap removes this callback first.
        App.getHandler().postDelayed(runnable, 3000L);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // Registered on attach rather than in the constructor, so updates arrive only while the
        // view is on screen.
        sharedPreferences = getContext().getSharedPreferences(AppSettings.getPrefsName(), Activity.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        showPopupWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
        EventBus.getDefault().unregister(this);
        // Closes the popup so it does not outlive the view's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointsEvent event) {
        updateCreditsViewWithAnim();
    }

    public void updateCreditsView() {
        // In the layout editor, AppSettings is not read and the number stays as inflated.
        if (isInEditMode()){
            return;
        }
        int num = AppSettings.getPoints();
        tvNumTotalCredits.setNumberText(num);
        tvNumTotalCredits.showWithoutAnim();
    }

    /**
     * Runs on the main thread from the EventBus subscriber. Unlike updateCreditsView, it has no
     * edit-mode check.
     */
    public void updateCreditsViewWithAnim() {
        tvNumTotalCredits.setNumberText(AppSettings.getPoints());
        tvNumTotalCredits.showWithAnim();
    }

}
