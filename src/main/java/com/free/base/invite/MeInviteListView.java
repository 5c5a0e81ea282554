/*
 * Shows the invitees of an InviteRankResponse as a numbered list, each with the date it joined,
 * and shows the empty hint when there are none. onFinishInflate connects the RecyclerView and its
 * adapter to the invitees list. setupData later refills that same list and refreshes the adapter,
 * so it must be called only after inflation.
 */
package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.helper.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "my invites" tab of the invite center: the people the user invited, numbered, with the
 * date each joined, or a hint while there are none. Its children are declared in
 * invite_tab_0_layout.
 */
public class MeInviteListView extends FrameLayout {

    /**
     * The adapter's backing list. setupData changes it in place and never replaces it, so the
     * adapter always sees the current data.
     */
    private final List<InviteRankResponse.InviteeBean> invitees = new ArrayList<>();
    private BaseQuickAdapter<InviteRankResponse.InviteeBean, BaseViewHolder> adapter;

    public MeInviteListView(Context context) {
        super(context);
    }

    public MeInviteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView listView = findViewById(R.id.invitee_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<InviteRankResponse.InviteeBean, BaseViewHolder>(R.layout.item_invite_rank, invitees) {
            @Override
            protected void convert(BaseViewHolder helper, InviteRankResponse.InviteeBean item) {
                // The number is the item's position in the list plus one, found with indexOf: the
                // third invitee shows "3".
                helper.setText(R.id.tv_rank, String.valueOf(invitees.indexOf(item) + 1));
                helper.setText(R.id.tv_name, item.getSip());
                // The count column of the shared row layout holds the join date on this tab.
                helper.setText(R.id.tv_count, DateUtils.formatDate(item.getTime()));
            }
        };
        listView.setAdapter(adapter);
    }

    public void setupData(InviteRankResponse response) {
        // The list is cleared first, so a response with null invitees leaves it empty and the hint
        // is shown.
        invitees.clear();
        if (response.getInvitees() != null) {
            invitees.addAll(response.getInvitees());
        }
        adapter.notifyDataSetChanged();
        // This runs after the refill, so the hint follows the new contents: zero invitees shows
        // it, and one or more hides it.
        findViewById(R.id.invitee_empty).setVisibility(invitees.isEmpty() ? VISIBLE : GONE);
    }
}
