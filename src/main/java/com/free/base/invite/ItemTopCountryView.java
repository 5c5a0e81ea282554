/*
 * A LinearLayout whose children tv_points and tv_countries must already be inflated before
 * setTopCountry fills them from a TopCountry.
 */
package com.free.base.invite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.bean.TopCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row of the top-countries dialog: the points and the countries that earn them, shown by
 * their names in the device's language.
 */
public class ItemTopCountryView extends LinearLayout {

    public ItemTopCountryView(Context context) {
        super(context);
    }

    public ItemTopCountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopCountry(TopCountry topCountry) {
        TextView pointsView = findViewById(R.id.tv_points);
        pointsView.setText(getContext().getString(R.string.invite_top_country_points, topCountry.getPoints()));
        List<String> names = new ArrayList<>();
        // A null code list leaves the names empty.
        if (topCountry.getCountryCodeList() != null) {
            for (String code : topCountry.getCountryCodeList()) {
                // A Locale with an empty language and the code as its country gives the country
                // name in the default locale; for example, "DE" shows "Germany" on an English
                // device.
                names.add(new Locale("", code).getDisplayCountry());
            }
        }
        TextView countriesView = findViewById(R.id.tv_countries);
        // The names are joined with a comma and a space; no codes gives an empty text.
        countriesView.setText(TextUtils.join(", ", names));
    }
}
