package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.free.base.bean.response.InviteRankResponse;

/**
 * The rank tab of the invite center: loading, error or the rank list.
 */
public class RankListView extends FrameLayout {
    // TODO-SKELETON

    public RankListView(Context context) {
        super(context);
    }

    public RankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading() {
        // TODO-SKELETON
    }

    public void setLoadError() {
        // TODO-SKELETON
    }

    public void setLoadSuccess() {
        // TODO-SKELETON
    }

    public void setupData(InviteRankResponse response) {
        // TODO-SKELETON
    }
}
