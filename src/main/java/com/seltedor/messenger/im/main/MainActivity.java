/*
 * Hosts the main screen: a drawer plus three pages (contacts, call logs, credits) in a ViewPager
 * kept in step with a tab bar. setUpViews builds the fragments, hands them the launch intent's
 * phone number and action as arguments, opens on the credits page, registers with EventBus and a
 * connectivity receiver, and checks service status. Later intents land in onNewIntent, which
 * stores their values in deliverPhoneNumber and routeAction; onResume then acts on those fields,
 * reaching the call-log and credits fragments by list index. It also watches billing purchases,
 * reads the install referrer once, and relays DTMF digits to the current call.
 */
package com.seltedor.messenger.im.main;

import adevent.AdEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.base.CallRateActivity;
import app.base.NetworkErrorFragment;
import app.prefs.AppSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ServiceStatusCallback;

import callerid.CallerIdManager;

import checkin.CheckInHelper;

import com.android.billingclient.api.Purchase;
import com.flyco.tablayout.CommonTabLayout;
import com.free.base.callrates.RatesActivity;
import com.free.base.helper.util.AppInfo2;
import com.free.base.helper.util.ToastUtils;
import com.free.base.helper.util.Utils;
import com.free.base.invite.InviteCenterActivity;
import com.free.base.view.CustomAdsView;
import com.fyber.Fyber;
import com.google.android.material.navigation.NavigationView;
import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.main.billing.BillingClientLifecycle;
import com.seltedor.messenger.im.main.call.FragmentCallLogs;
import com.seltedor.messenger.im.main.checkin.CheckInActivity;
import com.seltedor.messenger.im.main.contacts.FragmentContacts;
import com.seltedor.messenger.im.main.credits.FragmentCredits;
import com.seltedor.messenger.im.main.settings.SettingsActivity;
import com.seltedor.messenger.im.receiver.CheckInReceiver;

import dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.DtmfEvent;
import events.LoadingEvent;
import events.StatusEvent;
import events.UserInfoEvent;

import format.ActivityEventReporter;
import format.IntentActions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import navigation.MainNavigationListener;

import logging.Logger;

import navigation.Navigator;

import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.app.R;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

import model.TabInfo;

import telephony.CallManager;

import analytics.Analytics;

import credit.CreditResultDialog;

public class MainActivity extends CallRateActivity implements NavigationView.OnNavigationItemSelectedListener, MainNavigationListener {
    /**
     * Static, so one receiver object is shared by every MainActivity instance;
     * registerNetworkReceiver creates it on first use and reuses it, so its recorded network
     * survives activity recreation.
     */
    public static NetworkChangeReceiver connectivityReceiver;
    /**
     * True from onCreate until onDestroy.
     */
    private static boolean isActive;
    private BillingClientLifecycle billingLifecycle;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;
    private LoadingDialog loadingDialog;
    @BindView(R.id.nav_view)
    protected NavigationView navigationView;
    private InstallReferrerClient referrerClient;
    private CommonTabLayout tabLayout;
    protected TextView usernameView;
    private ViewPager viewPager;
    /**
     * Number waiting to be put into the call-log page; set from the launch or a new intent and
     * cleared by consumeDeliverPhoneNumber once delivered.
     */
    private String deliverPhoneNumber = null;
    /**
     * Action of the latest intent; onResume acts on the check-in action and then clears it so it
     * runs once.
     */
    private String routeAction = null;
    /**
     * Resolved once per instance through Utils.getApp(); positions 0, 1 and 2 must match the
     * fragment order in setUpViews and the two icon arrays below.
     */
    private String[] tabTitles = {Utils.getApp().getString(R.string.contacts), Utils.getApp().getString(R.string.calls), Utils.getApp().getString(R.string.credits)};
    private int[] tabIconsSelected = {R.drawable.ic_tab_contacts_selected, R.drawable.ic_tab_calls_selected, R.drawable.ic_tab_credits_selected};
    private int[] tabIconsUnselected = {R.drawable.ic_tab_contacts_unselected, R.drawable.ic_tab_calls_unselected, R.drawable.ic_tab_credits_unselected};
    /**
     * Filled in setUpViews as contacts, call logs, credits; code below casts entries by index 1
     * and 2, so this order must not change.
     */
    private ArrayList<NetworkErrorFragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private CustomAdsView adsView = null;
    private Handler handler = new Handler();

