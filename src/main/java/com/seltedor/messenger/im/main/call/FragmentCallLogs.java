/*
 * Runs a dialer screen that pairs the call history list with a collapsible number pad and a
 * country picker. onCreateView binds the views, wires the pad, address field and call button, and
 * shows the country from the saved default dial plan. The history is fetched on a background task
 * and copied into the callLogs list that the adapter shows. It is reloaded on every resume, on
 * search, when the long-press dialog closes, and when the detail or search screen returns OK.
 * Dialing checks the number and the network before handing off to CallHelper. A country picked in
 * the country list returns under request code 2018 and is saved to AppSettings. The host activity
 * must implement MainNavigationListener, or attaching throws.
 */
package com.seltedor.messenger.im.main.call;

import navigation.MainNavigationListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import animation.RippleAnimator;

import app.base.CallRateFragment;
import app.prefs.AppSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import format.AvatarUtils;

import telephony.CallHelper;
import telephony.CallLogQuery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.bean.DialPlan;
import com.free.base.country.CountryListActivity;
import com.free.base.helper.util.NetworkUtils;
import com.free.base.view.AddressText;
import com.free.base.view.CallButton;
import com.free.base.view.CallTopToolBar;
import com.free.base.view.NumberPad;
import com.free.base.view.roundedimageview.RoundedImageView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.seltedor.messenger.im.main.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

import logging.Logger;

public class FragmentCallLogs extends CallRateFragment {

