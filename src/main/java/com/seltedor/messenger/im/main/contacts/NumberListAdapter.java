/*
 * Shows a list of phone-number strings in a RecyclerView: each string is written into the
 * tv_number text of one item_contact_number row.
 */
package com.seltedor.messenger.im.main.contacts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.pjsip.pjsua2.app.R;

/**
 * Lists a contact's phone numbers, one row each.
 */
public class NumberListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NumberListAdapter(List<String> numbers) {
        super(R.layout.item_contact_number, numbers);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_number, item);
    }
}
