/*
 * Shows an invite centre with two swipeable pages, the user's own invites and a ranking, under a
 * tab bar, plus two controls that share the invite to the app named by whats_app_id. setUpViews
 * inflates both pages into pageViews and links the tab bar and the ViewPager so each follows the
 * other. It starts on the rank page and calls loadRankData last. The request callbacks drive the
 * rank page's loading, error and success states and the separate rankView, and only change views
 * while the resumed flag is set. pageViews index 0 is cast to MeInviteListView and index 1 to
 * RankListView. Sharing starts the app directly, schedules an InviteDialog half a second later,
 * and onDestroy dismisses that dialog.
 */
package com.free.base.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.free.base.R;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.helper.util.Utils;
import com.free.base.helper.util.NetworkUtils;
import com.free.base.view.MyCommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.base.BaseActivity;
import callback.InviteListener;
import dialog.ConfirmDialog;
import logging.Logger;
import model.TabInfo;
import app.prefs.AppSettings;
import app.invite.ActivityUtils;
import app.invite.InviteDialog;
import app.invite.ShareUtils;
import app.invite.TopCountryDialog;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

public class InviteCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * primaryColor is split into its red, green and blue parts so setUpViews can rebuild it fully
     * opaque.
     */
    private int primaryColor;
    private int colorRed;
    private int colorBlue;
    private int colorGreen;
    /**
     * Resolved through the application context when the activity object is constructed; the order
     * must match the page order in pageViews.
     */
    private String[] tabTitles = {Utils.getApp().getString(R.string.invite_tab_0),
            Utils.getApp().getString(R.string.invite_tab_1)};

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private MyCommonTabLayout tabLayout;
    private RelativeLayout topToolbar;
    private ViewPager viewPager;
    /**
     * Holds the two page views, created once in setUpViews. Index 0 is the own-invites page and
     * index 1 the rank page; the pager adapter and the request callbacks all index this list.
     */
    private List<View> pageViews = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * The most recent guide dialog, kept so onDestroy can dismiss it.
     */
    private InviteDialog shareDialog;
    private TextView tipsView1;
    private TextView tipsView2;
    /**
     * The bar with the user's own rank. It is shown only on page 1 and is hidden again while a
     * request loads or after it fails.
     */
    private RankView rankView;

    public InviteCenterActivity() {
        super(R.layout.activity_invite_center);
    }

    private void loadRankData() {
        Logger.e("loadData...");
        // Sends the user's SIP number. The analytics calls at the end of each callback run even
        // when the views are not touched.
        AppSettings.requestInvite(AppSettings.getSipNumber(), new InviteListener() {

            @Override
            public void onError(String code, String msg) {
                if (resumed) {
                    try {
                        // A wrong page type at index 1 throws a ClassCastException, which is
                        // caught together with any other failure.
                        RankListView rankListView = (RankListView) pageViews.get(1);
                        if (rankListView != null) {
                            rankListView.setLoadError();
                        }
                        rankView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Analytics.logRequestResult("rank", String.valueOf(code));
            }

            @Override
            public void onSuccess(InviteRankResponse inviteRankResponse) {
                // A null response changes no views but is still logged as success.
                if (inviteRankResponse != null && resumed) {
                    updateRankViews(inviteRankResponse);
                }
                Analytics.logRequestResult("rank", "success");
            }

            @Override
            public void onStart() {
                // Same guard as onError: the loading state is shown only when resumed.
                if (resumed) {
                    try {
                        RankListView rankListView = (RankListView) pageViews.get(1);
                        if (rankListView != null) {
                            rankListView.setLoading();
                        }
                        rankView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Analytics.logRequestStart("rank");
            }
        });
    }

    /**
     * The share text is built with channel "0". If no target matches whats_app_id, nothing starts
     * and no share event is logged, but the guide dialog is still scheduled.
     */
    private void shareToWhatsApp() {
        Intent intent = ShareUtils.createShareIntent(null, ShareUtils.buildChannelInviteText(AppSettings.getInviteCode(), "0"));
        String appId = getString(R.string.whats_app_id);
        ResolveInfo r = InviteDialog.findResolveInfo(appId);
        if (r != null) {
            ActivityUtils.startWithResolveInfo(InviteCenterActivity.this, intent, r);
            Analytics.logEvent("Share", "source", getString(R.string.invite_friends_via_whatsapp));
        }
        //延时弹出引导对话框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from showing the dialog 500 ms later is caught and printed.
                try {
                    shareDialog = InviteDialog.showInviteDialog(InviteCenterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Only confirming the top-country dialog leads to sharing; cancelling does nothing.
     */
    private void showTopCountriesAndShare() {
        TopCountryDialog.showTopCountryDialog(InviteCenterActivity.this)
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        shareToWhatsApp();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public static void start(Context context, String fromTab) {
        Intent intent = new Intent(context, InviteCenterActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Analytics.logEvent("Invite", "portal", fromTab);
    }


    @Override
    protected void setUpViews() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteCenterActivity.this.finish();
            }
        });
        topToolbar = findViewById(R.id.topToolbar);
        tipsView1 = findViewById(R.id.tvTips1);
        tipsView1.setText(Html.fromHtml(getString(R.string.invite_center_msg_1)));
        tipsView2 = findViewById(R.id.tvTips2);

        tipsView2.setText(Html.fromHtml(getString(R.string.invite_center_msg_2)));
        tipsView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTopCountriesAndShare();
            }
        });

        this.findViewById(R.id.btnInviteFriends).setOnClickListener(this);
        rankView = findViewById(R.id.myRankView);
        primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
        colorRed = Color.red(primaryColor);
        colorGreen = Color.green(primaryColor);
        colorBlue = Color.blue(primaryColor);
        // Alpha is forced to 255. For example, a primary colour of 0x80FF0000 becomes 0xFFFF0000
        // on the toolbar.
        topToolbar.setBackgroundColor(Color.argb(255, colorRed, colorGreen, colorBlue));

        // Inflated with no parent, so the root layout params in these files are not applied. The
        // add order fixes the index each callback casts.
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.invite_tab_0_layout, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.invite_tab_1_layout, null));

        tabLayout = findViewById(R.id.tabLayout);
        //生成TAB数据
        for (String titleString : tabTitles) {
            tabEntities.add(new TabInfo(titleString, 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        //生成数据
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Registered before the setCurrentItem(1) call below, so that switch also runs
        // onPageSelected(1). This selects tab 1 and shows rankView before any data has arrived.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // rankView is visible on the rank page (1) and hidden on the own-invites page (0).
                rankView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // start on the rank tab
        viewPager.setCurrentItem(1);

        // Runs after layout so that topToolbar has its measured height. For example, a screen
        // height of 1920 with a toolbar of 168 gives the pager 1752.
        topToolbar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = NetworkUtils.getScreenHeight() - topToolbar.getHeight();
                viewPager.setLayoutParams(layoutParams);
            }
        });
        // Called last, after pageViews is filled, because the callbacks index pages 0 and 1.
        loadRankData();
    }

    @Override
    public void onClick(View view) {
        // Only btnInviteFriends is registered with this listener. It shares directly, while the
        // second tips text first shows the top-country dialog.
        if (view.getId() == R.id.btnInviteFriends) {
            shareToWhatsApp();
        }
    }

    private void updateRankViews(InviteRankResponse response) {
        try {
            // Both pages receive the same response. The rank page is switched to its success state
            // before its data is set.
            MeInviteListView meListView = (MeInviteListView) pageViews.get(0);
            if (meListView != null) {
                meListView.setupData(response);
            }
            RankListView rankListView = (RankListView) pageViews.get(1);
            if (rankListView != null) {
                rankListView.setLoadSuccess();
                rankListView.setupData(response);
            }
            // rankView is made visible here whichever page is current.
            rankView.setVisibility(View.VISIBLE);
            rankView.setMyRankBean(response.getMyrank(),
                    String.valueOf(response.getMyinviteeCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still showing when the activity is destroyed.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Serves the pre-inflated views in pageViews. Each page object is the view itself, so
     * isViewFromObject compares identity. destroyItem only detaches a view from the container, and
     * pageViews keeps it so instantiateItem can add it back.
     */
    public class TabPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
