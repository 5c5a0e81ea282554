/*
 * Builds the rows of the call log search list. Each row comes from the entry's latest call: its
 * date, its name with the keyword colored, a type icon, and a second line. That line is chosen by
 * the call type, the duration, and whether the name is just the number. setKeyword stores the
 * keyword in lower case, and convert and highlightKeyword match it against lower-cased text. Only
 * the first match in a string is colored.
 */
package com.seltedor.messenger.im.main.search;

import android.provider.CallLog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.helper.util.Utils;

import java.util.List;

import org.pjsip.pjsua2.app.R;

import format.DurationFormatter;

/**
 * @description 搜索通话记录列表适配器
 * 搜索的时候染色局部文字以及根据不同的类型显示对应的图标资源
 */
public class SearchCallLogAdapter extends BaseQuickAdapter<CallLogInfo, BaseViewHolder> {

    /**
     * Stored in lower case, or null, so matching in convert and highlightKeyword ignores case.
     */
    private String keyword;

    public SearchCallLogAdapter(List<CallLogInfo> data) {
        super(R.layout.adapter_item_search_call_log, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CallLogInfo item) {
        // Each row shows only the entry's latest call, so time, type and duration all come from
        // that one call.
        CallLogBean call = item.getLatestCallLog();
        holder.setText(R.id.tv_time, DurationFormatter.formatDate(call.getDate()));

        String displayName = call.getName();

        //关键字局部染色
        if (!TextUtils.isEmpty(keyword) && displayName.toLowerCase().contains(keyword)) {
            SpannableString name = highlightKeyword(displayName);
            holder.setText(R.id.tv_name, name);
        } else {
            holder.setText(R.id.tv_name, displayName);
        }

        long seconds = call.getDuration();
        switch (call.getType()) {
            case CallLog.Calls.MISSED_TYPE: {
                //未接电话
                holder.setImageResource(R.id.iv_type, R.drawable.ic_call_missed);
                // When the name equals the number, the number is not shown twice; only the missed
                // label is set.
                if (TextUtils.equals(displayName, call.getNumber())) {
                    holder.setText(R.id.tv_number, R.string.call_type_missed);
                } else {
                    // The number and label are joined with a space and colored as one string. For
                    // example, with keyword "55" and number "5551234", the first "55" is colored.
                    String msg = call.getNumber() + " " + Utils.getApp().getString(R.string.call_type_missed);
                    holder.setText(R.id.tv_number, highlightKeyword(msg));
                }
                break;
            }
            case CallLog.Calls.INCOMING_TYPE: {
                holder.setImageResource(R.id.iv_type, R.drawable.ic_call_in);
                // An incoming call with no duration shows an empty tv_number.
                if (seconds <= 0) {
                    holder.setText(R.id.tv_number, null);
                    // Returning here is the same as breaking, since nothing follows the switch.
                    return;
                }
                if (TextUtils.equals(displayName, call.getNumber())) {
                    String duration = Utils.getApp().getString(R.string.call_duration, DurationFormatter.format(seconds));
                    holder.setText(R.id.tv_number, duration);
                } else {
                    String msg = call.getNumber() + " " + Utils.getApp().getString(R.string.call_duration, DurationFormatter.format(seconds));
                    holder.setText(R.id.tv_number, highlightKeyword(msg));
                }
                break;
            }
            case CallLog.Calls.OUTGOING_TYPE: {
                holder.setImageResource(R.id.iv_type, R.drawable.ic_call_out);
                // An outgoing call with no duration shows the not-answered label instead of a
                // duration.
                if (seconds <= 0) {
                    holder.setText(R.id.tv_number, R.string.call_type_not_answer);
                } else if (TextUtils.equals(displayName, call.getNumber())) {
                    String duration = Utils.getApp().getString(R.string.call_duration, DurationFormatter.format(seconds));
                    holder.setText(R.id.tv_number, duration);
                } else {
                    String msg = call.getNumber() + " " + Utils.getApp().getString(R.string.call_duration, DurationFormatter.format(seconds));
                    holder.setText(R.id.tv_number, highlightKeyword(msg));
                }
                break;
            }
            // A rejected call uses the same icon as an incoming call, and only its label differs.
            case CallLog.Calls.REJECTED_TYPE: {
                //拒绝
                holder.setImageResource(R.id.iv_type, R.drawable.ic_call_in);
                if (TextUtils.equals(displayName, call.getNumber())) {
                    holder.setText(R.id.tv_number, R.string.call_type_refused);
                } else {
                    String msg = call.getNumber() + " " + Utils.getApp().getString(R.string.call_type_refused);
                    holder.setText(R.id.tv_number, highlightKeyword(msg));
                }
                break;
            }
            // Other call types set neither the icon nor the number line in this method.
            default:
                break;
        }
    }

    /**
     * 搜索内容关键字局部染色
     *
     * @param data 要局部染色的文字
     * @return 局部染色后的SpannableString
     */
    private SpannableString highlightKeyword(String data) {
        if (TextUtils.isEmpty(data)) {
            // Returns null for null or empty input, so holder.setText gets null for that view.
            return null;
        }
        SpannableString spannableString = new SpannableString(data);
        // Only the first occurrence is colored: the span runs from indexOf to indexOf plus the
        // keyword length.
        // The keyword is lower case (setKeyword), so the match is found in the lower-cased text.
        int start = data.toLowerCase().indexOf(keyword);
        // A negative start means the keyword is not in this text, and the text is returned without
        // color. This happens when the keyword matched the name but not the number line.
        if (start >= 0) {

            //需要改变的颜色值
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(Utils.getApp(), R.color.main_color));
            // If setSpan throws, the exception is printed and the text is returned without color.
            try {
                //改变字体颜色
                spannableString.setSpan(colorSpan,
                        start,//开始改变颜色的位置
                        start + keyword.length(),//结束改变颜色的位置
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//EXCLUSIVE:此span不包含在改变范围内; INCLUSIVE:此span也包含在改变范围内
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? null : keyword.toLowerCase();
    }
}
