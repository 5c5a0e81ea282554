package com.free.base.country;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Picks a country from the dial plans; returns RESULT_OK with its ISO code under
 * "key_country_code".
 */
public class CountryListActivity extends AppCompatActivity {
    // TODO-SKELETON issue 7
}
