/*
 * Lists the call rates of one country. setUpViews wires the views and loads the default dial plan.
 * loadRates shows the country, clears the list and asks AppSettings for rates; its listener either
 * fills the shared rates list or shows the empty view and a dialog. The country row opens
 * CountryListActivity with request code 2018, and onActivityResult passes the returned ISO code
 * back into loadRates.
 */
package com.free.base.callrates;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.DialPlan;
import com.free.base.bean.response.RatesResponse;
import com.free.base.country.CountryListActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.CallRateActivity;
import app.prefs.AppSettings;
import callback.RatesListener;

/**
 * The call rates of a chosen country (the default country at first; the country row opens the
 * country picker). A country the server does not serve, or one without rates, gets its
 * rate-outcome dialog.
 */
public class RatesActivity extends CallRateActivity {
    /**
     * The same list object is handed to the adapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged to redraw the rows.
     */
    private final List<RatesResponse.RateBean> rates = new ArrayList<>();
    private BaseQuickAdapter<RatesResponse.RateBean, BaseViewHolder> adapter;
    private TextView tvCountry;
    /**
     * Hidden at the start of each load and shown again only on an error, an unserved region or an
     * empty answer.
     */
    private View emptyView;

    public RatesActivity() {
        super(R.layout.activity_rates);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RatesActivity.class));
    }

    @Override
    protected void setUpViews() {
        findViewById(R.id.btn_rates_back).setOnClickListener(v -> finish());
        tvCountry = findViewById(R.id.tv_rates_country);
        // Request code 2018 must match the check in onActivityResult, or the picked country is
        // ignored.
        tvCountry.setOnClickListener(v -> startActivityForResult(new Intent(this, CountryListActivity.class), 2018));
        emptyView = findViewById(R.id.tv_rates_empty);
        adapter = new BaseQuickAdapter<RatesResponse.RateBean, BaseViewHolder>(R.layout.item_rate, rates) {
            @Override
            protected void convert(BaseViewHolder helper, RatesResponse.RateBean item) {
                // Name, two spaces, then the calling code: a plan named France with prefix 33
                // shows "France  +33".
                helper.setText(R.id.tv_rate_name, item.getName() + "  +" + item.getPrefix());
                helper.setText(R.id.tv_rate_value, getString(R.string.call_rates, item.getRate()));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.rates_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Runs last because loadRates uses tvCountry, the adapter and emptyView, which are all set
        // above.
        loadRates(AppSettings.getDefaultDialPlan());
    }

    private void loadRates(DialPlan dialPlan) {
        // With no dial plan, whether the default is missing or a code is unknown, the current
        // country and list stay as they are.
        if (dialPlan == null) {
            return;
        }
        tvCountry.setText(dialPlan.getCountryName() + "  +" + dialPlan.getCountryCallingCode());
        // Cleared before the request so the previous country's rates do not stay on screen while
        // it is pending or after it fails.
        rates.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        AppSettings.requestRates(dialPlan.getCountryCode(), new RatesListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RatesResponse response) {
                // The answer can arrive after the activity has been destroyed; its views are then
                // left alone.
                if (destroyed) {
                    return;
                }
                // A non-zero errcode wins even if rates came with it.
                if (response.getErrcode() != 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    onRegionNotSupported();
                } else if (response.getRates() == null || response.getRates().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    onRateNotFound();
                } else {
                    // Appended to the list that was cleared when this load began.
                    rates.addAll(response.getRates());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A failed request also shows the empty view, plus a generic server-error dialog,
                // and only while the activity still exists.
                if (!destroyed) {
                    emptyView.setVisibility(View.VISIBLE);
                    showServerError();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (back) or a missing Intent keeps the current country.
        if (requestCode == 2018 && resultCode == RESULT_OK && data != null) {
            // The picker returns only the ISO code, so the full dial plan is looked up again; a
            // null lookup is ignored by loadRates.
            loadRates(AppSettings.getDialPlanByCountryCode(data.getStringExtra("key_country_code")));
        }
    }
}
