/*
 * Confirm-style dialog listing invite point tiers, one row per points key from AppSettings with
 * that key's list of country codes. Tapping close or the dialog background dismisses it and calls
 * the inherited listener's onCancel; tapping the invite image dismisses it and calls onConfirm.
 */
package app.invite;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.TopCountry;
import com.free.base.invite.ItemTopCountryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dialog.ConfirmDialog;
import app.prefs.AppSettings;

public class TopCountryDialog extends ConfirmDialog implements View.OnClickListener {

    private final RecyclerView countryRecycler;

    public TopCountryDialog(Activity activity) {
        super(activity, R.style.dialog_untransparent);
        setCancelable(true);
        setContentView(R.layout.dialog_invite_top_country);
        // If wiring any click target fails the dialog is dismissed, but construction continues and
        // the list is still built.
        try {
            findViewById(R.id.ivClose).setOnClickListener(this);
            findViewById(R.id.dialog_root_view).setOnClickListener(this);
            findViewById(R.id.ivInviteFriends).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
        countryRecycler = findViewById(R.id.recyclerView);
        setupCountryList();
    }

    private void setupCountryList() {
        List<TopCountry> dataList = new ArrayList<>();
        Map<String, List<String>> countryMap = AppSettings.getInviteCountryPoints();
        // A null map leaves the list empty; rows follow the map's key iteration order, so they are
        // sorted only if the map keeps its keys sorted.
        if (countryMap != null) {
            for (String key : countryMap.keySet()) {
                TopCountry country = new TopCountry();
                country.setPoints(key);
                country.setCountryCodeList(countryMap.get(key));
                dataList.add(country);
            }
        }
        // Each row hands its whole TopCountry to ItemTopCountryView, which does all per-row
        // rendering.
        BaseQuickAdapter<TopCountry, BaseViewHolder> adapter = new BaseQuickAdapter<TopCountry, BaseViewHolder>(R.layout.item_top_country_layout, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, TopCountry item) {
                ItemTopCountryView itemTopCountryView = helper.getView(R.id.itemTopCountryView);
                itemTopCountryView.setTopCountry(item);
            }
        };
        countryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        countryRecycler.setAdapter(adapter);
    }

    public static TopCountryDialog showTopCountryDialog(Activity activity) {
        TopCountryDialog dialog = new TopCountryDialog(activity);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first in both branches, and a null listener only skips the notification.
        int id = v.getId();
        if (id == R.id.ivClose || id == R.id.dialog_root_view) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.ivInviteFriends) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();// 确定按钮被点击了
            }
        }
    }
}
