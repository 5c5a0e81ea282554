package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.free.base.bean.response.InviteRankResponse;

/**
 * The "my invites" tab of the invite center: the people the user invited.
 */
public class MeInviteListView extends FrameLayout {
    // TODO-SKELETON

    public MeInviteListView(Context context) {
        super(context);
    }

    public MeInviteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupData(InviteRankResponse response) {
        // TODO-SKELETON
    }
}
