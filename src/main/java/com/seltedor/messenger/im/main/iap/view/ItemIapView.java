/*
 * Shows one in-app purchase pack as a card built from the item_view_iap layout. Each constructor
 * inflates that layout into the view itself and caches its child views. bind fills them from an
 * IapProduct. setGreenItem and setWhiteItem switch the selected state of the same five children
 * between true and false, which the layout's drawables and colors can use to mark the chosen pack.
 */
package com.seltedor.messenger.im.main.iap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import model.IapProduct;

import java.math.BigDecimal;

import format.NumberFormatUtils;

import org.pjsip.pjsua2.app.R;

public class ItemIapView extends FrameLayout {

    private View cardView;
    private TextView priceView;
    private TextView coinsView;
    private TextView titleView;
    private TextView bonusView;
    private View borderView;

    public ItemIapView(Context context) {
        super(context);
        setupViews(context);
    }

    public ItemIapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ItemIapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children straight into this FrameLayout, so
        // the findViewById calls below find them. It must run before those lookups, or every
        // cached view is null.
        layoutInflater.inflate(R.layout.item_view_iap, this);

        cardView = findViewById(R.id.card_view);
        priceView = findViewById(R.id.price_view);
        coinsView = findViewById(R.id.coins_view);
        titleView = findViewById(R.id.title_view);
        bonusView = findViewById(R.id.tv_bonus);
        borderView = findViewById(R.id.border_view);
    }

    /**
     * Bonus is shown with a leading plus. For example, a bonus formatted as "50" displays as
     * "+50". A pack without a bonus shows none.
     */
    public void bind(IapProduct iapProduct) {
        // The store's price is already formatted with its currency, e.g. "$4.99".
        priceView.setText(iapProduct.getPrice());

        // The credit count goes through BigDecimal so NumberFormatUtils can format it the same way
        // as the bonus below.
        String coin = NumberFormatUtils.format(new BigDecimal(iapProduct.getCredits()));
        coinsView.setText(coin);

        // The bonus text is set even when the bonus is zero; the visibility line then hides it, so
        // a pack with bonus 0 shows no "+0".
        String bonus = NumberFormatUtils.format(new BigDecimal(iapProduct.getBonus()));
        bonusView.setText(String.format("+%s", bonus));
        bonusView.setVisibility(iapProduct.getBonus() > 0 ? VISIBLE : GONE);
        titleView.setText(iapProduct.getTitle());
    }

    /**
     * Marks every styled child as selected at once, so the card, border and texts all change their
     * look together.
     */
    public void setGreenItem() {
        cardView.setSelected(true);
        coinsView.setSelected(true);
        titleView.setSelected(true);
        priceView.setSelected(true);
        borderView.setSelected(true);
    }

    /**
     * Clears the selected state on the same five views that setGreenItem sets, restoring the
     * unselected look.
     */
    public void setWhiteItem() {
        cardView.setSelected(false);
        coinsView.setSelected(false);
        titleView.setSelected(false);
        priceView.setSelected(false);
        borderView.setSelected(false);
    }
}
