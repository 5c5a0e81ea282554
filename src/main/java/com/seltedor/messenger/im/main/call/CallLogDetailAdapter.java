/*
 * Renders one row per call in a group for the detail screen. Each row shows the call's date, a
 * direction label and icon chosen from the Android call-log type, and a duration or status line.
 * The activity supplies the list at construction, and the adapter base class calls convert for
 * each row.
 */
package com.seltedor.messenger.im.main.call;

import android.provider.CallLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.bean.CallLogBean;
import com.free.base.helper.util.DateUtils;
import com.free.base.helper.util.Utils;

import format.DurationFormatter;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailAdapter extends BaseQuickAdapter<CallLogBean, BaseViewHolder> {

    public CallLogDetailAdapter(List<CallLogBean> list) {
        super(R.layout.item_call_log_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallLogBean item) {
        // Duration matters only for incoming and outgoing calls, and it is shown only when
        // positive.
        long duration = item.getDuration();
        int type = item.getType();
        helper.setText(R.id.tv_call_log_time, DateUtils.formatDate(item.getDate()));
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                helper.setText(R.id.tv_call_log_direction, R.string.call_type_incoming);
                helper.setImageResource(R.id.iv_call_log_direction, R.drawable.ic_call_in);
                // An incoming call with zero duration sets no duration text.
                if (duration > 0) {
                    helper.setText(R.id.tv_call_log_duration, Utils.getContext().getString(R.string.call_duration, DurationFormatter.format(duration)));
                }
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                helper.setText(R.id.tv_call_log_direction, R.string.call_type_outgoing);
                helper.setImageResource(R.id.iv_call_log_direction, R.drawable.ic_call_out);
                // Example: an outgoing call with duration 0 takes the else branch and shows the
                // not-answered string instead of a duration.
                if (duration > 0) {
                    helper.setText(R.id.tv_call_log_duration, Utils.getContext().getString(R.string.call_duration, DurationFormatter.format(duration)));
                } else {
                    helper.setText(R.id.tv_call_log_duration, R.string.call_type_not_answer);
                }
                break;
            case CallLog.Calls.MISSED_TYPE:
                // Missed and rejected calls both use the incoming label; only the icon and status
                // text tell them apart.
                helper.setText(R.id.tv_call_log_direction, R.string.call_type_incoming);
                helper.setImageResource(R.id.iv_call_log_direction, R.drawable.ic_call_missed);
                helper.setText(R.id.tv_call_log_duration, R.string.call_type_missed);
                break;
            case CallLog.Calls.REJECTED_TYPE:
                helper.setText(R.id.tv_call_log_direction, R.string.call_type_incoming);
                helper.setImageResource(R.id.iv_call_log_direction, R.drawable.ic_call_in);
                helper.setText(R.id.tv_call_log_duration, R.string.call_type_refused);
                break;
            // Any other type, such as voicemail or blocked, sets only the time.
            default:
                break;
        }
    }
}
