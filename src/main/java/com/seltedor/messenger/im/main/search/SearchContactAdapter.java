package com.seltedor.messenger.im.main.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.helper.util.Utils;
import com.seltedor.messenger.im.main.contacts.PhoneContact;

import java.util.List;

import org.pjsip.pjsua2.app.R;

/**
 * @description 搜索联系人列表适配器
 * 搜索的时候需要把关键字变色
 */
public class SearchContactAdapter extends BaseQuickAdapter<PhoneContact, BaseViewHolder> {

    private String keyword;

    public SearchContactAdapter(List<PhoneContact> data) {
        super(R.layout.adapter_item_search_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhoneContact item) {

        String displayName = item.getFullName();

        //关键字局部染色
        if (!TextUtils.isEmpty(keyword) && displayName.toLowerCase().contains(keyword)) {
            SpannableString name = highlightKeyword(displayName);
            holder.setText(R.id.tv_name, name);
        } else {
            holder.setText(R.id.tv_name, displayName);
        }

        List<String> numbers = item.getNumbersOrAddresses();
        // Without numbers, the number view is left empty.
        holder.setText(R.id.tv_number, null);
        if (numbers == null || numbers.isEmpty()) {
            return;
        }

        // With a keyword, only the first number containing it is shown. If none matches, the
        // number view is left empty.
        if (!TextUtils.isEmpty(keyword)) {
            for (String number : numbers) {
                if (number.toLowerCase().contains(keyword)) {
                    SpannableString numberSpannable = highlightKeyword(number);
                    holder.setText(R.id.tv_number, numberSpannable);
                    return;
                }
            }
            return;
        }

        // With no keyword, the first number is shown.
        holder.setText(R.id.tv_number, numbers.get(0));
    }

    /**
     * 搜索内容关键字局部染色
     *
     * @param data 要局部染色的文字
     * @return 局部染色后的SpannableString
     */
    private SpannableString highlightKeyword(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(data);
        // Only the first occurrence is colored. If setSpan fails, the string is returned without
        // color.
        // The keyword is lower case (setKeyword), so the match is found in the lower-cased text.
        int start = data.toLowerCase().indexOf(keyword);
        if (start >= 0) {
            //需要改变的颜色值
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(Utils.getApp(), R.color.main_color));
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

    /**
     * This must be set before notifyDataSetChanged for the highlight to follow the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? null : keyword.toLowerCase();
    }
}
