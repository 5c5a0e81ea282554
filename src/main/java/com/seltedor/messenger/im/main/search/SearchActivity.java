/*
 * Searches contacts and call logs for the typed keyword and shows each list in two modes. In
 * normal mode every keyword change runs a contact search at once and starts an asynchronous call
 * log search. Each list then shows at most three matches, with a footer that relaunches this
 * activity in detail mode with all matches. Detail mode is chosen by the intent extras
 * key_show_type and key_data_list, and shows one list with every match and no footer. A contact
 * row opens ContactDetailActivity, and a tab index it returns is passed back with result 5001.
 */
package com.seltedor.messenger.im.main.search;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import telephony.CallHelper;
import telephony.CallLogQuery;

import app.base.CallRateActivity;

import logging.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.helper.util.KeyboardUtils;
import com.free.base.view.SearchInputLayout;
import com.seltedor.messenger.im.main.contacts.ContactDetailActivity;
import com.seltedor.messenger.im.main.contacts.ContactManager;
import com.seltedor.messenger.im.main.contacts.PhoneContact;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

/**
 * 搜索页面
 */
public class SearchActivity extends CallRateActivity {

    /**
     * These views are filled by ButterKnife.bind in setUpViews and are null before that call.
     */
    @BindView(R.id.search_input_layout)
    protected SearchInputLayout searchInputLayout;

    //搜索占位布局
    @BindView(R.id.search_placeholder_view)
    protected LinearLayout searchPlaceholderView;
    //搜索结果布局
    @BindView(R.id.search_result_view)
    protected LinearLayout searchResultView;
    //联系人列表
    @BindView(R.id.contact_list_view)
    protected RecyclerView contactListView;
    //通话记录
    @BindView(R.id.call_list_view)
    protected RecyclerView callListView;

    //用于展示联系人的数据
    private ArrayList<PhoneContact> contactResults = new ArrayList<>();
    //用于展示通话记录的数据
    private ArrayList<CallLogInfo> callLogResults = new ArrayList<>();
    // All matches of the last search, which the "more" footers hand to the detail screen.
    private ArrayList<PhoneContact> allContactResults = new ArrayList<>();
    private ArrayList<CallLogInfo> allCallLogResults = new ArrayList<>();

    private SearchContactAdapter contactAdapter;//搜索联系人适配器
    private SearchCallLogAdapter callLogAdapter;//搜索通话记录适配器

    /**
     * The latest keyword, from the input or the launching intent. CallLogSearchTask compares
     * against it to drop results for an old keyword.
     */
    private String keyword;
    private String showType;  //用于区分跳转到查看详情页面,show_search_contact_detail 展示搜索到的联系人详细数据; show_search_call_detail 展示搜索到的通话记录详细数据

    public SearchActivity() {
        super(R.layout.activity_search);
    }

