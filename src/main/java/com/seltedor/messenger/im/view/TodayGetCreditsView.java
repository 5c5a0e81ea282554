/*
 * A custom relative layout that inflates its own layout when built and shows today's earned points
 * as plain text. Callers push the number in through refreshData, because the view reads no data on
 * its own.
 */
package com.seltedor.messenger.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedor.messenger.im.R;

public class TodayGetCreditsView extends RelativeLayout {

    private TextView tvTodayGetPoints;

    public TodayGetCreditsView(Context context) {
        super(context);
        setupViews(context);
    }

    public TodayGetCreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public TodayGetCreditsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Every constructor calls this, so tvTodayGetPoints is set before refreshData can run. The
     * inflated children are attached directly to this view.
     */
    private void setupViews(Context context) {
        inflate(context, R.layout.view_today_get_credits, this);
        tvTodayGetPoints = findViewById(R.id.tv_today_get_points);
    }

    public void refreshData(int todayGetPoints) {
        tvTodayGetPoints.setText(String.valueOf(todayGetPoints));
    }
}
