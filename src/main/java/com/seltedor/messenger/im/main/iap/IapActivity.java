/*
 * Lists in-app credit top-up products in a two-column grid, starts the store purchase flow when
 * one is tapped, and reports purchases to the server so credits are added. Product details, the
 * purchases list and single purchase updates arrive as LiveData from the application's
 * BillingClientLifecycle, which observeBilling subscribes to at the end of setUpViews. A purchased
 * item in the list is saved to shared preferences as a waiting refill and then consumed. A
 * purchase update goes through handlePurchase to submitPoints, which sends an HTTP request and, on
 * success, clears the saved refill, stores the new balance and shows a result dialog. Server
 * errors, HTTP failures and exceptions caught in submitPoints each open a feedback dialog whose
 * retry resubmits the same purchase data.
 */
package com.seltedor.messenger.im.main.iap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.prefs.AppSettings;
import app.prefs.HttpClientHolder;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.bean.response.PointsResponse;
import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.SharedPrefs;
import com.free.base.helper.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.main.billing.BillingClientLifecycle;
import com.seltedor.messenger.im.receiver.CheckInReceiver;
import com.seltedor.messenger.im.view.CreditsToolBar;
import com.seltedor.messenger.im.view.RecyclerItemDecoration;

import callback.ServiceStatusCallback;
import callback.OkCallback;
import credit.CreditResultDialog;
import model.IapProduct;
import event.PointsEvent;
import analytics.Analytics;
import tracker.IapTracker;
import feedback.FeedbackDialog;
import navigation.Navigator;
import callerid.CallerIdManager;
import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.pjsip.pjsua2.app.R;

import format.NameFormatter;
import format.TelephonyUtils;

import logging.Logger;

public class IapActivity extends BaseActivity {

    private IapAdapter adapter;

    private CreditsToolBar toolBar;

    private RecyclerView recyclerView;

    private CreditResultDialog progressDialog2;

    private BillingClientLifecycle billingLifecycle;

    /**
     * This is the same list instance handed to IapAdapter, so changes made here appear in the grid
     * once the adapter is notified.
     */
    private List<IapProduct> skuItems = new ArrayList<>();

    /**
     * Maps a store product ID to the credits it grants. The same value is shown on the product and
     * sent to the server; Map.get returns null for an ID that is not listed.
     */
    private Map<String, Integer> productCredits = new HashMap<>();

    public IapActivity() {
        super(R.layout.activity_iap);
    }

