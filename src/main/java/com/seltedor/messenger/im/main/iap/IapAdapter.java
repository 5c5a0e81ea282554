/*
 * Binds each IapProduct to the ItemIapView in its grid cell and styles it by adapter position.
 * Positions 0 and 1, the first row of IapActivity's two-column grid, are styled white, and every
 * later position is styled green.
 */
package com.seltedor.messenger.im.main.iap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltedor.messenger.im.main.iap.view.ItemIapView;

import model.IapProduct;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class IapAdapter extends BaseQuickAdapter<IapProduct, BaseViewHolder> {

    public IapAdapter(List<IapProduct> data) {
        super(R.layout.item_iap_offerinfo_big, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IapProduct item) {
        ItemIapView iapView = helper.getView(R.id.itemIapView);
        iapView.bind(item);

        if (helper.getAdapterPosition() >= 2) {
            iapView.setGreenItem();
        } else {
            iapView.setWhiteItem();
        }
    }

}
