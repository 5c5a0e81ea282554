/*
 * Runs the app's launch screen. A first start shows agree and exit buttons, while later starts go
 * straight to the consent, storage folder and permission checks that lead into runStartupFlow.
 * That flow records the start, resolves a country code from the SIM or an IP lookup when needed,
 * and loads ad config or ads. Every outcome of that chain ends in scheduleOpenMain, which posts
 * openMainActivity on mainHandler. openMainActivity forwards the launch intent's action, the phone
 * number parsed by handleDeepLinkIntent and a route page to MainActivity, or routes to the guide
 * or privacy screen instead.
 */
package com.seltedor.messenger.im.main.splash;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.free.ads.bean.AdObject;
import com.free.base.gdpr.PrivacyActivity;
import com.free.base.gdpr.SaveUuidActivity;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppInfo2;
import com.free.base.helper.util.NetworkStatus;
import com.free.base.helper.util.SettingsNavigator;
import com.free.base.helper.util.ToastUtils;
import com.free.base.helper.util.ViewUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.main.MainActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.pjsip.pjsua2.app.R;

import format.ActivityEventReporter;
import format.StorageFolderPicker;
import format.TelephonyUtils;
import format.UriUtils;

import analytics.Analytics;

import logging.Logger;

import dialogs.LoadingDialogFragment;

import app.base.BaseActivity;
import app.ads.AdManager;
import app.ads.AdDisplayHelper;
import app.prefs.AppSettings;
import permissions.dispatcher.PermissionRequest;
import callerid.CallerIdManager;
import lookup.CountryCodeListener;
import callback.ServiceStatusCallback;
import adlistener.AdLoadListener;
import adlistener.AdConfigListener;

/**
 * Implements the consent listener so LoadingDialogFragment can report whether an external storage
 * URI is set; onPrivacyConsent handles that answer.
 */
public class SplashActivity extends BaseActivity implements LoadingDialogFragment.PrivacyConsentListener {

    /**
     * لودینگ بار
     */
    protected CircularProgressBar progressBar;
    /**
     * Hidden as soon as runStartupFlow starts, together with the exit button.
     */
    private View welcomeView;
    private TextView privacyTermsText;
    private View exitButton;
    private View mainContentView;
    /**
     * Digits after "tel:" taken from the launch or a new intent; openMainActivity copies them as
     * deliver_phone_number, and a null or empty value sends nothing.
     */
    private String phoneNumber;
    /**
     * Shared start mark for whichever lookup or config load ran last; each of them resets it, and
     * its failure log reports the elapsed milliseconds from it.
     */
    private long startTimeMillis;
    /**
     * Created once and then reused; showLoadingDialog skips showing while it is added, and
     * runStartupFlow dismisses it.
     */
    private LoadingDialogFragment loadingDialog;

    /**
     * Taken from the App instance in onCreate; it loads the app-open ad in loadAppOpenAd and shows
     * it in openMainActivity.
     */
    AdDisplayHelper adHelper;

    /**
     * Each postDelayed from scheduleOpenMain runs openMainActivity once after its delay, on the
     * thread that created this handler.
     */
    private Handler mainHandler = new Handler();
    /** An open that landed while paused, run again from onResume. */
    private Boolean pendingOpen;

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    /**
     * Does nothing when the dialog was never created or is not attached.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) loadingDialog.dismiss();
    }

    /**
     * Reached once consent and permissions are settled. It swaps the welcome views for the
     * spinner, then marks the start so that setUpViews skips the agree screen on later launches.
     */
    private void runStartupFlow() {
        progressBar.setVisibility(View.VISIBLE);
        welcomeView.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);
        dismissLoadingDialog();

        Logger.e("initEssential");
        AppSettings.markGetStarted();

        // Without a network the flow stops here, before the ad manager is initialized or the deep
        // link is read.
        if (!NetworkStatus.isNetworkAvailable()) {
            showNetworkUnreachableDialog();
            return;
        }