    @Override
    protected void setUpViews() {
        // Filled before observeBilling subscribes, so every later lookup by product ID sees these
        // four entries.
        productCredits.put("credits.topup.3", 21000);
        productCredits.put("credits.topup.5", 35000);
        productCredits.put("credits.topup.10", 70000);
        productCredits.put("credits.topup.30", 210000);

        toolBar = findViewById(R.id.custom_toolbar);
        toolBar.setTitle(getTitle().toString());

        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new IapAdapter(skuItems);
        adapter.isFirstOnly(false);
        // The spacing decoration is told about the two spans so it matches the grid layout set
        // above.
        recyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtil.dp(12f), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
        // Runs last because its observers write to skuItems and the adapter, which must already
        // exist.
        observeBilling();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Removes the four keys written by saveWaitingRefill; it is called only after the server
     * accepts a purchase.
     */
    private void clearPendingRefill() {
        SharedPrefs.getInstance().remove("key_has_waiting_for_refill_transaction");
        SharedPrefs.getInstance().remove("key_waiting_for_refill_product_id");
        SharedPrefs.getInstance().remove("key_waiting_for_refill_order_id");
        SharedPrefs.getInstance().remove("key_waiting_for_refill_token");
    }

    private void showPendingSnackbar() {
        // Without the list view there is no anchor for the snackbar, so nothing is shown.
        if (this.recyclerView == null) {
            return;
        }
        // The snackbar stays until dismissed; its action does nothing, and tapping it only
        // dismisses the snackbar.
        Snackbar.make(this.recyclerView, R.string.purchase_pending_advice, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.pending_snackBar_okay, view -> {
                }).setActionTextColor(getResources().getColor(android.R.color.white)).show();
    }

    /**
     * Stores the purchase under the same keys clearPendingRefill removes, so the record persists
     * after this activity closes until the server has accepted the purchase.
     */
    private void saveWaitingRefill(String productId, String orderId, String token) {
        SharedPrefs.getInstance().putBoolean("key_has_waiting_for_refill_transaction", true);
        SharedPrefs.getInstance().putString("key_waiting_for_refill_product_id", productId);
        SharedPrefs.getInstance().putString("key_waiting_for_refill_order_id", orderId);
        SharedPrefs.getInstance().putString("key_waiting_for_refill_token", token);
    }

    /**
     * Same dialog with no server error text, used after HTTP failures and exceptions.
     */
    private void showRetryDialog(String productId, String orderId, String token, String data, String signature) {
        showFeedbackDialog(productId, orderId, token, data, signature, false, "");
    }

    /**
     * The listener captures the purchase values, so retry resubmits exactly the same order, token,
     * data and signature.
     */
    private void showFeedbackDialog(String productId, String orderId, String token, String data, String signature, boolean showError, String errorMessage) {
        FeedbackDialog dialog = FeedbackDialog.newInstance(showError, errorMessage);
        dialog.setListener(new FeedbackDialog.FeedbackListener() {
            @Override
            public void onFeedback() {
                Analytics.logEvent("Me_Credit_Feedback");
                Navigator.openCreditFeedback(IapActivity.this, getString(R.string.app_name));
            }

            @Override
            public void onRetry() {
                submitPoints(productId, orderId, token, data, signature);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The total is read from AppSettings after savePoints has run, so the dialog shows the new
     * balance. The dialog is kept in a field so onDestroy can dismiss it.
     */
    private void showSuccessDialog(int coins) {
        progressDialog2 = new CreditResultDialog(this);
        progressDialog2.setContent(getString(R.string.credit_dialog_message_success), "+" + coins,
                Html.fromHtml(getString(R.string.credit_result_total, String.valueOf(AppSettings.getPoints()))));
        progressDialog2.show();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, IapActivity.class);
        context.startActivity(intent);
    }

    private void handlePurchase(final Purchase purchase) {
        try {
            // The purchase fields are read on a worker thread, and submitPoints is posted back to
            // the main thread because it shows dialogs and messages. An exception thrown inside
            // run occurs on that worker thread, outside this try.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    final String orderId = purchase.getOrderId();
                    final String token = purchase.getPurchaseToken();
                    final String data = purchase.getOriginalJson();
                    final String signature = purchase.getSignature();
                    final String productId = purchase.getSku();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitPoints(productId, orderId, token, data, signature);
                        }
                    });
                }
            }.start();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The observers use this activity as their lifecycle owner, and the billing object is added as
     * an observer of the same lifecycle.
     */
    private void observeBilling() {
        billingLifecycle = ((App) getApplication()).getBillingLifecycle();
        getLifecycle().addObserver(billingLifecycle);
        billingLifecycle.purchases.observe(this, new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {
                if (purchases != null) {
                    // Pending purchases before the first purchased one each show the snackbar. At
                    // the first purchased one, the purchase is saved and consumed, and return
                    // skips the rest. For example, [PENDING, PURCHASED, PURCHASED] shows the
                    // snackbar, handles the second entry and leaves the third untouched in this
                    // call.
                    for (Purchase purchase : purchases) {
                        IapTracker.logPurchase(IapActivity.this, purchase.getOriginalJson());
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Logger.info("IapActivity, purchase detected....");
                            saveWaitingRefill(purchase.getSku(), purchase.getOrderId(), purchase.getPurchaseToken());
                            // This observer only saves and consumes; it does not call
                            // submitPoints.
                            billingLifecycle.consumePurchase(purchase);
                            return;
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            showPendingSnackbar();
                        }
                    }
                }
            }
        });

        billingLifecycle.purchaseUpdate.observe(this, new Observer<Purchase>() {
            @Override
            public void onChanged(Purchase purchase) {
                if (purchase != null) {
                    // Each non-null purchase update is sent to the server through handlePurchase.
                    handlePurchase(purchase);
                }
            }
        });

