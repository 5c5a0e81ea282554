/*
 * Fills the user's rank line and invitee-count line from a rank bean and a count string. It looks
 * up its two text views on every call, so it works only once they are its children.
 */
package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.bean.response.InviteRankResponse;

/**
 * The user's own place in the invite rank and the number of people they invited. Its two text
 * views are its children in activity_invite_center.
 */
public class RankView extends LinearLayout {

    public RankView(Context context) {
        super(context);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null bean (no place in the rank yet) shows "-".
     */
    public void setMyRankBean(InviteRankResponse.RankBean rankBean, String inviteeCount) {
        // A bean with rank 7 gives "7". The result is the format argument of invite_my_rank.
        String rank = rankBean == null ? "-" : String.valueOf(rankBean.getRank());
        TextView rankView = findViewById(R.id.tv_my_rank);
        rankView.setText(getContext().getString(R.string.invite_my_rank, rank));
        TextView countView = findViewById(R.id.tv_my_invitee_count);
        // The count string goes into the format as given, without parsing.
        countView.setText(getContext().getString(R.string.invite_my_invitee_count, inviteeCount));
    }
}
