/*
 * Lists every dial plan as a row and returns the tapped country's ISO code to the caller. The rows
 * are built in the same order as dialPlans, so a tapped row's position indexes straight into that
 * list.
 */
package com.free.base.country;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.base.BaseActivity;
import app.prefs.AppSettings;

import com.free.base.bean.DialPlan;
import com.free.base.view.ActivityTopToolBar;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

/**
 * Picks a country from the dial plans; returns RESULT_OK with its ISO code under
 * "key_country_code". Back closes it without a result.
 */
public class CountryListActivity extends BaseActivity {

    public CountryListActivity() {
        super(R.layout.activity_country_list);
    }

    @Override
    protected void setUpViews() {
        ActivityTopToolBar toolBar = findViewById(R.id.activity_top_toolbar);
        toolBar.setToolbarTitle(R.string.country_list_title);
        toolBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Final so the click listener can read it; it must not change after the rows are built, or
        // a position would point at another plan.
        final List<DialPlan> dialPlans = AppSettings.loadDialPlans();
        List<String> rows = new ArrayList<>();
        for (DialPlan plan : dialPlans) {
            // Row text is the country name, two spaces and the calling code formatted by
            // call_format_number.
            rows.add(plan.getCountryName() + "  " + getString(R.string.call_format_number, plan.getCountryCallingCode()));
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // This key must match the one RatesActivity reads in onActivityResult.
                data.putExtra("key_country_code", dialPlans.get(position).getCountryCode());
                // The result is set before finish so that it reaches the caller.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
