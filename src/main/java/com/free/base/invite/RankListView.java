/*
 * Shows the rank list of an InviteRankResponse and switches which one of its loading, error and
 * list children is visible. onFinishInflate binds the list to the ranks list, and setupData
 * refills that list in place. The three set calls only pick the visible child and never touch the
 * data, so a caller sets the data and shows the list as two separate steps.
 */
package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.response.InviteRankResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank tab of the invite center: loading, error or the rank list (place, SIP number, invitees).
 * Its three children are declared in invite_tab_1_layout.
 */
public class RankListView extends FrameLayout {

    /**
     * The adapter's backing list, refilled in place by setupData and never replaced.
     */
    private final List<InviteRankResponse.RankBean> ranks = new ArrayList<>();
    private BaseQuickAdapter<InviteRankResponse.RankBean, BaseViewHolder> adapter;

    public RankListView(Context context) {
        super(context);
    }

    public RankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView listView = findViewById(R.id.rank_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<InviteRankResponse.RankBean, BaseViewHolder>(R.layout.item_invite_rank, ranks) {
            @Override
            protected void convert(BaseViewHolder helper, InviteRankResponse.RankBean item) {
                // Unlike the invitee tab, the place comes from the bean itself, not from the row
                // position.
                helper.setText(R.id.tv_rank, String.valueOf(item.getRank()));
                helper.setText(R.id.tv_name, item.getSip());
                helper.setText(R.id.tv_count, String.valueOf(item.getCount()));
            }
        };
        listView.setAdapter(adapter);
    }

    public void setLoading() {
        showOnly(R.id.rank_loading);
    }

    public void setLoadError() {
        showOnly(R.id.rank_error);
    }

    public void setLoadSuccess() {
        showOnly(R.id.rank_list);
    }

    public void setupData(InviteRankResponse response) {
        // A null rank list leaves the list empty. This tab has no empty hint, so the list child
        // simply shows no rows.
        ranks.clear();
        if (response.getRanklist() != null) {
            ranks.addAll(response.getRanklist());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the child with the given id visible and hides every other child, including any child
     * without an id. For example, showOnly(rank_error) hides both the loading child and the list.
     */
    private void showOnly(int childId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child.getId() == childId ? VISIBLE : GONE);
        }
    }
}
