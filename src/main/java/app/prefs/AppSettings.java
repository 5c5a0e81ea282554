/*
 * Stores app settings, credit counters, referral data, cached IP-based country data and a timed
 * lock state as keyed values in SharedPrefs, mostly through static get and save pairs. Values kept
 * as JSON are written and read with fastjson, and the readers return null when nothing is stored
 * or parsing fails. The network calls add the given query to the stored base URL with
 * TelephonyUtils.buildUrl and enqueue it on the shared OkHttp client from HttpClientHolder. Their
 * response bodies are passed through NameFormatter.decode before parsing, and results go to
 * listener callbacks. The lock state is a ForbiddenBean whose remaining time is counted down
 * against SystemClock.elapsedRealtime each time isForbidden checks it.
 */
package app.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.free.base.bean.AdsConfig;
import com.free.base.bean.DialPlan;
import com.free.base.bean.ForbiddenBean;
import com.free.base.bean.GameConfig;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.bean.MsgBean;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.bean.response.PointsResponse;
import com.free.base.bean.response.RatesResponse;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppInfo2;
import com.free.base.helper.util.SharedPrefs;
import com.free.base.helper.util.Utils;

import callback.InviteListener;
import callback.OkCallback;
import callback.RatesListener;

import credit.CreditResultListener;

import event.PointsEvent;

import format.AssetUtils;
import format.DialPlanLookup;
import format.NameFormatter;
import format.PhoneNumberValidator;
import format.TelephonyUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import analytics.Analytics;

import okhttp3.Request;
import okhttp3.Response;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * A singleton whose only instance state is the cached DialPlan. The add-points requests are
 * instance methods, and every other member is static and reads or writes SharedPrefs directly.
 */
public class AppSettings {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static AppSettings instance;
    /**
     * Filled on the first getDialPlan call from PhoneNumberValidator, or set directly by
     * setDialPlan. Nothing here clears it.
     */
    private DialPlan dialPlan;