    public MainActivity() {
        super(R.layout.activity_main);
    }

    /**
     * Serves the pre-built fragment instances from fragments by position, with the title from
     * tabTitles at the same position.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        @Override
        public int getCount() {
            return MainActivity.this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MainActivity.this.tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return MainActivity.this.fragments.get(position);
        }

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }

    private static class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * An empty string means no baseline yet; the first connected broadcast only records one.
         */
        private String lastExtraInfo = "";

        // Reports a change only when the active network's extra info differs from the last one seen.
        private boolean hasNetworkChanged(Context context) {
            boolean changed;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                        String previous = this.lastExtraInfo;
                        if (previous != null && !previous.equalsIgnoreCase("")) {
                            String extraInfo = activeNetworkInfo.getExtraInfo();
                            // Example: with baseline "netA", a connected network reporting "NETB"
                            // gives true and baseline "NETB"; "NETA" gives false because the test
                            // ignores case; a null extra info gives false and resets the baseline
                            // to "".
                            changed = extraInfo != null && !extraInfo.equalsIgnoreCase(this.lastExtraInfo);
                            if (extraInfo == null) {
                                extraInfo = "";
                            }
                            this.lastExtraInfo = extraInfo;
                            return changed;
                        }
                    }
                    // Reached when not connected or when no baseline exists; only the no-baseline
                    // case records the current extra info, and the result is false either way.
                    if (activeNetworkInfo != null) {
                        if (this.lastExtraInfo != null && this.lastExtraInfo.equalsIgnoreCase("")) {
                            String extraInfo = activeNetworkInfo.getExtraInfo();
                            this.lastExtraInfo = extraInfo == null ? "" : extraInfo;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a real change of network reaches CallManager; the first broadcast after the
            // receiver is created never does.
            if (hasNetworkChanged(context)) {
                CallManager.handleNetworkChange();
            }
        }
    }