    @Override
    protected void setUpViews() {
        // Binding must come first, because every step below uses the bound views.
        ButterKnife.bind(this);

        searchInputLayout.setSearchInputListener(new SearchInputLayout.SearchInputListener() {
            @Override
            public void onKeywordChanged(String newKeyword) {
                SearchActivity.this.onKeywordChanged(newKeyword);

            }

            @Override
            public void onCancel() {
                KeyboardUtils.hideSoftInput(SearchActivity.this);
                finish();
            }
        });

        // Without key_show_type the screen is in normal search mode. openContactDetail and
        // openCallDetail set it to launch detail mode.
        if (getIntent() != null) {
            showType = getIntent().getStringExtra("key_show_type");
            keyword = getIntent().getStringExtra("key_keyword");
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchInputLayout.setKeyword(keyword);
        }

        //初始化联系人对应的控件
        contactAdapter = new SearchContactAdapter(contactResults);
        contactListView.setLayoutManager(new LinearLayoutManager(this));
        contactListView.setItemAnimator(new DefaultItemAnimator());
        View contactHeaderView = View.inflate(this, R.layout.layout_search_header_view, null);
        ((TextView) contactHeaderView.findViewById(R.id.tv_header_name)).setText(R.string.contacts);
        contactAdapter.addHeaderView(contactHeaderView);//添加头部布局
        // The footer is added only in normal mode; see addContactFooter.
        addContactFooter();
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, ContactDetailActivity.class);
                Bundle bundle = new Bundle();
                // The contact is taken from contactResults, the adapter's own list, so in normal
                // mode only the up to three shown rows can be opened.
                bundle.putSerializable("key_contact", contactResults.get(position));
                intent.putExtras(bundle);
                // Request code 3001 is the one onActivityResult checks to pass a tab switch back.
                startActivityForResult(intent, 3001);
            }
        });
        contactListView.setAdapter(contactAdapter);

        //初始化通话记录对应的控件
        callLogAdapter = new SearchCallLogAdapter(callLogResults);
        callListView.setLayoutManager(new LinearLayoutManager(this));
        callListView.setItemAnimator(new DefaultItemAnimator());
        View callHeaderView = View.inflate(this, R.layout.layout_search_header_view, null);
        ((TextView) callHeaderView.findViewById(R.id.tv_header_name)).setText(R.string.calls);
        callLogAdapter.addHeaderView(callHeaderView);//添加头部布局
        addCallLogFooter();
        callLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CallLogInfo callLogInfo = callLogResults.get(position);
                // A call row dials the number of that entry's latest call log, not of any older
                // call in the entry.
                CallLogBean call = callLogInfo.getLatestCallLog();
                // 拨打电话
                CallHelper.startCall(SearchActivity.this, null, call.getNumber(), null, SearchActivity.this);
            }
        });
        callListView.setAdapter(callLogAdapter);

        // Detail mode needs both a show type and the full match list passed in by
        // openContactDetail or openCallDetail.
        if (!(TextUtils.isEmpty(showType)) && getIntent().getParcelableArrayListExtra("key_data_list") != null) {
            //跳转到查看详情页面
            //key_data_list 搜索到的数据
            if (TextUtils.equals(showType, "show_search_contact_detail")) {
                //展示搜索到的联系人数据
                ArrayList<PhoneContact> contactData = getIntent().getParcelableArrayListExtra("key_data_list");
                // An empty list returns here, before the result views are shown.
                if (contactData.isEmpty()) {
                    return;
                }
                contactResults.clear();
                contactResults.addAll(contactData);
                if (contactAdapter == null) {
                    return;
                }
                // The adapter gets the keyword so the matched part of each row is colored.
                contactAdapter.setKeyword(keyword);

                searchPlaceholderView.setVisibility(View.GONE);
                searchResultView.setVisibility(View.VISIBLE);
                // Detail mode shows only the chosen list and hides the other one.
                callListView.setVisibility(View.GONE);
                contactListView.setVisibility(View.VISIBLE);

                contactAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(showType, "show_search_call_detail")) {
                //展示搜索到的通话记录数据
                ArrayList<CallLogInfo> callLogData = getIntent().getParcelableArrayListExtra("key_data_list");
                if (callLogData.isEmpty()) {
                    return;
                }
                callLogResults.clear();
                callLogResults.addAll(callLogData);
                if (callLogAdapter == null) {
                    return;
                }
                callLogAdapter.setKeyword(keyword);
                searchPlaceholderView.setVisibility(View.GONE);
                searchResultView.setVisibility(View.VISIBLE);
                contactListView.setVisibility(View.GONE);
                callListView.setVisibility(View.VISIBLE);
                callLogAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索关键词发生变化回调
     *
     * @param newKeyword 新的关键词
     */
    private void onKeywordChanged(String newKeyword) {
        // The keyword is stored before any search starts, so call log tasks started for an earlier
        // keyword are ignored when they finish.
        keyword = newKeyword;
        // Clearing the input brings back the placeholder and hides both result lists.
        if (TextUtils.isEmpty(newKeyword)) {
            searchPlaceholderView.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.GONE);
        } else {
            searchContacts(newKeyword);
            searchCallLogs(newKeyword);
        }
    }

    /**
     * 往联系人适配器中添加底部布局
     */
    private void addContactFooter() {
        if (contactAdapter == null) {
            return;
        }
        // Removing existing footers first keeps at most one footer, because this runs again after
        // every contact search.
        contactAdapter.removeAllFooterView();
        // A detail screen has showType set and gets no footer, so it cannot open a further detail
        // screen.
        if (TextUtils.isEmpty(showType)) {
            View footView = View.inflate(this, R.layout.layout_search_footer_view, null);
            ((TextView) footView.findViewById(R.id.tv_footer_msg)).setText(R.string.search_contact_list_bottom_msg);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContactDetail();
                }
            });
            contactAdapter.addFooterView(footView);
        }
    }

    /**
     * 跳转到联系人详情页面
     */
    private void openContactDetail() {
        // Relaunches this activity in detail mode with every match, not only the three shown.
        Intent intent = new Intent(SearchActivity.this, SearchActivity.class);
        // These three extras are read back in setUpViews of the new instance to enter detail mode.
        intent.putExtra("key_show_type", "show_search_contact_detail");
        intent.putExtra("key_keyword", keyword);
        intent.putParcelableArrayListExtra("key_data_list", allContactResults);
        startActivity(intent);
    }

    /**
     * 往通话记录适配器中添加底部布局
     */
    private void addCallLogFooter() {
        if (callLogAdapter == null) {
            return;
        }

        callLogAdapter.removeAllFooterView();
        //是否显示 底部搜索结果详情布局
        if (TextUtils.isEmpty(showType)) {
            View footView = View.inflate(this, R.layout.layout_search_footer_view, null);
            ((TextView) footView.findViewById(R.id.tv_footer_msg)).setText(R.string.search_call_list_bottom_msg);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCallDetail();
                }
            });
            callLogAdapter.addFooterView(footView);
        }
    }

    /**
     * 跳转到通话记录详情页面
     */
    private void openCallDetail() {
        // Same as openContactDetail, but for the call log results.
        Intent intent = new Intent(SearchActivity.this, SearchActivity.class);
        intent.putExtra("key_show_type", "show_search_call_detail");
        intent.putExtra("key_keyword", keyword);
        // The full call log match list goes along, not only the three rows shown.
        intent.putParcelableArrayListExtra("key_data_list", allCallLogResults);
        startActivity(intent);
    }

    /**
     * 查询联系人
     *
     * @param newKeyword 要搜索的关键词
     */
    private void searchContacts(String newKeyword) {
        if (contactAdapter != null) {
            contactAdapter.setKeyword(newKeyword);
        }

        // The contact search runs synchronously in this call, unlike the call log search, which
        // runs in CallLogSearchTask.
        List<PhoneContact> searchResult = ContactManager.getInstance().search(newKeyword);

        Logger.e("searchResult = " + searchResult);

        if (contactAdapter != null) {
            // The footer is removed before the empty check, so a search with no matches leaves the
            // contact list hidden and without a footer.
            contactAdapter.removeAllFooterView();
        }

        // Null or empty results hide only the contact list; the call log list is shown or hidden
        // by its own search.
        if (searchResult == null || searchResult.isEmpty()) {
            contactListView.setVisibility(View.GONE);
            return;
        }

        searchPlaceholderView.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        contactListView.setVisibility(View.VISIBLE);
        // allContactResults keeps every match for the footer's detail screen, while contactResults
        // holds only the rows shown.
        allContactResults.clear();
        allContactResults.addAll(searchResult);
        //只保留前三个显示
        contactResults.clear();
        // The count is capped at three. For example, 7 matches give size 3 and rows 0 to 2, and 2
        // matches give size 2, so both are shown.
        int size = searchResult.size() <= 3 ? searchResult.size() : 3;
        contactResults.addAll(searchResult.subList(0, size));

        if (contactAdapter != null) {
            // The footer is added again after the rows are refilled, and notifyDataSetChanged then
            // redraws rows and footer.
            addContactFooter();
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询通话记录
     */
    private void searchCallLogs(String newKeyword) {
        if (callLogAdapter != null) {
            callLogAdapter.setKeyword(newKeyword);
        }
        // Every keyword change starts its own task on the shared pool. Each task shows its result
        // when it finishes, unless the keyword has changed or been cleared since it started.
        new CallLogSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newKeyword);
    }

    /**
     * 展示通话记录
     *
     * @param callLogs 通话记录列表
     */
    private void showCallLogs(List<CallLogInfo> callLogs) {

        // Runs on the main thread from onPostExecute, and only when the task's keyword is still
        // the current one.
        if (callLogs == null || callLogs.isEmpty()) {
            callListView.setVisibility(View.GONE);
            return;
        }

        searchPlaceholderView.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        callListView.setVisibility(View.VISIBLE);
        allCallLogResults.clear();
        allCallLogResults.addAll(callLogs);
        //只保留前三个显示
        callLogResults.clear();
        // Same cap as for contacts. For example, 10 call log entries show 3, and allCallLogResults
        // keeps all 10 for the detail screen.
        int callLogSize = callLogs.size() <= 3 ? callLogs.size() : 3;
        callLogResults.addAll(callLogs.subList(0, callLogSize));

        if (callLogAdapter != null) {
            addCallLogFooter();
            callLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 异步查询通话记录列表
     */
    private class CallLogSearchTask extends AsyncTask<String, Void, List<CallLogInfo>> {

        /**
         * The keyword this task searched. It is set in doInBackground and read in onPostExecute,
         * and AsyncTask makes the value visible across those two threads.
         */
        private String searched;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.e("开始查询通话记录列表...");
        }

        @Override
        protected List<CallLogInfo> doInBackground(String... keywords) {
            searched = keywords[0];
            // The query runs on the pool thread, so a slow call log read does not hold up typing.
            return CallLogQuery.queryByKeyword(searched);
        }

        @Override
        protected void onPostExecute(List<CallLogInfo> callLogs) {
            super.onPostExecute(callLogs);
            // A result for an older keyword is dropped here. For example, typing "a" then "ab"
            // starts two tasks, and if the "a" task finishes last its list is not shown.
            if (TextUtils.equals(searched, keyword)) {
                showCallLogs(callLogs);
            }
            Logger.e("查询通话记录列表完成...");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from ContactDetailActivity (request 3001) with result code 5001 leads to a
        // tab switch.
        if (requestCode == 3001 && resultCode == 5001) {
            if (data != null) {
                // Tab index 2 is used when the returned intent lacks key_switch_main_tab_index.
                finishWithTab(data.getIntExtra("key_switch_main_tab_index", 2));
            }
        }
    }

    /**
     * 跳回主页切换tab
     */
    protected void finishWithTab(int tabIndex) {
        Intent intent = new Intent();
        intent.putExtra("key_switch_main_tab_index", tabIndex);
        // Sends the tab index back with result 5001 and the same extra key that onActivityResult
        // reads.
        setResult(5001, intent);
        finish();
    }
}