        billingLifecycle.skuDetails.observe(this, new Observer<Map<String, SkuDetails>>() {
            @Override
            public void onChanged(Map<String, SkuDetails> skuDetailsMap) {
                if (skuDetailsMap != null) {
                    // The list is rebuilt from the whole map on each emission, so products from an
                    // earlier emission are dropped.
                    skuItems.clear();
                    for (SkuDetails skuDetails : skuDetailsMap.values()) {
                        IapProduct product = new IapProduct();
                        product.setProductId(skuDetails.getSku());
                        product.setPrice(skuDetails.getPrice());
                        product.setSkuJson(skuDetails.getOriginalJson());
                        product.setTitle(skuDetails.getTitle());
                        try {
                            Logger.info("skuDetails.productId = " + skuDetails.getSku() + " skuDetails.description = " + skuDetails.getDescription());
                            // The credit amount comes from the local map; the store description is
                            // only logged.
                            product.setCredits(productCredits.get(skuDetails.getSku()));
                        } catch (NumberFormatException e2) {
                            e2.printStackTrace();
                        }
                        skuItems.add(product);
                        // Sorting by credits ascending and notifying the adapter happen after
                        // every add, so the grid ends in ascending order. For example, adding
                        // 70000 and then 21000 leaves the 21000 product first.
                        Collections.sort(skuItems, new Comparator<IapProduct>() {
                            @Override
                            public int compare(IapProduct lhs, IapProduct rhs) {
                                return lhs.getCredits() - rhs.getCredits();
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes skuItems directly, which matches the grid because the adapter shows
        // that same list.
        IapProduct product = skuItems.get(position);
        if (product != null) {
            launchBillingFlow(product);
        }
    }

    /**
     * The billing flow starts only if checkStatus succeeds. The SkuDetails is rebuilt from the
     * stored JSON; if that parse fails, the error is only logged and no flow launches.
     */
    private void launchBillingFlow(final IapProduct product) {
        CallerIdManager.getInstance().checkStatus(new ServiceStatusCallback() {
            @Override
            public void onError() {
                showServerError();
            }

            @Override
            public void onSuccess() {
                try {
                    SkuDetails skuDetails = new SkuDetails(product.getSkuJson());
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    billingLifecycle.launchFlow(IapActivity.this, flowParams);
                } catch (JSONException e2) {
                    Logger.error(e2.getMessage());
                }
            }
        });
    }

    /**
     * Reports a purchase to the server. The credit amount comes from productCredits, e.g.
     * credits.topup.10 sends points=70000. Purchase fields are URL-encoded, then the whole query
     * is built on the base URL with the account's parameters.
     */
    private void submitPoints(String productId, String orderId, String token, String data,
                              String signature) {
        Analytics.startTrace("credit");
        showMessageRes(R.string.processing_purchase);
        try {
            int coins = productCredits.get(productId);
            // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale. Each purchase
            // string is URL-encoded because the token, JSON data and signature can contain
            // reserved characters.
            String url = String.format(
                    Locale.ENGLISH,
                    "m=addpoints&mode=uuid&points=%d&type=%s&orderid=%s&token=%s&data=%s&signature=%s",
                    coins, "buy", URLEncoder.encode(orderId), URLEncoder.encode(token),
                    URLEncoder.encode(data), URLEncoder.encode(signature));
            String signedUrl = TelephonyUtils.buildUrl(AppSettings.getBaseUrl(), url);

            Request request = new Request.Builder()
                    .url(signedUrl)
                    .tag("http_tag_add_points")
                    .build();
            HttpClientHolder.getInstance().getClient().newCall(request).enqueue(
                    new OkCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The progress dialog is dismissed here, after the base onFinish has
                            // run.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(Response response) {
                            try {
                                // The body string is decoded by NameFormatter before it is parsed
                                // as JSON into PointsResponse.
                                String responseBody = NameFormatter.decode(response.body().string());
                                Logger.info("response = " + responseBody);
                                PointsResponse pointsResponse =
                                        JSON.parseObject(responseBody, PointsResponse.class);
                                // An errcode of 0 means the server accepted the purchase.
                                // savePoints runs before showSuccessDialog so the dialog's total
                                // shows the new balance.
                                if (pointsResponse.getErrcode() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("source", "buy");
                                    bundle.putString("vol", String.valueOf(coins));
                                    Analytics.logEvent("Credit_Produce", bundle);

                                    // The pending refill record is cleared only on this accepted
                                    // path.
                                    clearPendingRefill();
                                    IapTracker.logSuccess(IapActivity.this);
                                    AppSettings.savePoints(pointsResponse.getPoints());
                                    // The event carries the credits just added, not the new total.
                                    EventBus.getDefault().post(new PointsEvent(coins, "buy"));
                                    CheckInReceiver.schedule(IapActivity.this, false);
                                    showSuccessDialog(coins);
                                } else {
                                    // Any nonzero errcode is logged and shown, with the server's
                                    // message, in the feedback dialog, which also offers retry.
                                    IapTracker.logServerError(IapActivity.this,
                                            pointsResponse.getErrcode(),
                                            pointsResponse.getErrmsg());
                                    showFeedbackDialog(productId, orderId, token, data, signature,
                                            true, pointsResponse.getErrmsg());
                                }
                                // The trace is stopped as success for both errcode branches, since
                                // the response itself was received and parsed.
                                Analytics.stopTrace("credit",
                                        "success");
                            } catch (Exception e2) {
                                // A failure reading or parsing the body ends the trace with -2 and
                                // offers a retry.
                                e2.printStackTrace();
                                Analytics.stopTrace("credit", "-2");

                                IapTracker.logException(IapActivity.this, e2.toString());
                                showRetryDialog(productId, orderId, token, data, signature);
                            }
                        }

                        @Override
                        public void onFailure(Response response) {
                            // The trace is labelled with the HTTP status code, and the logged
                            // error includes the code, message and body.
                            Analytics.stopTrace("credit",
                                    String.valueOf(response.code()));

                            IapTracker.logHttpError(IapActivity.this,
                                    response.code() + "\n" + response.message() + "\n" +
                                            response.body());
                            showRetryDialog(productId, orderId, token, data, signature);
                        }

                        @Override
                        public void onError(Exception e2) {
                            // Errors that produce no response end the trace with -3.
                            Analytics.stopTrace("credit", "-3");

                            IapTracker.logException(IapActivity.this, e2.getMessage());
                            showRetryDialog(productId, orderId, token, data, signature);
                        }
                    });

        } catch (NumberFormatException e2) {
            // A NumberFormatException while building the request is logged and offers a retry
            // without sending anything.
            e2.printStackTrace();

            IapTracker.logException(this, e2.toString());
            showRetryDialog(productId, orderId, token, data, signature);
        }
    }

    @Override
    public void onDestroy() {
        // Only the success dialog is tracked; it is dismissed if still showing, so no window
        // outlives the activity.
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        super.onDestroy();
    }
}
