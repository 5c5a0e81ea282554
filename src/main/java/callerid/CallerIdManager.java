/*
 * Every request goes through request(), an asynchronous GET whose OkCallback delivers on the main
 * thread. Backend answers (status, verifyuuid, bind) pass through NameFormatter.decode before JSON
 * parsing, while the IP lookups parse the raw body. checkStatus is the only writer of the
 * connection state: an answer parsed with errcode 0 moves it to READY, anything else to
 * CONNECTION_ERROR. setState tells the registered status callbacks only on a real change. Most
 * results are written into AppSettings, TransferUtils or SharedPrefs rather than returned.
 */
package callerid;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.bean.MsgBean;
import com.free.base.helper.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.prefs.AppSettings;
import app.prefs.HttpClientHolder;
import callback.OkCallback;
import callback.RequestCallback;
import callback.ServiceStatusCallback;
import callback.UuidCallback;
import events.UserInfoEvent;
import format.NameFormatter;
import format.TelephonyUtils;
import format.TransferUtils;
import logging.Logger;
import lookup.CountryCodeListener;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account service: the caller id, the service status and connection, the IP-country lookups,
 * transfer codes and phone binding. The account start (m=status) is what saves the base URL, SIP
 * number, invite code, transfer code, points and the other account values the app reads.
 */
public class CallerIdManager {
    private static final int READY = 1;
    private static final int CONNECTION_ERROR = 2;

    private static CallerIdManager instance;
    /**
     * Callbacks are never removed; each one added hears every later state change.
     */
    private final List<ServiceStatusCallback> statusCallbacks = new ArrayList<>();
    /**
     * Starts at 0, which is neither constant, so the first setState always notifies.
     */
    private int state;

    public static synchronized CallerIdManager getInstance() {
        if (instance == null) {
            instance = new CallerIdManager();
        }
        return instance;
    }