    @BindView(R.id.iv_avatar)
    protected RoundedImageView ivAvatar;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.root_view)
    protected FrameLayout rootView;
    @BindView(R.id.content_wrapper)
    protected ViewGroup contentWrapper;

    @BindView(R.id.address_view)
    protected AddressText addressText;
    @BindView(R.id.number_pad)
    protected NumberPad numberPad;
    @BindView(R.id.tv_calling_code)
    protected TextView tvCallingCode;
    @BindView(R.id.number_pad_layout)
    protected FrameLayout numberPadLayout;
    @BindView(R.id.tv_country_title)
    protected TextView tvCountryTitle;
    @BindView(R.id.dial_pad_call)
    protected CallButton callButton;
    @BindView(R.id.btn_clear)
    protected TextView btnClear;
    @BindView(R.id.top_bar)
    protected CallTopToolBar callTopToolBar;

    /**
     * Host activity, set in onAttach and cleared in onDetach, so every use checks for null first.
     */
    private MainNavigationListener listener;
    private CallLogInfoAdapter callLogAdapter;
    /**
     * Given to the adapter when it is created and afterwards only cleared and refilled, never
     * reassigned; positions passed to the adapter callbacks index into it.
     */
    private List<CallLogInfo> callLogs = new ArrayList<>();
    /**
     * Tracks the pad's visibility so that show and hide only animate on a real change; it starts
     * true, so the first hide takes effect.
     */
    private boolean numberPadShown = true;
    /**
     * Set by search: while it is not empty, each load lists only the groups that match it.
     */
    private String keyword;

    /**
     * Opens the operation dialog for the pressed row; choosing an option opens the detail screen,
     * and any dismissal reloads the list. Exceptions, such as a position outside callLogs, are
     * printed and swallowed.
     */
    private boolean onCallLogItemLongClicked(BaseQuickAdapter adapter,
                                             View view, int position) {
        try {
            CallLogOperationDialog.show(getActivity(), callLogs.get(position))
                    .setListener(new CallLogOperationDialog.OperationDialogListener() {
                        @Override
                        public void onOptionSelected(CallLogInfo callLogInfo) {
                            openCallLogDetail(callLogInfo);
                        }

                        @Override
                        public void onDismiss() {
                            loadCallLogs();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Consumed, so the release does not also fire the row's click and dial.
        return true;
    }

    private void onCallLogChildClicked(BaseQuickAdapter adapter, View view,
                                       int position) {
        // Only the row's more button reacts; taps on other child views are ignored.
        if (view.getId() == R.id.more_btn) {
            CallLogInfo callLogInfo = callLogs.get(position);
            if (callLogInfo != null) {
                openCallLogDetail(callLogInfo);
            }
        }
    }

    private void onAddressTextChanged() {
        // Typing into the address field brings a hidden pad back.
        showNumberPad();
    }

    private void onClearButtonClicked(View v) {
        hideNumberPad();
    }

    private void onCallButtonClicked() {
        // The calling-code label is prepended exactly as it is displayed, so the string that gets
        // dialed depends on that label's format.
        String country = tvCallingCode.getText().toString();
        String number = addressText.getText().toString().trim();
        dialNumber(country + number);
    }

    private void openCallLogDetail(CallLogInfo callLogInfo) {
        Intent intent = new Intent(getContext(), CallLogDetailActivity.class);
        intent.putExtra("key_call_log", callLogInfo);
        // Request code 4001 lets onActivityResult reload the list on OK, or switch the main tab on
        // result 5001.
        startActivityForResult(intent, 4001);
    }

    private void dialNumber(String number) {
        // The fragment must be attached. Invalid numbers go to onWrongNumber. Otherwise, with no
        // network a dialog is shown; with a network the call starts using the country code taken
        // from the number itself.
        if (!isAdded()) {
            return;
        }


        Logger.e("number = " + number);

        if (!CallHelper.isValidNumber(number)) {
            onWrongNumber();
            return;
        }

        if (getActivity() != null && !TextUtils.isEmpty(number) && isAdded()) {
            if (!NetworkUtils.isConnected()) {
                showNetworkUnreachableDialog();
                return;
            }

            String countryCode = CallHelper.getCountryCode(number);
            CallHelper.startCall((AppCompatActivity) getActivity(), null, number, countryCode, this);

            return;
        }

        // Reached only when no activity is attached or the number is empty. The number is
        // formatted to E.164 with the country of the newest log, and its national part is written
        // back. For example, "+441234" loses the "+", then the 2 characters of calling code "44",
        // leaving "1234".
        if (callLogs.size() > 0) {
            String recentNumber = callLogs.get(0).getLatestCallLog().getNumber();
            String countryCode = CallHelper.getCountryCode(recentNumber);

            DialPlan dialPlan = CallHelper.getDialPlan(countryCode);
            if (dialPlan != null) {
                number = CallHelper.formatNumber(number, dialPlan.getCountryCode(), PhoneNumberUtil.PhoneNumberFormat.E164);
                if (!TextUtils.isEmpty(number)) {
                    addressText.setText(number.substring(1).substring(dialPlan.getCountryCallingCode().length()));
                }
            }
        }
    }

    private void refreshCountryDisplay() {
        DialPlan dialPlan = AppSettings.getDefaultDialPlan();
        // The typed number is cleared first, even when there is no default dial plan; in that case
        // the labels keep their previous text.
        addressText.clearNumber();

        if (dialPlan != null) {
            tvCountryTitle.setText(dialPlan.getCountryName());
            Bitmap avatar = AvatarUtils.getFlagBitmap(dialPlan.getCountryCode());

            BitmapDrawable drawable = new BitmapDrawable(getResources(), avatar);
            // setCompoundDrawables draws with the bounds already set on each drawable, so the flag
            // and the arrow both need bounds before it is called.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_down_fill);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            tvCountryTitle.setCompoundDrawables(drawable, null, arrowDrawable, null);

            tvCallingCode.setText(getString(R.string.call_format_number, dialPlan.getCountryCallingCode()));

        }
    }

    private void setupViews() {
        // The pad writes its keys into the address field and the calling-code label. This must run
        // after ButterKnife.bind, because every field used here is bound there.
        numberPad.setAddressWidget(addressText);
        numberPad.setCallingCodeWidget(tvCallingCode);
        addressText.setAddressTextListener(this::onAddressTextChanged);
        btnClear.setOnClickListener(this::onClearButtonClicked);
        callButton.setCallButtonListener(this::onCallButtonClicked);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the list collapses the pad, giving more room to the history.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideNumberPad();
                }
            }
        });
        refreshCountryDisplay();
        callTopToolBar.setShowCountryTitle();

    }

    private void applyDialPlanFromBundle(Bundle bundle) {
        Logger.d("update home dial plan");
        // Reads the country chosen in the country list, saves it as the default, and loads its
        // dial plan. The display refresh then also clears the typed number.
        String countryCode = bundle.getString("key_country_code");
        AppSettings.saveDefaultCountryCode(countryCode);
        AppSettings.getInstance().setDialPlan(CallHelper.getDialPlan(countryCode));
        refreshCountryDisplay();
    }

    private void applyCountryCode(String countryCode) {
        // Same steps as applyDialPlanFromBundle, but for a code that is already known.
        AppSettings.saveDefaultCountryCode(countryCode);
        AppSettings.getInstance().setDialPlan(CallHelper.getDialPlan(countryCode));
        refreshCountryDisplay();
    }

    private void onAddressViewClicked(View v) {
        showNumberPad();
    }

    private void onCallLogItemClicked(BaseQuickAdapter adapter, View view,
                                      int position) {
        try {
            // A row tap calls the row's latest log, using its stored E.164 number and country code
            // instead of whatever is typed in the address field.
            CallLogInfo callLogInfo = callLogs.get(position);
            CallLogBean callLog = callLogInfo.getLatestCallLog();
            if (callLog != null) {
                CallHelper.startCall((AppCompatActivity) getActivity(), null, callLog.getFormatE164Number(), callLog.getCountryCode(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCallLogs() {
        // Each call starts a separate task on the shared thread pool, so overlapping loads can
        // finish in any order and the last one to finish decides the list.
        new CallLogLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class CallLogLoadTask extends AsyncTask<Void, Void, List<CallLogInfo>> {

        @Override
        protected List<CallLogInfo> doInBackground(Void... voids) {
            // TextUtils.isEmpty covers both null and "", so with no keyword every group is loaded.
            return TextUtils.isEmpty(keyword) ? CallLogQuery.queryAll() : CallLogQuery.queryByKeyword(keyword);
        }

        @Override
        protected void onPostExecute(List<CallLogInfo> phoneCallLogInfos) {
            super.onPostExecute(phoneCallLogInfos);
            // The result is dropped if the fragment has detached, the query gave null, or the
            // view, and with it the adapter, does not exist yet.
            if (!isAdded()) {
                return;
            }

            if (phoneCallLogInfos == null) {
                return;
            }

            if (callLogAdapter == null) {
                return;
            }
            try {
                // The list is emptied and refilled in place, so the list object the adapter uses
                // stays the same one.
                callLogs.clear();
                callLogAdapter.notifyDataSetChanged();
                callLogs.addAll(phoneCallLogInfos);
                callLogAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public void showNumberPad() {
        if (!numberPadShown) {
            // The delayed transition animates the layout change that follows from the visibility
            // switch.
            TransitionManager.beginDelayedTransition(numberPadLayout);
            numberPad.setVisibility(View.VISIBLE);
            numberPadShown = true;
        }
    }

    public void fillNumber(String number) {
        // The number is normalized and its country code derived before the country switch.
        // applyCountryCode clears the address field through refreshCountryDisplay, so the national
        // number must be set afterwards.
        String sipNumber = CallHelper.normalizeNumber(number);
        String countryCode = CallHelper.getCountryCode(sipNumber);
        applyCountryCode(countryCode);
        callTopToolBar.setShowCountryTitle();
        sipNumber = CallHelper.getNationalNumber(sipNumber, countryCode);
        addressText.setText(sipNumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result from the country list opened by onClick.
            case 2018:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        applyDialPlanFromBundle(bundle);
                    }
                }
                break;

            case 4001:
            // 4001 is the detail screen and 4002 is search. An OK result reloads the list; result
            // 5001 asks to switch the main tab, with index 2 used when the extra is missing.
            case 4002:
                if (resultCode == Activity.RESULT_OK) {
                    loadCallLogs();
                } else if (resultCode == 5001 && data != null) {
                    if (listener != null) {
                        int index = data.getIntExtra("key_switch_main_tab_index", 2);
                        listener.selectTab(index);
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot provide navigation callbacks.
        if (context instanceof MainNavigationListener) {
            listener = (MainNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainNavigationListener");
        }

    }

    @OnClick({R.id.iv_avatar, R.id.btn_search, R.id.tv_calling_code, R.id.tv_country_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (listener != null) {
                    listener.toggleDrawer();
                }
                break;
            case R.id.btn_search:
                // Search opens only after a 300 ms ripple finishes. The end callback checks
                // isAdded because the fragment may have detached meanwhile.
                RippleAnimator.start(getActivity(), view)
                        .setDuration(300L)
                        .setColor(R.color.colorPrimary)
                        .setOnEndListener(new RippleAnimator.OnEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                Context context = getContext();
                                if (isAdded() && context != null) {
                                    Intent intent = new Intent(context, SearchActivity.class);
                                    startActivityForResult(intent, 4002);
                                }
                            }
                        });
                break;
            case R.id.tv_country_title:
            case R.id.tv_calling_code:
                // Both the country title and the calling-code label open the country list under
                // request code 2018.
                startActivityForResult(new Intent(getContext(), CountryListActivity.class), 2018);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are only logged; nothing reads them.
        if (getArguments() != null) {
            Logger.e("arguments = " + getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_call_logs,
                container, false);
        // Binding must come before setupViews and the adapter setup, which use the bound fields.
        ButterKnife.bind(this, view);

        // The address field gets its click listener here, beside the pad wiring in setupViews.
        view.findViewById(R.id.address_view).setOnClickListener(this::onAddressViewClicked);

        setupViews();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        callLogAdapter = new CallLogInfoAdapter(callLogs);
        callLogAdapter.setOnItemClickListener(this::onCallLogItemClicked);
        callLogAdapter.setOnItemLongClickListener(this::onCallLogItemLongClicked);
        callLogAdapter.setOnItemChildClickListener(this::onCallLogChildClicked);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so it has to
        // come after bindToRecyclerView.
        callLogAdapter.bindToRecyclerView(recyclerView);
        callLogAdapter.setEmptyView(R.layout.empty_view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up calls made while the screen was hidden.
        loadCallLogs();
    }

    public void toggleNumberPad() {
        if (numberPadShown) {
            hideNumberPad();
        } else {
            showNumberPad();
        }
    }


    public void hideNumberPad() {
        if (numberPadShown) {
            TransitionManager.beginDelayedTransition(numberPadLayout);
            numberPad.setVisibility(View.GONE);
            numberPadShown = false;
        }
    }

    /**
     * Called by MainActivity when the calls tab is selected again while it is showing.
     */
    public void onTabReselected() {
        // numberPad is null before the view is bound, so a reselect then does nothing.
        if (numberPad != null) {
            toggleNumberPad();
        }
    }

    /**
     * Called by MainActivity.showCallLogs: shows the call logs matching the keyword, highlighted;
     * an empty keyword shows them all again.
     */
    public void search(String keyword) {
        // The keyword is stored before the load starts, so the query filters even when no adapter
        // exists yet to highlight matches.
        this.keyword = keyword;
        if (callLogAdapter != null) {
            callLogAdapter.setKeyword(keyword);
        }
        loadCallLogs();
    }
}
