/*
 * Shows the detail screen for one grouped call-log entry received as a Parcelable extra: the
 * latest call's name, number and country, a list of every call in the group, and a banner ad.
 * setUpViews reads the extra into callLogInfo, and each later handler (dial, open contact, delete)
 * reads that field, so they rely on setUpViews having got past its early finish. Deleting goes
 * through a bottom sheet and ends with RESULT_OK. Opening a contact uses request 3001, and a 5001
 * result from there is passed straight up with the same tab index before this screen finishes.
 */
package com.seltedor.messenger.im.main.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telephony.CallHelper;

import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.helper.util.FragmentUtils;
import com.free.base.helper.util.ToastUtils;
import com.free.base.view.ActivityTopToolBar;
import app.base.CallRateActivity;
import app.ads.AdManager;
import com.free.base.helper.util.ConfigUtils;
import format.AvatarUtils;
import com.seltedor.messenger.im.main.contacts.ContactDetailActivity;
import com.seltedor.messenger.im.main.contacts.ContactManager;
import com.seltedor.messenger.im.main.contacts.PhoneContact;
import com.seltedor.messenger.im.model.DataManager;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailActivity extends CallRateActivity {
    @BindView(R.id.activity_top_toolbar)
    protected ActivityTopToolBar activityTopToolBar;
    @BindView(R.id.tv_contact_name)
    protected TextView tvContactName;
    @BindView(R.id.tv_contact_phone_number)
    protected TextView tvContactPhoneNumber;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.iv_contact_country_flag)
    protected ImageView ivContactCountryFlag;
    @BindView(R.id.tv_contact_country)
    protected TextView tvContactCountry;
    @BindView(R.id.open_contact_btn)
    protected ImageButton openContactBtn;

    /**
     * Group read from the intent in setUpViews; its latest call supplies the header fields, and
     * its full list feeds both the adapter and the delete.
     */
    private CallLogInfo callLogInfo;
    private CallLogDetailAdapter adapter;

    public CallLogDetailActivity() {
        super(R.layout.activity_call_log_detail);
    }

    /**
     * Dials the E.164 form of the most recent call's number; if the group has no latest call,
     * nothing happens.
     */
    private void dialNumber() {
        CallLogBean callLogBean = callLogInfo.getLatestCallLog();
        if (callLogBean != null) {
            CallHelper.startCall(CallLogDetailActivity.this, null, callLogBean.getFormatE164Number(), null, this);
        }
    }

    /**
     * Removes every call record in the group at once, then reports RESULT_OK to the launching
     * screen and closes.
     */
    private void deleteCallRecords() {
        DataManager.removeCallRecord(callLogInfo.getCallLogs());
        ToastUtils.showLong("delete success");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Confirming delete in the sheet deletes and finishes this screen, and the sheet then still
     * reports onDismiss, which leaves the screen as it is.
     */
    private void showMoreMenu() {
        // Passing null means the sheet has no target fragment, so results come back only through
        // the listener set below.
        CallLogDetailBottomSheet dialog = CallLogDetailBottomSheet.newInstance(null);
        dialog.setListener(new CallLogDetailBottomSheet.BottomSheetListener() {
            @Override
            public void onConfirmDelete() {
                deleteCallRecords();
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show(getSupportFragmentManager(), CallLogDetailBottomSheet.TAG);
    }

    /**
     * Looks up the latest call's raw number in the contact list; when no contact matches, tapping
     * does nothing. Request code 3001 must match the check in onActivityResult for a tab-switch
     * result to be forwarded.
     */
    private void openContactDetail() {
        CallLogBean callLogBean = callLogInfo.getLatestCallLog();
        PhoneContact contact = ContactManager.getInstance().findContact(callLogBean.getNumber());
        if (contact != null) {
            Intent intent = new Intent(CallLogDetailActivity.this, ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_contact", contact);
            intent.putExtras(bundle);
            startActivityForResult(intent, 3001);
        }
    }

    @Override
    protected void setUpViews() {
        // Binding has to come first because every @BindView field used below is null until it
        // runs.
        ButterKnife.bind(this);
        activityTopToolBar.setToolbarTitle(R.string.call_log_title);
        activityTopToolBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityTopToolBar.setMoreBtnVisibility(View.VISIBLE);
        activityTopToolBar.setOnMoreBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
        // Without the extra there is nothing to show, so the screen closes; the return keeps the
        // lines below from dereferencing a null callLogInfo.
        if (getIntent() == null || getIntent().getParcelableExtra("key_call_log") == null) {
            finish();
            return;
        }
        callLogInfo = getIntent().getParcelableExtra("key_call_log");
        CallLogBean callLogBean = callLogInfo.getLatestCallLog();
        tvContactName.setText(callLogBean.getName());
        tvContactPhoneNumber.setText(callLogBean.getFormatNumber());

        // Flag and country text are filled only when a country code can be derived from the E.164
        // number; otherwise those views keep their layout state.
        String countryCode = CallHelper.getCountryCode(callLogBean.getFormatE164Number());
        if (!TextUtils.isEmpty(countryCode)) {
            ivContactCountryFlag.setImageBitmap(AvatarUtils.getFlagBitmap(countryCode));
            tvContactCountry.setText(DataManager.getGeoAndCarrier(callLogBean.getFormatE164Number()));
        }

        List<CallLogBean> list = callLogInfo.getCallLogs();
        adapter = new CallLogDetailAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The button is only ever made visible here, using the same lookup as openContactDetail,
        // so it appears only when tapping the contact row would open something.
        if (ContactManager.getInstance().findContact(callLogBean.getNumber()) != null) {
            openContactBtn.setVisibility(View.VISIBLE);
        }

        int index = AdManager.getInstance().getAdIndex();
        FragmentUtils.addFragment(getSupportFragmentManager(), ConfigUtils.getAdConfig(index, 1, "voip_close", 1), R.id.banner_ad_container);
    }

    /**
     * Both call buttons share the dial path; the contact row opens the matching contact.
     */
    @OnClick({R.id.contact_ll, R.id.call_btn, R.id.iv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_ll:
                openContactDetail();
                break;
            case R.id.iv_call:
            case R.id.call_btn:
                dialNumber();
                break;
        }
    }

    /**
     * Hands a tab index back to the screen that launched this one under result code 5001, then
     * closes.
     */
    protected void switchToMainTab(int index) {
        Intent intent = new Intent();
        intent.putExtra("key_switch_main_tab_index", index);
        setResult(5001, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a tab-switch request from ContactDetailActivity: a 5001 result carrying index 1
        // makes this screen return 5001 with index 1 and finish. If the extra is absent, the index
        // defaults to 2.
        if (requestCode == 3001 && resultCode == 5001 && data != null) {
            int index = data.getIntExtra("key_switch_main_tab_index", 2);
            switchToMainTab(index);
        }
    }
}
