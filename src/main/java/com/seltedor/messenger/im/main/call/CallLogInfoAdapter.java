/*
 * Renders the main call-log list, one row per grouped entry, using that group's latest call for
 * the name, time, direction icon, country flag and a second line of text. The second line normally
 * shows the country name or geo and carrier data. While a search keyword is set, it instead shows
 * the E.164 number with the first match coloured. The more button is registered as a child click
 * so the adapter's item-child listener handles it.
 */
package com.seltedor.messenger.im.main.call;

import android.provider.CallLog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import telephony.CallHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.helper.util.Utils;
import com.seltedor.messenger.im.model.DataManager;

import java.util.List;

import org.pjsip.pjsua2.app.R;

import format.AvatarUtils;
import format.DurationFormatter;

public class CallLogInfoAdapter extends BaseQuickAdapter<CallLogInfo, BaseViewHolder> {
    /**
     * Null or empty means no search is active, which switches the second line back to country or
     * carrier data.
     */
    private String keyword;

    public CallLogInfoAdapter(List<CallLogInfo> list) {
        super(R.layout.item_call_log, list);
    }

    /**
     * Set by FragmentCallLogs.search before the list is refreshed.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Highlights only the first occurrence, and the match is case-sensitive: keyword "23" in
     * "+4412345" gives indexOf 4, so the span covers positions 4 to 6. Returns null for empty
     * input.
     */
    private SpannableString setKeywordColor(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(string);
        if (!TextUtils.isEmpty(keyword) && string.contains(keyword)) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(Utils.getContext(), R.color.orange_red));
            // If setting the span fails, the error is logged and the uncoloured string is still
            // returned.
            try {
                spannableString.setSpan(span, string.indexOf(keyword), string.indexOf(keyword) + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallLogInfo item) {
        CallLogBean callLogBean = item.getLatestCallLog();
        // With no latest call, the row gets only the more-button wiring below.
        if (callLogBean != null) {
            helper.setText(R.id.name_tv, callLogBean.getName());
            helper.setText(R.id.tv_call_log_time, DurationFormatter.formatDate(callLogBean.getDate()));
            int type = callLogBean.getType();
            // Rejected and other types set no direction icon.
            switch (type) {
                case CallLog.Calls.INCOMING_TYPE:
                    helper.setImageResource(R.id.iv_call_log_direction, R.drawable.ic_call_in);
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    helper.setImageResource(R.id.iv_call_log_direction, R.drawable.ic_call_out);
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    helper.setImageResource(R.id.iv_call_log_direction, R.drawable.ic_call_missed);
                    break;
            }

            String countryCode = item.getCountryCode();
            CharSequence geo;
            // A country code stored on the group is preferred. Only without one is a code derived
            // from the E.164 number, and then the flag is set only if that derivation succeeds.
            if (!TextUtils.isEmpty(countryCode)) {
                helper.setImageBitmap(R.id.flag_iv, AvatarUtils.getFlagBitmap(countryCode));
                if (TextUtils.isEmpty(keyword)) {
                    geo = AvatarUtils.getCountryName(countryCode);
                } else {
                    geo = setKeywordColor(callLogBean.getFormatE164Number());
                }

            } else {
                countryCode = CallHelper.getCountryCode(callLogBean.getFormatE164Number());
                if (!TextUtils.isEmpty(countryCode)) {
                    helper.setImageBitmap(R.id.flag_iv, AvatarUtils.getFlagBitmap(countryCode));
                }
                if (TextUtils.isEmpty(keyword)) {
                    geo = DataManager.getGeoAndCarrier(callLogBean.getFormatE164Number());
                } else {
                    geo = setKeywordColor(callLogBean.getFormatE164Number());
                }
            }

            helper.setText(R.id.phone_tv, geo);
        }

        // Registered for every row, even one with no latest call.
        helper.addOnClickListener(R.id.more_btn);
    }
}