    /**
     * Shows the toast at most once, at the first purchase whose getPurchaseState() returns 1.
     */
    private void checkUnclaimedPurchases(List<Purchase> list) {
        Iterator<Purchase> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().getPurchaseState() == 1) {
                ToastUtils.showShort(R.string.unclaimed_credit_check);
                break;
            }
        }
    }

    private void fetchInstallReferrer() {
        // Once a referrer code is stored, the lookup never runs again; an empty referrer is not
        // stored, so the lookup repeats on later launches.
        if (!TextUtils.isEmpty(AppSettings.getReferrerCode())) {
            return;
        }
        this.referrerClient = InstallReferrerClient.newBuilder(this).build();
        this.referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only an OK response reads and saves the referrer; a RemoteException while
                // reading is swallowed, and other response codes save nothing.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        MainActivity.this.saveInstallReferrer(MainActivity.this.referrerClient.getInstallReferrer());
                        MainActivity.this.referrerClient.endConnection();
                    } catch (RemoteException ignored) {
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Routes a result code: 5001 switches to the tab index carried in the intent (default 0),
     * codes 10001 to 10006 open the credits tab and pass the code on, and any other code, such as
     * the -1 onNewIntent uses when its extra is absent, does nothing.
     */
    private void handleCreditResult(int i, Intent intent) {
        if (i == 5001 && intent != null) {
            selectTab(intent.getIntExtra("key_switch_main_tab_index", 0));
        } else if (i != 10002 && i != 10004 && i != 10006 && i != 10003 && i != 10001 && i != 10005) {
        } else {
            try {
                selectTab(2);
                FragmentCredits fragmentCredits = (FragmentCredits) this.fragments.get(2);
                // If the credits page is not attached yet, the tab still switches but the code is
                // dropped.
                if (fragmentCredits == null || !fragmentCredits.isAdded()) {
                    return;
                }
                fragmentCredits.handleAction(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void observePurchases() {
        // App returns BillingClientLifecycle.getInstance(this); the instance is then added as an
        // observer of this activity's lifecycle.
        BillingClientLifecycle billingLifecycle = ((App) getApplication()).getBillingLifecycle();
        this.billingLifecycle = billingLifecycle;
        getLifecycle().addObserver(this.billingLifecycle);
        // LiveData delivers only while this activity is started and drops the observer when it is
        // destroyed; a null list is skipped.
        this.billingLifecycle.purchases.observe(this, new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> list) {
                if (list != null) {
                    MainActivity.this.checkUnclaimedPurchases(list);
                }
            }
        });
    }

    private void onCreditDialogDismissed(DialogInterface dialogInterface) {
        // The ad at place "voip_jifen" is shown only after the credit dialog closes.
        AdManager.getInstance().showAd(this, "voip_jifen", null);
    }

    private void registerNetworkReceiver() {
        try {
            // Created once and reused; onDestroy unregisters it from this activity.
            if (connectivityReceiver == null) {
                connectivityReceiver = new NetworkChangeReceiver();
            }
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLastOpenTime() {
        // Runs on each successful status check and overwrites the stored time with the current
        // one.
        AppSettings.saveFirstLoginDate(System.currentTimeMillis());
    }

    private void saveInstallReferrer(ReferrerDetails referrerDetails) {
        String referrer = referrerDetails.getInstallReferrer();
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        // The same referrer goes to both the referrer code, which gates fetchInstallReferrer, and
        // the ad parameter.
        AppSettings.saveReferrerCode(referrer);
        AppSettings.saveAdParamRefer(referrer);
    }

    private void showCreditDialog(int i) {
        CreditResultDialog creditResultDialog = new CreditResultDialog(this);
        // Example: i = 50 shows "+50" under the offer-wall title, with the total from
        // AppSettings.getPoints() formatted into the HTML string.
        creditResultDialog.setContent(getString(R.string.credit_dialog_title_offer_wall), "+" + i, Html.fromHtml(getString(R.string.credit_result_total, String.valueOf(AppSettings.getPoints()))));
        creditResultDialog.show();
        creditResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MainActivity.this.onCreditDialogDismissed(dialogInterface);
            }
        });
    }

    private void showOfferCreditsNotification(int i) {
        String string = getString(R.string.notification_offer_credits, i);
        ActivityEventReporter.showNotification(this, AppInfo2.getAppName(), string);
    }

    private boolean switchToPendingCredits() {
        // When invite points are above zero, the credits page is refreshed and selected and true
        // is returned; onResume ignores the result.
        if (AppSettings.getInvitePoints() > 0) {
            try {
                FragmentCredits fragmentCredits = (FragmentCredits) this.fragments.get(2);
                if (fragmentCredits != null) {
                    fragmentCredits.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectTab(2);
            return true;
        }
        return false;
    }

    private void updateUserInfo() {
        // The drawer header shows the SIP number; the nav ads view is refreshed only if it was
        // found.
        this.usernameView.setText(getString(R.string.nav_username, AppSettings.getSipNumber()));
        if (this.adsView != null) {
            this.adsView.refresh();
        }
    }

    public void consumeDeliverPhoneNumber(String str) {
        // Does nothing for a null or empty number, which also ends the retries below.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        FragmentCallLogs fragmentCallLogs = (FragmentCallLogs) this.fragments.get(1);
        // The retry reads the field, not str, so a newer number from onNewIntent wins and an
        // already delivered number stops the loop.
        if (fragmentCallLogs.getView() == null) {
            // The pages are made at the pager's first layout: the number waits for it.
            this.viewPager.post(() -> consumeDeliverPhoneNumber(this.deliverPhoneNumber));
            return;
        }
        // The number goes to the calls tab's dial pad.
        fragmentCallLogs.fillNumber(str);
        selectTab(1);
        // Cleared so the next onResume does not fill the dial pad again.
        this.deliverPhoneNumber = null;
    }

    @Override
    protected void setUpViews() {
        // Binds drawerLayout and navigationView, which the next line already needs.
        ButterKnife.bind(this);
        this.navigationView.setNavigationItemSelectedListener(this);
        // The launch intent gives the initial route action and number; later intents arrive
        // through onNewIntent instead.
        this.routeAction = getIntent().getAction();
        String phoneNumber = getIntent().getStringExtra("deliver_phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.deliverPhoneNumber = phoneNumber;
        }
        this.usernameView = this.navigationView.getHeaderView(0).findViewById(R.id.tvNavUsername);
        this.adsView = this.navigationView.findViewById(R.id.adsView);
        this.fragments.add(new FragmentContacts());
        this.fragments.add(new FragmentCallLogs());
        this.fragments.add(new FragmentCredits());
        Bundle callLogsArguments = new Bundle();
        // The pending number, possibly null, also goes to the call-log page as an argument.
        callLogsArguments.putString("deliver_phone_number", this.deliverPhoneNumber);
        this.fragments.get(1).setArguments(callLogsArguments);
        Bundle creditsArguments = new Bundle();
        // The credits page gets the launch action under the key from IntentActions; onNewIntent
        // later writes into this same bundle.
        creditsArguments.putString(IntentActions.get(".CREDITS_FRAGMENT_ACTION"), this.routeAction);
        this.fragments.get(2).setArguments(creditsArguments);
        this.tabLayout = findViewById(R.id.tabLayout);
        for (int i = 0; i < this.tabTitles.length; i++) {
            this.tabEntities.add(new TabInfo(this.tabTitles[i], this.tabIconsUnselected[i], this.tabIconsSelected[i]));
        }
        this.tabLayout.setTabData(this.tabEntities);
        this.viewPager = findViewById(R.id.viewPager);
        // With three pages, a limit of 2 keeps every page alive once made, so the fragments
        // fetched by index keep their views.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // Tab clicks move the pager and page changes move the tab bar, so either side can drive
        // the selection; reselecting the calls tab is passed on to that page.
        this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                Logger.debug("onTabReselect-position = " + position);
                if (position == 1) {
                    try {
                        FragmentCallLogs fragmentCallLogs = (FragmentCallLogs) MainActivity.this.fragments.get(1);
                        if (fragmentCallLogs != null) {
                            fragmentCallLogs.onTabReselected();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabSelect(int position) {
                Logger.debug("onTabSelect-position = " + position);
                MainActivity.this.viewPager.setCurrentItem(position);
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.this.tabLayout.setCurrentTab(position);
                Logger.debug("onPageSelected position = " + position + " canCheckIn = " + CheckInHelper.canDoCheckInInFreeMode());
            }
        });
        // The screen opens on the credits page.
        selectTab(2);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        CallerIdManager.getInstance().checkStatus(new ServiceStatusCallback() {
            @Override
            public void onError() {
                MainActivity.this.showServerError();
            }

            @Override
            public void onSuccess() {
                // On a good status, the offer SDK is started with the SIP number as user id.
                Fyber.with("YOUR_FYBER_APP_ID", MainActivity.this).withUserId(AppSettings.getSipNumber()).withSecurityToken("YOUR_FYBER_SECURITY_TOKEN").start();
                int offerPoints = AppSettings.getOfferPoints();
                if (offerPoints > 0) {
                    // Points are cleared before they are shown, so each award is reported once: as
                    // a dialog while resumed, otherwise as a notification. Example: 30 points
                    // arriving while paused give a notification text built from 30 and the app
                    // name.
                    AppSettings.clearOfferPoints();
                    if (MainActivity.this.resumed) {
                        MainActivity.this.showCreditDialog(offerPoints);
                    } else {
                        MainActivity.this.showOfferCreditsNotification(offerPoints);
                    }
                }
                if (CallerIdManager.hasConnectionError()) {
                    MainActivity.this.showConnectionErrorDialog();
                }
                MainActivity.this.saveLastOpenTime();
            }
        });
        // A route page of "CheckIn" opens the check-in screen over this one; onNewIntent does the
        // same for later intents.
        if (TextUtils.equals(getIntent().getStringExtra("key_route_page"), "CheckIn")) {
            CheckInActivity.start(this);
        }
        observePurchases();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Unknown ids open nothing, but the drawer still closes and the item counts as handled.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_invite_code) {
            InviteCenterActivity.start(this, "me");
        } else if (itemId == R.id.nav_setting) {
            Analytics.logEvent("Me_Settings");
            SettingsActivity.start(this);
        } else if (itemId == R.id.nav_report) {
            Analytics.logEvent("Me_Feedback");
            Navigator.openFeedback(this);
        } else if (itemId == R.id.nav_report_credit) {
            Analytics.logEvent("Me_Credit_Feedback");
            Navigator.openCreditFeedback(this, getString(R.string.app_name));
        } else if (itemId == R.id.nav_feedback) {
            RatesActivity.start(this);
        }
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void showCallLogs(String str) {
        // The page is searched before the tab switches; a failure is logged and the switch still
        // happens.
        try {
            FragmentCallLogs fragmentCallLogs = (FragmentCallLogs) this.fragments.get(1);
            if (fragmentCallLogs != null) {
                fragmentCallLogs.search(str);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        selectTab(1);
    }

    @Override
    public void selectTab(int i) {
        // Only the pager moves; the tab bar follows through onPageSelected.
        this.viewPager.setCurrentItem(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 10002 is handled, and its resultCode is used as the code for
        // handleCreditResult.
        if (requestCode == 10002) {
            Logger.debug("SHOW_CALL_DETAIL_ACTIVITY resultCode = " + resultCode);
            handleCreditResult(resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; back leaves the activity only when the drawer is closed.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Schedules the check-in receiver and fetches the install referrer after the base setup
        // has run.
        CheckInReceiver.schedule(this, true);
        fetchInstallReferrer();
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        EventBus.getDefault().unregister(this);
        Logger.debug("MainActivity onDestroy");
        try {
            // unregisterReceiver throws if the receiver is not registered, so the failure is only
            // printed.
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A loading dialog still on screen is dismissed along with the activity.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingEvent event) {
        // Shown only while resumed; any showing dialog is closed first, so at most one loading
        // dialog is open.
        if (resumed) {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog = new LoadingDialog(this);
            this.loadingDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdEvent event) {
        Logger.debug("adPlaceId = " + event.getAdPlaceId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DtmfEvent event) {
        try {
            // Digits go to the current call, if there is one; failures are printed.
            Call call = CallManager.currentCall;
            if (call != null) {
                call.dialDtmf(event.getDigits());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so its values live on in deliverPhoneNumber
        // and routeAction, which onResume then acts on.
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("key_route_page");
        Logger.debug("MainActivity onNewIntent routePage = " + stringExtra);
        String phoneNumber = intent.getStringExtra("deliver_phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.deliverPhoneNumber = phoneNumber;
        }
        this.routeAction = intent.getAction();
        // The verify-credits action is the credits tab's: it runs it at its next resume.
        if (TextUtils.equals(this.routeAction, IntentActions.get(".ADD_VERIFY_CREDITS_ACTION"))) {
            // getArguments() returns the bundle set in setUpViews, so it is non-null here.
            this.fragments.get(2).getArguments().putString(IntentActions.get(".CREDITS_FRAGMENT_ACTION"), this.routeAction);
        }
        // A missing extra gives -1, which handleCreditResult ignores.
        handleCreditResult(intent.getIntExtra(IntentActions.get(".SWITCH_CREDITS_FRAGMENT_DETAIL"), -1), intent);
        if (TextUtils.equals(stringExtra, "CheckIn")) {
            CheckInActivity.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For the check-in action, this cancels its notification, logs the open and sends code
        // 10002 to the credits page; routeAction is then cleared so this runs once per intent.
        if (getIntent() != null && TextUtils.equals(this.routeAction, IntentActions.get(".SWITCH_CREDITS_SHOW_CHECK_IN"))) {
            ActivityEventReporter.cancelNotification(this, CheckInReceiver.NOTIFICATION_ID);
            Analytics.logEvent("Notification_Open", "type", "checkin");
            selectTab(2);
            try {
                FragmentCredits fragmentCredits = (FragmentCredits) this.fragments.get(2);
                if (fragmentCredits != null && fragmentCredits.isAdded()) {
                    fragmentCredits.handleAction(10002);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.routeAction = null;
        }
        // Order matters: the number delivery may select the calls tab, then pending invite points
        // select the credits tab, so with both the credits tab ends up shown.
        consumeDeliverPhoneNumber(this.deliverPhoneNumber);
        switchToPendingCredits();
        updateUserInfo();
        if (CallerIdManager.hasConnectionError()) {
            showConnectionErrorDialog();
        }
        // Preloads the "voip_startpage" ad on every resume.
        AdManager.getInstance().preload("voip_startpage");
    }

    @Override
    public void toggleDrawer() {
        // Opens the drawer when closed and closes it when open.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            this.drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
