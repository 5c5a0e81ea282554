package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.free.base.bean.response.InviteRankResponse;

/**
 * The user's own place in the invite rank and the number of people they invited.
 */
public class RankView extends LinearLayout {
    // TODO-SKELETON

    public RankView(Context context) {
        super(context);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyRankBean(InviteRankResponse.RankBean rankBean, String inviteeCount) {
        // TODO-SKELETON
    }
}