    /**
     * The first null check runs without the lock as a fast path. The second runs under the class
     * lock, so two threads racing on first use still create only one object.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public static String getPrefsName() {
        return "spUtils";
    }

    public static String getAdParamRefer() {
        return SharedPrefs.getInstance().getString("key_ad_param_refer");
    }

    public static void saveAdParamRefer(String value) {
        SharedPrefs.getInstance().putString("key_ad_param_refer", value);
    }

    public static String getReferrerCode() {
        return SharedPrefs.getInstance().getString("key_referrer_code");
    }

    /**
     * Accepts either a digits-only code or digits joined by underscores, and silently ignores
     * anything else; a null value throws from matches. In the digits-only case the code is stored
     * under both the referrer key and the tag referrer key.
     */
    public static void saveReferrerCode(String value) {
        if (value.matches("^\\d*$")) {
            SharedPrefs.getInstance().putString("key_referrer_code", value);
            SharedPrefs.getInstance().putString("key_tag_referrer_code", value);
        } else if (value.matches("^\\d*[_\\d]*$")) {
            try {
                // "123_" splits into a single element because split drops trailing empty strings.
                // Reading index 1 then throws after both code keys are already written, and the
                // catch leaves the channel key untouched.
                String[] referrerCodeArr = value.split("_");
                SharedPrefs.getInstance().putString("key_referrer_code", referrerCodeArr[0]);
                SharedPrefs.getInstance().putString("key_tag_referrer_code", referrerCodeArr[0]);
                SharedPrefs.getInstance().putString("key_tag_referrer_channel", referrerCodeArr[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the main referrer code; the tag code and channel written by saveReferrerCode
     * remain.
     */
    public static void clearReferrerCode() {
        SharedPrefs.getInstance().remove("key_referrer_code");
    }

    public static void setNewUser(boolean isNewUser) {
        SharedPrefs.getInstance().putBoolean("key_is_new_user", isNewUser);
    }

    public static int getPoints() {
        return SharedPrefs.getInstance().getInt("key_points");
    }

    public static void savePoints(int value) {
        SharedPrefs.getInstance().putInt("key_points", value);
    }

    public static int getRewardPoints() {
        return SharedPrefs.getInstance().getInt("key_reward_points");
    }

    /**
     * Integer division truncates, so 2500 reward points give 2 seconds.
     */
    public static int getRewardSeconds() {
        return getRewardPoints() / 1000;
    }

    public static void saveRewardPoints(int value) {
        SharedPrefs.getInstance().putInt("key_reward_points", value);
    }

    public static int getMinVersion() {
        return SharedPrefs.getInstance().getInt("key_min_version");
    }

    public static void saveMinVersion(int value) {
        SharedPrefs.getInstance().putInt("key_min_version", value);
    }

    public static void saveInsVersion(int value) {
        SharedPrefs.getInstance().putInt("key_ins_ver", value);
    }

    /**
     * A stored 0 counts as unset. In that case the version is derived once and persisted, so later
     * calls return the stored number unchanged.
     */
    public static int getInsVersion() {
        int version = SharedPrefs.getInstance().getIntOrDefault("key_ins_ver", 0);
        if (version == 0) {
            boolean isGuideComplete = GuideActivity.isGuideCompleted();
            int currentVer = AppInfo2.getVersionCode();
            // With version code 57, a completed guide records 57; otherwise it records 56, one
            // below the running version.
            version = isGuideComplete ? currentVer : currentVer - 1;
            saveInsVersion(version);
        }
        return version;
    }

    public static String getBaseUrl() {
        return SharedPrefs.getInstance().getString("key_base_url");
    }

    public static void saveBaseUrl(String value) {
        SharedPrefs.getInstance().putString("key_base_url", value);
    }

    public static int getWheelInterval() {
        return SharedPrefs.getInstance().getInt("key_wheel_interval");
    }

    public static void saveWheelInterval(int v) {
        SharedPrefs.getInstance().putInt("key_wheel_interval", v);
    }

    /**
     * The JSON is parsed as a raw Map, so the String and List element types are not checked at
     * parse time. Returns null when nothing is stored or parsing fails.
     */
    public static Map<String, List<String>> getInviteCountryPoints() {
        try {
            String countryPoints = SharedPrefs.getInstance().getString("key_invite_country_points");
            if (!TextUtils.isEmpty(countryPoints)) {
                return JSON.parseObject(countryPoints, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A serialization failure is printed and leaves the previously stored value in place.
     */
    public static void saveInviteCountryPoints(Map<String, List<String>> m) {
        try {
            String valueStr = JSON.toJSONString(m);
            SharedPrefs.getInstance().putString("key_invite_country_points", valueStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getInvitePoints() {
        return SharedPrefs.getInstance().getIntOrDefault("key_invite_points", 0);
    }

    public static int getWheelPoints() {
        return SharedPrefs.getInstance().getInt("key_wheel_points");
    }

    public static void saveWheelPoints(int value) {
        SharedPrefs.getInstance().putInt("key_wheel_points", value);
    }

    /**
     * Returns "yes" when never set; isCheckInNotificationOn compares against that exact string.
     */
    public static String getCheckInNotificationSwitch() {
        return SharedPrefs.getInstance().getStringOrDefault("key_check_in_notification_switch", "yes");
    }

    public static void setCheckInNotificationOn(boolean v) {
        SharedPrefs.getInstance().putString("key_check_in_notification_switch", v ? "yes" : "no");
    }

    public static int getOfferPoints() {
        return SharedPrefs.getInstance().getIntOrDefault("key_offer_points", 0);
    }

    public static void saveOfferPoints(int value) {
        SharedPrefs.getInstance().putInt("key_offer_points", value);
    }

    /**
     * Zero and negative amounts are ignored entirely. A positive sum is kept only in local prefs
     * and logged as a Credit_Produce event with source "invite".
     */
    public static void addInvitePoints(int points) {
        if (points > 0) {
            int i = getInvitePoints() + points;
            SharedPrefs.getInstance().putInt("key_invite_points", i);
            Bundle bundle = new Bundle();
            bundle.putString("source", "invite");
            bundle.putString("vol", String.valueOf(points));
            Analytics.logEvent("Credit_Produce", bundle);
        }
    }

    public static void clearInvitePoints() {
        SharedPrefs.getInstance().remove("key_invite_points");
    }

    public static void clearOfferPoints() {
        SharedPrefs.getInstance().remove("key_offer_points");
    }

    /**
     * Same as addPointsWithTrackId with no track id, so the ti parameter is left out of the
     * request.
     */
    public void addPoints(final int points, final String source, final CreditResultListener listener) {
        addPointsWithTrackId(points, source, null, listener);
    }

    /**
     * Asynchronous: the listener gets onStart synchronously on the calling thread, then hears the
     * outcome from the OkCallback methods. The "credit" trace started here is stopped with
     * "success", "-2" or the HTTP status code, depending on how the response ends.
     */
    public void addPointsWithTrackId(final int points, final String source, final String trackId, final CreditResultListener listener) {
        Analytics.startTrace("credit");
        if (listener != null) {
            listener.onStart();
        }
        String url;
        // The ti parameter is added only for a non-empty trackId. Locale.ENGLISH keeps the %d
        // points in ASCII digits whatever the device locale.
        if (!TextUtils.isEmpty(trackId)) {
            url = String.format(Locale.ENGLISH, "m=addpoints&mode=uuid&points=%d&type=%s&ti=%s", points, source, trackId);
        } else {
            url = String.format(Locale.ENGLISH, "m=addpoints&mode=uuid&points=%d&type=%s", points, source);
        }
        // The query is joined to the stored base URL by TelephonyUtils.buildUrl.
        String resultUrl = TelephonyUtils.buildUrl(getBaseUrl(), url);
        Request request = new Request.Builder()
                .url(resultUrl)
                .tag("http_tag_add_points")
                .build();

        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new OkCallback() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onFailure("");
                }
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    String result = NameFormatter.decode(response.body().string());
                    Logger.e("response = " + result);
                    PointsResponse pointsResponse = JSON.parseObject(result, PointsResponse.class);
                    // Errcode 0 means the server accepted the credit. Any other code goes to
                    // listener.onError with the server message, and the trace is still stopped
                    // with "success".
                    if (pointsResponse.getErrcode() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source", source);
                        bundle.putString("vol", String.valueOf(points));
                        Analytics.logEvent("Credit_Produce", bundle);
                        // The new total is saved before the event is posted, so subscribers
                        // reading getPoints() during delivery see it.
                        savePoints(pointsResponse.getPoints());
                        // The event carries the requested points and source, not the server total
                        // saved just above.
                        EventBus.getDefault().post(new PointsEvent(points, source));
                        if (listener != null) {
                            // For source "hourckn" the listener receives the response's credits
                            // field; every other source receives the new points total.
                            if (source.equals("hourckn")) {
                                listener.onSuccess(pointsResponse.getCredits());
                            } else {
                                listener.onSuccess(pointsResponse.getPoints());
                            }
                        }
                    } else if (listener != null) {
                        listener.onError(pointsResponse.getErrcode(), pointsResponse.getErrmsg());
                    }
                    Analytics.stopTrace("credit", "success");
                } catch (Exception e) {
                    e.printStackTrace();
                    Analytics.stopTrace("credit", "-2");
                    if (listener != null) {
                        listener.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response) {
                // Unsuccessful HTTP responses stop the trace with their status code, for example
                // "500", and pass the status message to onFailure.
                Analytics.stopTrace("credit", String.valueOf(response.code()));
                if (listener != null) {
                    listener.onFailure(response.message());
                }
            }
        });

    }

    /**
     * Reads and parses the bundled asset on every call; nothing is cached.
     */
    public static List<DialPlan> loadDialPlans() {
        String json = AssetUtils.readAsset("dial_plan_simple.json");
        return JSON.parseArray(json, DialPlan.class);
    }

    /**
     * A linear scan of a freshly loaded list. TextUtils.equals tolerates a null countryCode, and
     * null is returned when no plan matches.
     */
    public static DialPlan getDialPlanByCountryCode(String countryCode) {
        for (DialPlan plan : loadDialPlans()) {
            if (TextUtils.equals(countryCode, plan.getCountryCode())) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Resolved lazily from PhoneNumberValidator on first use and kept until setDialPlan replaces
     * it. Passing null to setDialPlan makes the next call resolve it again.
     */
    public DialPlan getDialPlan() {
        if (dialPlan == null) {
            dialPlan = PhoneNumberValidator.getCurrentDialPlan();
        }
        return dialPlan;
    }

    public void setDialPlan(DialPlan dialPlan) {
        this.dialPlan = dialPlan;
    }

    public static String getUserId() {
        return SharedPrefs.getInstance().getString("key_user_id");
    }

    /**
     * "UN" is the default for an unset value, so isUnknownCountry is true both before any save and
     * after "UN" is stored explicitly.
     */
    public static String getPublicCountryCode() {
        return SharedPrefs.getInstance().getStringOrDefault("key_public_param_country_code", "UN");
    }

    public static void savePublicCountryCode(String value) {
        SharedPrefs.getInstance().putString("key_public_param_country_code", value);
    }

    public static boolean isUnknownCountry() {
        return TextUtils.equals(getPublicCountryCode(), "UN");
    }

    public static String getVerifiedPhoneNumber() {
        return SharedPrefs.getInstance().getString("key_verified_phone_number_139");
    }

    public static void saveVerifiedPhoneNumber(String s) {
        SharedPrefs.getInstance().putString("key_verified_phone_number_139", s);
    }

    public static void setEnableShowCallerId(boolean v) {
        SharedPrefs.getInstance().putBoolean("key_enable_show_caller_id", v);
    }

    public static boolean isEnableShowCallerId() {
        return SharedPrefs.getInstance().getBoolean("key_enable_show_caller_id");
    }

    public static boolean isVip() {
        return SharedPrefs.getInstance().getBoolean("is_vip");
    }

    /**
     * The debug override wins whenever it reads anything other than -1. Otherwise the saved limit
     * is used, falling back to 10; with a debug value of -1 and nothing saved, the result is 10.
     */
    public static int getMaxAdClicks() {
        int maxClicksDebug = getMaxAdClicksDebug();
        if (maxClicksDebug != -1) {
            return maxClicksDebug;
        }
        return SharedPrefs.getInstance().getIntOrDefault("key_max_ad_clicks", 10);
    }

    public static void saveMaxAdClicks(int max) {
        SharedPrefs.getInstance().putInt("key_max_ad_clicks", max);
    }

    public static int getMaxAdClicksDebug() {
        return SharedPrefs.getInstance().getInt("key_max_ad_clicks_debug");
    }

    public static void saveMaxAdClicksDebug(int max) {
        SharedPrefs.getInstance().putInt("key_max_ad_clicks_debug", max);
    }

    public static int getExternalChoice() {
        return SharedPrefs.getInstance().getIntOrDefault("app_external_choice", 0);
    }

    public static void saveExternalChoice(int choice) {
        SharedPrefs.getInstance().putInt("app_external_choice", choice);
    }

    /**
     * Choice 0 doubles as "none", so saving 0 makes this false again.
     */
    public static boolean hasExternalChoice() {
        return SharedPrefs.getInstance().getIntOrDefault("app_external_choice", 0) != 0;
    }

    public static void saveExternalUri(String uri) {
        SharedPrefs.getInstance().putString("app_external_uri", uri);
    }

    public static String getExternalUri() {
        return SharedPrefs.getInstance().getStringOrDefault("app_external_uri", "");
    }

    /**
     * An unset URI reads as the empty default, so this stays false until a non-empty URI is saved.
     */
    public static boolean hasExternalUri() {
        return !TextUtils.isEmpty(getExternalUri());
    }

    public static void setPolicyAccepted(boolean isAccepted) {
        SharedPrefs.getInstance().putBoolean("key_policy_accepted", isAccepted);
    }

    public static boolean isPolicyAccepted() {
        return SharedPrefs.getInstance().getBooleanOrDefault("key_policy_accepted", false);
    }

    public static boolean hasGetStarted() {
        return SharedPrefs.getInstance().getBoolean("key_get_started");
    }

    public static void markGetStarted() {
        SharedPrefs.getInstance().putBoolean("key_get_started", true);
    }

    public static long getFirstLoginDate() {
        return SharedPrefs.getInstance().getLong("key_first_login_date");
    }

    /**
     * The value is written only while the stored date reads -1, so once a real date is saved,
     * later calls cannot move it.
     */
    public static void saveFirstLoginDate(long v) {
        //只进行初始化设置
        if (getFirstLoginDate() != -1) {
            return;
        }
        SharedPrefs.getInstance().putLong("key_first_login_date", v);
    }

    /**
     * Reports onStart synchronously, then one onSuccess or onError from the callback. The error
     * codes are "-3" for a transport exception, "-2" for a read or parse failure, and the HTTP
     * status code otherwise. The sip value goes into the query as given.
     */
    public static void requestInvite(String sip, InviteListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        String url = String.format("m=invite&sip=%s", sip);
        String baseUrl = AppSettings.getBaseUrl();
        url = TelephonyUtils.buildUrl(baseUrl, url);

        Request request = new Request.Builder()
                .url(url)
                .build();
        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new OkCallback() {
            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onError("-3", e.getMessage());
                }
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    String result = NameFormatter.decode(response.body().string());
                    Logger.e("result = " + result);
                    InviteRankResponse inviteRankResponse = JSON.parseObject(result, InviteRankResponse.class);
                    // No field of the parsed response is checked here; whatever parsed is handed
                    // to onSuccess.
                    if (listener != null) {
                        listener.onSuccess(inviteRankResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError("-2", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response) {
                Logger.d("error = " + response.body());
                if (listener != null) {
                    listener.onError(String.valueOf(response.code()), response.message());
                }
            }
        });
    }

    /**
     * Same listener contract and error codes as requestInvite.
     */
    public static void requestRates(String iso, RatesListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        // A null iso would otherwise be formatted as the text "null"; null and empty both end up
        // as "m=rates&iso=".
        if (TextUtils.isEmpty(iso)) {
            iso = "";
        }
        String url = String.format("m=rates&iso=%s", iso);
        String baseUrl = AppSettings.getBaseUrl();
        url = TelephonyUtils.buildUrl(baseUrl, url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new OkCallback() {
            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onError("-3", e.getMessage());
                }
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    String result = NameFormatter.decode(response.body().string());
                    RatesResponse ratesResponse = JSON.parseObject(result, RatesResponse.class);
                    if (listener != null) {
                        listener.onSuccess(ratesResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError("-2", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response) {
                if (listener != null) {
                    listener.onError(String.valueOf(response.code()), response.message());
                }
            }
        });
    }

    public static int getNewUserInitCredits() {
        return SharedPrefs.getInstance().getInt("key_new_user_init_credits");
    }

    public static String getIpInfoUrl() {
        return "https://ipinfo.io/json";
    }

    public static String getIpApiUrl() {
        return "http://ip-api.com/json/";
    }

    /**
     * Stores the JSON together with the wall-clock time of the save. getCountryFromCache uses that
     * timestamp to pick the newer of the two IP sources.
     */
    public static void saveIpInfo(IpInfo v) {
        try {
            String valueJson = JSON.toJSONString(v);
            SharedPrefs.getInstance().putString("key_ip_info", valueJson);
            SharedPrefs.getInstance().putLong("key_ip_info_timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of saveIpInfo for the ip-api result, with its own timestamp key.
     */
    public static void saveIpApiInfo(IpApiBean v) {
        try {
            String valueJson = JSON.toJSONString(v);
            SharedPrefs.getInstance().putString("key_ip_api_info", valueJson);
            SharedPrefs.getInstance().putLong("key_ip_api_info_timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse.
     */
    public static IpInfo getIpInfo() {
        String valueJson = SharedPrefs.getInstance().getString("key_ip_info");
        if (!TextUtils.isEmpty(valueJson)) {
            try {
                return JSON.parseObject(valueJson, IpInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static IpApiBean getIpApiInfo() {
        String valueJson = SharedPrefs.getInstance().getString("key_ip_api_info");
        if (!TextUtils.isEmpty(valueJson)) {
            try {
                return JSON.parseObject(valueJson, IpApiBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getLastIpInfoUrl() {
        return SharedPrefs.getInstance().getString("key_last_get_ip_info_url");
    }

    public static void saveLastIpInfoUrl(String url) {
        SharedPrefs.getInstance().putString("key_last_get_ip_info_url", url);
    }

    public static boolean isFirebaseUserPropertySet() {
        return SharedPrefs.getInstance().getBoolean("key_has_set_firebase_user_property");
    }

    public static void markFirebaseUserPropertySet() {
        SharedPrefs.getInstance().putBoolean("key_has_set_firebase_user_property", true);
    }

    /**
     * Returns null for an empty value or a parse failure, so callers must handle a missing config.
     */
    public static GameConfig getGameConfig() {
        try {
            String gameConfigJson = SharedPrefs.getInstance().getString("key_game_config");
            if (TextUtils.isEmpty(gameConfigJson)) {
                return null;
            }
            return JSON.parseObject(gameConfigJson, GameConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults to 1, which isDailyCreditsEnabled treats as on; any other stored value turns it
     * off.
     */
    public static int getDailyCreditsStatus() {
        return SharedPrefs.getInstance().getIntOrDefault("key_daily_credits_status", 1);
    }

    /**
     * Defaults to 100 when never saved.
     */
    public static int getFortuneWheelLimit() {
        return SharedPrefs.getInstance().getIntOrDefault("key_fortune_wheel_limit_number", 100);
    }

    public static boolean isDailyCreditsEnabled() {
        return getDailyCreditsStatus() == 1;
    }

    public static boolean isCheckInNotificationOn() {
        return TextUtils.equals(getCheckInNotificationSwitch(), "yes");
    }

    public static void setForceEnableVosEncrypt(boolean isForceEnable) {
        SharedPrefs.getInstance().putBoolean("key_force_enable_vos_encrypt", isForceEnable);
    }

    public static boolean isForceEnableVosEncrypt() {
        return SharedPrefs.getInstance().getBoolean("key_force_enable_vos_encrypt");
    }

    /**
     * An unset default country falls back to "IN", and that fallback is persisted, so the key is
     * set after the first call.
     */
    public static DialPlan getDefaultDialPlan() {
        String defaultCountryCode = SharedPrefs.getInstance().getString("home_default_country_code");
        if (TextUtils.isEmpty(defaultCountryCode)) {
            defaultCountryCode = "IN";
            saveDefaultCountryCode(defaultCountryCode);
        }
        return DialPlanLookup.findByCountryCode(defaultCountryCode);
    }

    /**
     * Null or empty codes are ignored, so the previous value is kept.
     */
    public static void saveDefaultCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            SharedPrefs.getInstance().putString("home_default_country_code", countryCode);
        }
    }

    public static String getSipNumber() {
        return SharedPrefs.getInstance().getString("key_sip_number");
    }

    public static void saveSipNumber(String sipNumber) {
        SharedPrefs.getInstance().putString("key_sip_number", sipNumber);
    }

    public static void saveCallerId(String callerId) {
        SharedPrefs.getInstance().putString("key_caller_id", callerId);
    }

    public static String getSipPhone() {
        return SharedPrefs.getInstance().getString("key_sip_phone");
    }

    public static void saveSipPhone(String s) {
        SharedPrefs.getInstance().putString("key_sip_phone", s);
    }

    public static void clearSipPhone() {
        SharedPrefs.getInstance().remove("key_sip_phone");
    }

    public static boolean isLoadTestAds() {
        return SharedPrefs.getInstance().getBoolean("key_load_test_ads");
    }

    public static String getDebugCountryCode() {
        return SharedPrefs.getInstance().getString("key_debug_country_code");
    }

    public static String getInviteCode() {
        return SharedPrefs.getInstance().getString("key_invite_code");
    }

    public static void saveInviteCode(String code) {
        SharedPrefs.getInstance().putString("key_invite_code", code);
    }

    /**
     * Any parse failure yields null, which isForbidden treats as not locked.
     */
    public static MsgBean getMsgBean() {
        try {
            return JSON.parseObject(SharedPrefs.getInstance().getString("key_msg_bean"), MsgBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The message is stored before isForbidden runs, so the check sees this new lock-type bean and
     * only the timer record decides. A new lock period starts only when none is still active. Null
     * beans are ignored.
     */
    public static void saveMsgBean(MsgBean bean) {
        if (bean != null) {
            try {
                String json = JSON.toJSONString(bean);
                SharedPrefs.getInstance().putString("key_msg_bean", json);
                if (bean.isLockType() && !isForbidden()) {
                    startForbidden24Hours();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses SystemClock.elapsedRealtime, which counts from boot, and overwrites any earlier
     * ForbiddenBean. The start and update times are equal at creation, so the first check deducts
     * exactly the time since this call.
     */
    public static void startForbidden24Hours() {
        Logger.e("start forbidden 24 hours...");
        ForbiddenBean forbiddenBean = new ForbiddenBean();
        forbiddenBean.setUserStatus(-1);
        forbiddenBean.setForbiddenStartTime(SystemClock.elapsedRealtime());
        forbiddenBean.setForbiddenUpdateTime(forbiddenBean.getForbiddenStartTime());
        // Use the stored forbidden time as the remaining time when one is set
        long lastForbiddenTime = getForbiddenTime();
        if (lastForbiddenTime != -1) {
            forbiddenBean.setForbiddenRemainTime(lastForbiddenTime);
        }
        saveForbiddenBean(JSON.toJSONString(forbiddenBean));
    }

    /**
     * Short-circuiting means the timer check runs only for a lock-type message. Because that check
     * writes state, calling isForbidden also advances the countdown.
     */
    public static boolean isForbidden() {
        MsgBean msgBean = getMsgBean();
        return msgBean != null && msgBean.isLockType()
                && checkAndUpdateForbidden();
    }

    public static void clearMsgBean() {
        SharedPrefs.getInstance().remove("key_msg_bean");
    }

    /**
     * A value of -1 means no stored time; startForbidden24Hours then leaves the remaining time as
     * ForbiddenBean sets it.
     */
    public static long getForbiddenTime() {
        return SharedPrefs.getInstance().getLong("key_forbidden_time");
    }

    public static void saveForbiddenTime(long v) {
        SharedPrefs.getInstance().putLong("key_forbidden_time", v);
    }

    public static String getForbiddenBeanJson() {
        return SharedPrefs.getInstance().getString("key_forbidden_bean");
    }

    /**
     * Saving an empty string is how the lock is ended. getForbiddenBeanJson then reads empty and
     * checkAndUpdateForbidden returns false.
     */
    public static void saveForbiddenBean(String v) {
        SharedPrefs.getInstance().putString("key_forbidden_bean", v);
    }

    /**
     * Counts the lock down step by step: each call subtracts the time since the previous call and
     * saves the bean again, so progress survives process restarts. For example, 86,400,000 ms
     * remaining, a last update at 1,000,000 and now 4,600,000 leave 82,800,000 ms. Returns true
     * while time remains, and false when nothing is stored or the time has run out.
     */
    public static boolean checkAndUpdateForbidden() {
        String forbiddenBeanJson = getForbiddenBeanJson();
        if (TextUtils.isEmpty(forbiddenBeanJson)) {
            return false;
        }
        ForbiddenBean forbiddenBean = JSON.parseObject(forbiddenBeanJson, ForbiddenBean.class);
        if (forbiddenBean == null) {
            return false;
        }
        //上一次禁号之后开始计算禁号时间起点
        long forbiddenStartTime = forbiddenBean.getForbiddenStartTime();
        //上一次禁号之后剩余的禁号时间
        long forbiddenRemainTime = forbiddenBean.getForbiddenRemainTime();
        //上一次禁号之后更新的时间
        long forbiddenUpdateTime = forbiddenBean.getForbiddenUpdateTime();
        long nowStartBootTime = SystemClock.elapsedRealtime();
        Logger.e("\nnowStartBootTime = " + nowStartBootTime
                + "\nforbiddenStartTime = " + forbiddenStartTime
                + "\nforbiddenRemainTime = " + forbiddenRemainTime
                + "\nforbiddenUpdateTime = " + forbiddenUpdateTime);
        // elapsedRealtime only grows within one boot, so a value not past the start time can only
        // follow a reboot or fall in the same millisecond. The else branch then re-bases the start
        // to now and deducts nothing.
        if (nowStartBootTime > forbiddenStartTime) {
            long forbiddenRemainTime2 = forbiddenRemainTime - (nowStartBootTime - forbiddenUpdateTime);
            forbiddenBean.setForbiddenRemainTime(forbiddenRemainTime2);
            Logger.e("forbiddenRemainTime = " + forbiddenRemainTime2);
            // Once the time is used up, both the bean and the stored message are cleared, so the
            // next isForbidden returns false at the message check.
            if (forbiddenRemainTime2 <= 0) {
                Logger.e("符合条件解封用户...");
                //符合解封条件
                saveForbiddenBean("");
                clearMsgBean();
                return false;
            }
        } else {
            forbiddenBean.setForbiddenStartTime(nowStartBootTime);
        }
        // Saved on every path that returns true, so the next call measures from this moment.
        forbiddenBean.setForbiddenUpdateTime(nowStartBootTime);
        saveForbiddenBean(JSON.toJSONString(forbiddenBean));
        return true;
    }

    public static String getTagReferrerCode() {
        return SharedPrefs.getInstance().getString("key_tag_referrer_code");
    }

    public static String getTagReferrerChannel() {
        return SharedPrefs.getInstance().getString("key_tag_referrer_channel");
    }

    public static String getFcmToken() {
        return SharedPrefs.getInstance().getString("key_fcm_token");
    }

    public static void saveFcmToken(String token) {
        SharedPrefs.getInstance().putString("key_fcm_token", token);
    }

    /**
     * Uses whichever source has the newer save timestamp; on a tie, including when neither was
     * ever saved, the ip-api cache is used. Returns ipinfo's country or ip-api's countryCode, or
     * null on missing data or a parse failure.
     */
    public static String getCountryFromCache() {
        try {
            long ipInfoTs = SharedPrefs.getInstance().getLong("key_ip_info_timestamp");
            long ipApiTs = SharedPrefs.getInstance().getLong("key_ip_api_info_timestamp");
            if (ipInfoTs > ipApiTs) {
                String info = SharedPrefs.getInstance().getString("key_ip_info");
                if (!TextUtils.isEmpty(info)) {
                    IpInfo ipInfo = JSON.parseObject(info, IpInfo.class);
                    return ipInfo.getCountry();
                }
            } else {
                String info = SharedPrefs.getInstance().getString("key_ip_api_info");
                if (!TextUtils.isEmpty(info)) {
                    IpApiBean ipApiBean = JSON.parseObject(info, IpApiBean.class);
                    return ipApiBean.getCountryCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back in order: SIM country, then the network country from TelephonyUtils, then the
     * system locale's country. A SIM value of "in" gives "IN"; an exception from the telephony
     * service is printed and the next source is tried.
     */
    public static String getCountryCodeFromSim() {
        String simCountryIso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                simCountryIso = telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(simCountryIso)) {
            simCountryIso = TelephonyUtils.getNetworkCountryCode();
        }
        if (TextUtils.isEmpty(simCountryIso)) {
            simCountryIso = Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase();
        }
        return simCountryIso;
    }

    /**
     * Returns the config only when its package is not installed on the device. An installed
     * package, a missing value or a parse failure gives null.
     */
    public static AdsConfig getCustomAdsConfig() {
        try {
            String config = SharedPrefs.getInstance().getString("key_custom_ads_config");
            if (!TextUtils.isEmpty(config)) {
                AdsConfig adsConfig = JSON.parseObject(config, AdsConfig.class);
                if (adsConfig != null && !AppInfo2.isAppInstalled(adsConfig.getPackageName())) {
                    return adsConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null config is ignored rather than clearing the stored one.
     */
    public static void saveCustomAdsConfig(AdsConfig config) {
        if (config != null) {
            SharedPrefs.getInstance().putString("key_custom_ads_config", JSON.toJSONString(config));
        }
    }
}