    /**
     * The uuid that names this device's account, made and kept in the account file on first use.
     */
    public static String getCallerId() {
        // If writing fails, the new uuid is still returned, and a later call that finds no stored
        // id makes a different one.
        String callerId = TransferUtils.readAccount();
        if (TextUtils.isEmpty(callerId)) {
            callerId = UUID.randomUUID().toString();
            try {
                TransferUtils.writeAccount(callerId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return callerId;
    }

    /**
     * The last account start failed.
     */
    public static boolean hasConnectionError() {
        // False before any account start, while the state is still 0.
        return getInstance().state == CONNECTION_ERROR;
    }

    /**
     * The account is banned by a lock message from the server (the 24-hour window).
     */
    public static boolean isSuspended() {
        return AppSettings.isForbidden();
    }

    public static void setLastWheelTime(long time) {
        SharedPrefs.getInstance().putLong("key_last_wheel_time", time);
    }

    /**
     * Starts the account on the backend and saves what it answers. The callback hears onSuccess,
     * or onError when the request fails or the account is banned; the status callbacks hear
     * onConnected / onDisconnected when the connection state changes.
     */
    public void checkStatus(final ServiceStatusCallback callback) {
        // The referrer code is URL-encoded so its characters cannot break the query.
        String query = "m=status&referrer=" + Uri.encode(AppSettings.getReferrerCode());
        request(TelephonyUtils.buildUrl(AppSettings.getBaseUrl(), query), new OkCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject status = JSON.parseObject(NameFormatter.decode(response.body().string()));
                    // A nonzero errcode becomes an IOException carrying errmsg, so it takes the
                    // same path as a parse failure: onError and CONNECTION_ERROR.
                    if (status.getIntValue("errcode") != 0) {
                        throw new IOException(status.getString("errmsg"));
                    }
                    // The saves run in order with no rollback, so if a later field fails to
                    // convert, the values saved before it stay.
                    AppSettings.saveBaseUrl(status.getString("baseUrl"));
                    AppSettings.saveSipNumber(status.getString("sipNumber"));
                    AppSettings.saveInviteCode(status.getString("inviteCode"));
                    TransferUtils.saveTransferCode(status.getString("transferCode"));
                    // points and rewardPoints replace the stored values, while offerPoints is
                    // added: 30 stored plus 20 in the answer saves 50.
                    AppSettings.savePoints(status.getIntValue("points"));
                    AppSettings.saveRewardPoints(status.getIntValue("rewardPoints"));
                    AppSettings.saveInviteCountryPoints(status.getObject("inviteCountryPoints", Map.class));
                    AppSettings.saveMsgBean(status.getObject("msg", MsgBean.class));
                    AppSettings.addInvitePoints(status.getIntValue("invitePoints"));
                    AppSettings.saveOfferPoints(AppSettings.getOfferPoints() + status.getIntValue("offerPoints"));
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                // READY is set and UserInfoEvent is posted before the ban check, so a banned
                // account still counts as connected while its callback gets onError.
                setState(READY);
                EventBus.getDefault().post(new UserInfoEvent());
                if (callback != null) {
                    if (AppSettings.isForbidden()) {
                        callback.onError();
                    } else {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Response response) {
                // A non-2xx status becomes an IOException such as HTTP 503, so it is logged and
                // counted like a transport error.
                onError(new IOException("HTTP " + response.code()));
            }

            @Override
            public void onError(Exception e) {
                Logger.error("account start failed: " + e);
                setState(CONNECTION_ERROR);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    private void setState(int newState) {
        // Repeated successes or failures notify only once; callbacks hear only transitions.
        if (state == newState) {
            return;
        }
        state = newState;
        // Iterating over a copy lets a callback add another status callback without breaking the
        // loop.
        for (ServiceStatusCallback callback : new ArrayList<>(statusCallbacks)) {
            if (newState == READY) {
                callback.onConnected();
            } else {
                callback.onDisconnected();
            }
        }
    }

    public void addStatusCallback(ServiceStatusCallback callback) {
        statusCallbacks.add(callback);
    }

    /**
     * Starts the account again after a connection error.
     */
    public void reconnect() {
        // Identical to refresh: a checkStatus with no callback, whose outcome shows only through
        // the status callbacks and the saved values.
        checkStatus(null);
    }

    /**
     * Reloads the account values from the backend.
     */
    public void refresh() {
        checkStatus(null);
    }

    public void loadIpApiCountry(final CountryCodeListener listener) {
        request(AppSettings.getIpApiUrl(), new CountryCallback(listener) {
            @Override
            String country(String body) {
                IpApiBean bean = JSON.parseObject(body, IpApiBean.class);
                // The country is saved only when present, so an answer without one keeps the
                // ip-api info saved earlier.
                if (!TextUtils.isEmpty(bean.getCountryCode())) {
                    AppSettings.saveIpApiInfo(bean);
                }
                return bean.getCountryCode();
            }
        });
    }

    /**
     * Remembers the URL it asks, so a start after a failed ipinfo lookup can ask ip-api instead.
     */
    public void loadIpInfoCountry(final CountryCodeListener listener) {
        // Saved before the request is sent, so it is recorded whether or not the lookup succeeds.
        AppSettings.saveLastIpInfoUrl(AppSettings.getIpInfoUrl());
        request(AppSettings.getIpInfoUrl(), new CountryCallback(listener) {
            @Override
            String country(String body) {
                IpInfo bean = JSON.parseObject(body, IpInfo.class);
                if (!TextUtils.isEmpty(bean.getCountry())) {
                    AppSettings.saveIpInfo(bean);
                }
                return bean.getCountry();
            }
        });
    }

    /**
     * Asks the backend which account owns the transfer code: onSuccess gets its number ("" when
     * none does), onError a failed request.
     */
    public void verifyUuid(String transferCode, final UuidCallback callback) {
        // The code is URL-encoded before it goes into the query.
        String url = TelephonyUtils.buildUrl(AppSettings.getBaseUrl(), "m=verifyuuid&code=" + Uri.encode(transferCode));
        request(url, new OkCallback() {
            @Override
            public void onSuccess(Response response) {
                String number;
                try {
                    // This is whatever the decoded answer holds under number; getString gives null
                    // when the field is absent.
                    number = JSON.parseObject(NameFormatter.decode(response.body().string())).getString("number");
                } catch (Exception e) {
                    // Decode and parse failures are routed to onError, so the callback hears
                    // onError just as for an HTTP failure.
                    onError(e);
                    return;
                }
                callback.onSuccess(number);
            }

            @Override
            public void onFailure(Response response) {
                callback.onError();
            }

            @Override
            public void onError(Exception e) {
                callback.onError();
            }
        });
    }

    /**
     * A phone verification is under way (set by its start, cleared when it is done).
     */
    public void setVerificationPending(boolean pending) {
        SharedPrefs.getInstance().putBoolean("key_verification_pending", pending);
    }

    /**
     * Binds the verified phone number to the SIP number; the backend answers with the new points
     * total, which is saved.
     */
    public void bindPhoneNumber(String sipNumber, String phoneNumber, final RequestCallback callback) {
        // Both values are URL-encoded, so a leading + in a phone number reaches the server as +,
        // not as a space.
        String url = TelephonyUtils.buildUrl(AppSettings.getBaseUrl(),
                "m=bind&sip=" + Uri.encode(sipNumber) + "&phone=" + Uri.encode(phoneNumber));
        request(url, new OkCallback() {
            @Override
            public void onSuccess(Response response) {
                JSONObject result;
                try {
                    result = JSON.parseObject(NameFormatter.decode(response.body().string()));
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                // Only errcode 0 saves the points total, replacing the stored one. Any other code
                // leaves the points unchanged and reports onError.
                if (result.getIntValue("errcode") == 0) {
                    AppSettings.savePoints(result.getIntValue("points"));
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Response response) {
                callback.onError();
            }

            @Override
            public void onError(Exception e) {
                callback.onError();
            }
        });
    }

    private static void request(String url, OkCallback callback) {
        // A plain GET with default headers, enqueued so the caller's thread is never blocked.
        HttpClientHolder.getInstance().getClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Reads an IP lookup's plain JSON answer: a country goes to onSuccess, an answer without one to
     * onError, a failed request to onLoadFailed.
     */
    private abstract static class CountryCallback extends OkCallback {
        private final CountryCodeListener listener;

        CountryCallback(CountryCodeListener listener) {
            this.listener = listener;
        }

        /**
         * Subclasses take the country from the raw JSON and may save the parsed bean; a throw or
         * an empty return counts as no country.
         */
        abstract String country(String body);

        @Override
        public void onSuccess(Response response) {
            // body starts empty, so onError gets an empty string when reading fails, and the raw
            // text when only parsing or country() fails.
            String body = "";
            String country = null;
            try {
                body = response.body().string();
                country = country(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(country)) {
                listener.onError(body);
            } else {
                listener.onSuccess(country);
            }
        }

        @Override
        public void onFailure(Response response) {
            // Non-2xx responses and transport errors both end in onLoadFailed. onError is kept for
            // a lookup that answered without a country.
            listener.onLoadFailed();
        }

        @Override
        public void onError(Exception e) {
            listener.onLoadFailed();
        }
    }
}