        Logger.e("ifSuspend = " + CallerIdManager.isSuspended());
        // On the first load the country comes from the SIM, or from the IP info lookup when the
        // SIM reports "UN", and ad config is fetched next either way. The status callback
        // reconnects the caller ID service whenever it reports a disconnect.
        if (AdManager.isFirstLoad()) {
            String simCountryIso = TelephonyUtils.getSimCountryIso();
            if (TextUtils.equals(simCountryIso, "UN")) {
                fetchIpInfoCountry();
            } else {
                Logger.e("simCountryIso = " + simCountryIso);
                AppSettings.savePublicCountryCode(simCountryIso);
                loadAdConfig();
            }
            CallerIdManager.getInstance().addStatusCallback(new ServiceStatusCallback() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {
                    CallerIdManager.getInstance().reconnect();
                }
            });
        } else {
            // On later loads, a stored unknown country is resolved again the same way; those
            // lookups lead to loadAdConfig rather than to an app-open ad.
            if (AppSettings.isUnknownCountry()) {
                String simCountryIso = TelephonyUtils.getSimCountryIso();
                if (TextUtils.equals(simCountryIso, "UN")) {
                    // When the last used IP info URL equals the current one, the IP API lookup is
                    // tried instead of IP info.
                    if (TextUtils.equals(AppSettings.getLastIpInfoUrl(), AppSettings.getIpInfoUrl())) {
                        fetchIpApiCountry();
                    } else {
                        fetchIpInfoCountry();
                    }
                } else {
                    Logger.e("simCountryIso = " + simCountryIso);
                    AppSettings.savePublicCountryCode(simCountryIso);
                    loadAppOpenAd();
                }
            } else {
                loadAppOpenAd();
            }
        }
        // Every open is posted through mainHandler, so it runs after this method returns and sees
        // the phone number parsed here.
        AdManager.getInstance().initialize();
        ActivityEventReporter.register(this);
        handleDeepLinkIntent(getIntent());
    }

    /**
     * isIntegratePage true means the helper's loaded ad is shown before MainActivity starts. While
     * the account is suspended, nothing is posted and the connection error dialog is shown
     * instead.
     */
    protected void scheduleOpenMain(long delayMillis, boolean isIntegratePage) {
        // A suspended caller ID service blocks the open, so only the error dialog stays on screen.
        if (CallerIdManager.isSuspended()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            showConnectionErrorDialog();
        } else {
            mainHandler.postDelayed(() -> openMainActivity(isIntegratePage), delayMillis);
        }
    }

    /**
     * Example: an app-open ad finishes loading while the activity is paused. The posted call
     * stores pendingOpen = true, and onResume later calls back here with true, which shows that
     * ad.
     */
    private void openMainActivity(boolean isIntegratePage) {
        // A delayed open that lands while paused waits for onResume.
        if (!resumed) {
            pendingOpen = isIntegratePage;
            return;
        }
        // Cleared before opening so that a later onResume does not open a second time.
        pendingOpen = null;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Only the action, the phone number and the route page are carried over from the launch
        // intent; other extras stay behind.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getAction())) {
                intent.setAction(getIntent().getAction());
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.putExtra("deliver_phone_number", phoneNumber);
            }
            String routePage = getIntent().getStringExtra("key_route_page");
            if (!TextUtils.isEmpty(routePage)) {
                intent.putExtra("key_route_page", routePage);
            }
        }

        // While the guide is still to be shown (the first start), this goes to the guide (Q and
        // above) or the privacy screen, which lead on to MainActivity.
        if (GuideActivity.isGuideShown()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                GuideActivity.startGuide(SplashActivity.this);
            } else {
                PrivacyActivity.start(SplashActivity.this);
            }
        } else if (isIntegratePage) {
            // Here MainActivity starts from the ad callback, once the ad is dismissed or fails to
            // show, not right away.
            adHelper.show(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    startActivity(intent);
                }
            });
        } else {
            startActivity(intent);
            // 显示开屏插屏广告
            AdManager.getInstance().showAd(this, "voip_startpage", null);
        }
        // The splash finishes in every branch, including the ad branch while the ad is still on
        // screen.
        finish();
    }

    /**
     * Prepares the app-open placement, then loads through adHelper only when voip_open is not
     * ready. A successful load opens with the ad after 600 ms, and a load error falls back to the
     * start-page interstitial. When voip_open is already ready, control also goes to
     * loadStartPageAd.
     */
    private void loadAppOpenAd() {
        AdManager.getInstance().prepareAppOpen();
        if (!AdManager.getInstance().isAdReady("voip_open")) {
            adHelper.load(new AdLoadListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess(AdObject ad) {
                    Logger.e("startLoadAppOpenAd onLoadSuccess isResumed = " + resumed);
                    scheduleOpenMain(600L, true);
                }

                @Override
                public void onLoadError(int errorCode) {
                    Logger.e("startLoadAppOpenAd onLoadSuccess onLoadError = " + errorCode);
                    // 加载插页广告
                    loadStartPageAd();
                }
            });
        } else {
            // 加载插页广告
            loadStartPageAd();
        }
    }

    /**
     * Both load outcomes open after 600 ms without the app-open ad, while an interstitial that is
     * already ready waits 1200 ms instead. On this path openMainActivity shows voip_startpage
     * right after starting MainActivity.
     */
    private void loadStartPageAd() {
        if (!AdManager.getInstance().isAdReady("voip_startpage")) {
            // A load that finishes in the background schedules the open too; it waits for
            // onResume.
            AdManager.getInstance().loadAd("voip_startpage", new AdLoadListener() {
                @Override
                public void onLoadError(int errorCode) {
                    Logger.e("startLoadStartPageAd onLoadError errorCode = " + errorCode);
                    scheduleOpenMain(600L, false);
                }

                @Override
                public void onLoadStart() {
                    Logger.e("startLoadStartPageAd onLoadStart");
                }

                @Override
                public void onLoadSuccess(AdObject adObject) {
                    Logger.e("startLoadStartPageAd onLoadSuccess isResumed = " + resumed);
                    scheduleOpenMain(600L, false);
                }
            });
        } else {
            scheduleOpenMain(1200L, false);
        }
    }

    /**
     * Example: data "tel:5551234" gives indexOf 0, so the substring from 4 is "5551234". Other
     * schemes leave phoneNumber unchanged, so a new intent without tel data keeps the old number.
     */
    private void handleDeepLinkIntent(Intent intent) {
        if (intent == null) return;
        Uri uri = intent.getData();
        if (uri != null && uri.toString().startsWith("tel:")) {
            String url = uri.toString();
            phoneNumber = url.substring(url.indexOf("tel:") + 4);
            Logger.e("phone = " + phoneNumber);
        }
    }

    /**
     * On Q and above: with a stored external choice, go to permissions. With the guide still to
     * show (the first start) but no choice, show the consent dialog. With neither, open
     * SaveUuidActivity for request 1. Below Q, request permissions directly.
     */
    private void checkPermissionsAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (GuideActivity.isGuideShown() || AppSettings.hasExternalChoice()) {
                if (!AppSettings.hasExternalChoice()) {
                    showLoadingDialog();
                    return;
                } else {
                    requestStartupPermissions();
                    return;
                }
            }
            // The result arrives in onActivityResult under code 1: OK moves on to permissions, and
            // cancel exits.
            Intent intent = new Intent(SplashActivity.this, SaveUuidActivity.class);
            startActivityForResult(intent, 1);
        } else {
            requestStartupPermissions();
        }
    }

    /**
     * Whatever the outcome, the splash opens after 600 ms without the app-open ad. startTimeMillis
     * is reset here, so the failure log measures only the config load.
     */
    private void loadAdConfig() {
        startTimeMillis = System.currentTimeMillis();
        AdManager.loadAdConfig(new AdConfigListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onSuccess() {
                scheduleOpenMain(600L, false);
            }

            @Override
            public void onLoadFailed() {
                Logger.e("ad config first load duration = " + (System.currentTimeMillis() - startTimeMillis) + "ms");
                // A failure also ends the first load and moves the splash on.
                AdManager.setFirstLoad(false);
                scheduleOpenMain(600L, false);
            }
        });
    }

    /**
     * Success stores the returned country code, while failure and error leave the stored code as
     * it is. All three outcomes go on to loadAdConfig, so a failed lookup still moves the splash
     * on.
     */
    private void fetchIpApiCountry() {
        startTimeMillis = System.currentTimeMillis();
        CallerIdManager.getInstance().loadIpApiCountry(new CountryCodeListener() {
            @Override
            public void onSuccess(String countryCode) {
                Logger.e("ipAPI countryCode = " + countryCode);
                AppSettings.savePublicCountryCode(countryCode);
                loadAdConfig();
            }

            @Override
            public void onLoadFailed() {
                Logger.e("ip api load duration = " + (System.currentTimeMillis() - startTimeMillis) + "ms");
                loadAdConfig();
            }

            @Override
            public void onError(String error) {
                loadAdConfig();
            }
        });
    }

    /**
     * Same shape as fetchIpApiCountry but against the IP info service; it is the lookup tried
     * first when the SIM reports "UN".
     */
    private void fetchIpInfoCountry() {
        startTimeMillis = System.currentTimeMillis();
        CallerIdManager.getInstance().loadIpInfoCountry(new CountryCodeListener() {
            @Override
            public void onSuccess(String countryCode) {
                Logger.e("ipInfo countryCode = " + countryCode);
                AppSettings.savePublicCountryCode(countryCode);
                loadAdConfig();
            }

            @Override
            public void onLoadFailed() {
                Logger.e("ip info load duration = " + (System.currentTimeMillis() - startTimeMillis) + "ms");
                loadAdConfig();
            }

            @Override
            public void onError(String error) {
                loadAdConfig();
            }
        });
    }

    @Override
    protected void setUpViews() {
        progressBar = findViewById(R.id.progressBar);
        welcomeView = findViewById(R.id.loading_view);
        exitButton = findViewById(R.id.exit_button);
        mainContentView = findViewById(R.id.getstarted_button);
        // Top padding equal to the status bar height keeps content below the bar, which onCreate
        // makes transparent.
        findViewById(R.id.rootView).setPadding(0, ViewUtils.getStatusBarHeight(), 0, 0);
        // Until runStartupFlow has marked the start, the splash waits for a tap. Agree runs the
        // same checks a later launch runs, and exit finishes the activity.
        if (!AppSettings.hasGetStarted()) {
            privacyTermsText = findViewById(R.id.privacy_term_desc);
            // The string takes the app name and holds HTML, so it is parsed before display; a tap
            // anywhere on the text opens the policy.
            CharSequence text = Html.fromHtml(this.getString(R.string.splash_btn_privacy_terms, AppInfo2.getAppName()));
            privacyTermsText.setText(text);
            privacyTermsText.setOnClickListener(this::openPrivacyPolicyClick);

            exitButton.setVisibility(View.VISIBLE);
            exitButton.setOnClickListener(this::onExitClick);

            findViewById(R.id.agree_button).setOnClickListener(this::onAgreeClick);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            welcomeView.setVisibility(View.GONE);
            mainContentView.setVisibility(View.VISIBLE);
            // Later launches start the checks straight away with the spinner showing.
            checkPermissionsAndStart();
        }
    }

    private void onAgreeClick(View v) {
        checkPermissionsAndStart();
    }

    private void openPrivacyPolicyClick(View v) {
        openPrivacyPolicy();
    }

    private void onExitClick(View v) {
        finish();
    }

    /**
     * On Q and above no runtime permission is asked here and startup runs at once. Below Q,
     * SplashPermissions asks for phone, microphone and storage access first.
     */
    void requestStartupPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startWithoutPermissionRequest();
        } else {
            SplashPermissions.requestPermissions(this);
        }
    }

    void startWithoutPermissionRequest() {
        runStartupFlow();
    }

    /**
     * Called by SplashPermissions once all requested permissions are held or granted.
     */
    void onPermissionsGranted() {
        runStartupFlow();
    }

    /**
     * Shown when permissions were refused and no rationale may be shown. Both buttons finish the
     * splash, and OK first opens the app's settings page.
     */
    void showPermissionSettingsDialog() {
        if (AppInfo2.isDebug()) {
            ToastUtils.showLong("Phone and Storage onNeverAskAgain");
        }
        // toString drops the HTML spans, so only plain text reaches the dialog.
        Spanned spannable = Html.fromHtml(getString(R.string.phone_microphone_and_storage_permission_never_ask_again));

        new AlertDialog.Builder(SplashActivity.this)
                .setMessage(spannable.toString())
                .setCancelable(false)
                .setPositiveButton(R.string.ok, this::onPermissionSettingsOk)
                .setNegativeButton(R.string.cancel, this::onPermissionSettingsCancel)
                .show();
    }

    /**
     * Called by SplashPermissions when the user refuses but a rationale may still be shown, or
     * cancels the rationale.
     */
    void finishOnPermissionDenied() {
        finish();
    }

    private void onPermissionSettingsOk(DialogInterface dialog, int which) {
        SettingsNavigator.openAppSettings();
        finish();
    }

    private void onPermissionSettingsCancel(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Allow asks the system again through the callback, while deny cancels it and finishes the
     * splash. Because the dialog cannot be cancelled, one of the two buttons must be chosen.
     */
    void showPermissionRationaleDialog(final PermissionRequest permissionCallback) {
        Spanned spannable = Html.fromHtml(getString(R.string.request_phone_microphone_and_storage_permission_html_tips, AppInfo2.getAppName()));

        new AlertDialog.Builder(SplashActivity.this)
                .setMessage(spannable.toString())
                .setCancelable(false)
                .setPositiveButton(R.string.button_allow, (dialog, which) -> allowPermissionRequest(permissionCallback, dialog, which))
                .setNegativeButton(R.string.button_deny, (dialog, which) -> denyPermissionRequest(permissionCallback, dialog, which))
                .show();
    }

    private static void allowPermissionRequest(final PermissionRequest permissionCallback, DialogInterface dialog, int which) {
        permissionCallback.proceed();
    }

    private void denyPermissionRequest(final PermissionRequest permissionCallback, DialogInterface dialog, int which) {
        permissionCallback.cancel();
        finish();
    }

    /**
     * 文件夹选择对话框
     */
    private void showFolderSelectionDialog(boolean isFirstLaunch) {
        String appName = getString(R.string.app_name);
        int mode;
        String title;
        String desc;
        // mode doubles as the picker's request code: true gives 1 and false gives 2, which
        // onActivityResult handles as a folder choice.
        if (isFirstLaunch) {
            mode = 1;
            title = getString(R.string.select_folder_title, appName);
            desc = getString(R.string.select_folder);
        } else {
            mode = 2;
            title = getString(R.string.welcome_back);
            desc = getString(R.string.select_folder_old, appName);
        }

        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(R.string.button_continue, (dialog, which) ->
                        launchFolderPicker(mode, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        ignoreDialogCancel(dialog, which))
                .show();
    }

    private void launchFolderPicker(int requestCode, DialogInterface dialog, int which) {
        StorageFolderPicker.openFolderPicker(this, requestCode);
    }

    /**
     * Cancel only closes the dialog; the splash stays on its current view.
     */
    private static void ignoreDialogCancel(DialogInterface dialog, int which) {

    }

    /**
     * 没有选择文件处理弹框
     */
    private void showFileNotFoundDialog() {
        // Shown when the picker returns no URI or one that is not a valid tree. Continue reopens
        // the picker under code 2, so the check runs again.
        String appName = getString(R.string.app_name);
        String text = getString(R.string.file_not_found_desc, appName, appName);
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.file_not_found_title)
                .setMessage(text)
                .setPositiveButton(R.string.button_continue,
                        (dialog, which) -> {
                            onFolderPickerRetry(
                                    dialog, which);
                        })
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> {
                            ignoreFileNotFoundCancel(
                                    dialog, which);
                        })
                .show();
    }



    private void onFolderPickerRetry(DialogInterface dialog, int which) {
        StorageFolderPicker.openFolderPicker(this, 2);
    }

    private static void ignoreFileNotFoundCancel(DialogInterface dialog, int which) {

    }

    /**
     * 加载对话框
     */
    private void showLoadingDialog() {
        // Returns early while the dialog is already shown, so repeated calls do not stack dialogs.
        if (loadingDialog != null && loadingDialog.isAdded()) return;
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance();
        }
        FragmentManager fm = getSupportFragmentManager();
        loadingDialog.show(fm, LoadingDialogFragment.class.toString());
    }

    @Override
    public void onPrivacyConsent(boolean externalStorageUrlSet) {
        // With an external URI set, the privacy screen comes first when the policy is not yet
        // accepted, and SaveUuidActivity otherwise; both report back under request code 1. Without
        // one, the user is asked to pick a folder.
        if (externalStorageUrlSet) {
            // 进入隐私政策页
            if (AppSettings.isPolicyAccepted()) {
                startActivityForResult(new Intent(this, SaveUuidActivity.class), 1);
            } else {
                startActivityForResult(new Intent(this, PrivacyActivity.class), 1);
            }

        } else {
            showFolderSelectionDialog(externalStorageUrlSet);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 comes from the privacy or UUID screens. Cancel exits the app, OK moves on to
        // permissions, and other result codes do nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                exitApp();
            } else if (resultCode == RESULT_OK) {
                requestStartupPermissions();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            if (uri == null || !UriUtils.isValidTreeUri(uri)) {
                showFileNotFoundDialog();
                return;
            }
            final ContentResolver resolver = this.getContentResolver();
            // The grant must be persisted before the URI is saved, or it is lost after restart.
            resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            AppSettings.saveExternalUri(uri.toString());
            AppSettings.saveExternalChoice(1);
            requestStartupPermissions();
        } else {
            showLoadingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(true);
        // The ad helper is taken from the App instance; loadAppOpenAd and openMainActivity use it.
        adHelper = ((App)getApplication()).getAdHelper();
        super.onCreate(savedInstanceState);
        initialized = false;
        Intent inIntent = getIntent();
        // Only opens from the foreground notification are logged to analytics.
        if (TextUtils.equals(inIntent.getStringExtra("key_extra"), "from_foreground_notification")) {
            Analytics.logEvent("Notification_Open", "type", "foreground");
        }
        Logger.e("SplashActivity intent extra = " + inIntent.getExtras());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("SplashActivity onNewIntent");
        // A tel: link on a new intent updates phoneNumber before a pending or posted open copies
        // it.
        handleDeepLinkIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to SplashPermissions, which ignores any request code other than 4.
        SplashPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkStatus.isNetworkAvailable();
        // Replays an open that arrived while paused; pendingOpen holds the ad choice of the last
        // such open.
        if (pendingOpen != null) {
            openMainActivity(pendingOpen);
        }
    }
}
