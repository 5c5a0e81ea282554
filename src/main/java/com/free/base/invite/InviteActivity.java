/*
 * Builds a three-column grid of ways to share the invite text, and sends a tapped entry to the
 * matching share action. setUpViews calls loadAppInfos, and loadAppInfos first runs loadChannels
 * to read the channel order from resources. It then asks the package manager which activities
 * accept the share intent, and buildAppInfoList keeps the channels that match one of those targets
 * or are one of the built-in ids mail, mms, copy and more. The resulting appInfos list is the same
 * list the adapter shows, so a click position indexes straight into it. A tap on an ordinary app
 * entry queries the targets again through findResolveInfo and starts the one whose id matches.
 */
package com.free.base.invite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.AppInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.base.BaseActivity;
import format.NumberFormatUtils;
import logging.Logger;
import app.prefs.AppSettings;
import app.invite.ActivityUtils;
import app.invite.ShareUtils;

public class InviteActivity extends BaseActivity {

    /**
     * Substrings looked for in activity class names when the "mail" channel picks its app; filled
     * once when the class is initialised.
     */
    private static final List<String> mailAppIds = new ArrayList<>();

    static {
        mailAppIds.add("com.android.mail");
        mailAppIds.add("com.android.email");
        mailAppIds.add("com.google.android.gm");
    }

    /**
     * The list the grid adapter displays and the click handler indexes. It is created in
     * setUpViews before it is filled and before the adapter gets it, and onDestroy empties it.
     */
    protected List<AppInfo> appInfos;
    /**
     * Channel ids in resource order, rebuilt on each loadChannels call.
     */
    protected List<String> channelIds = new ArrayList<>();
    /**
     * Channel templates read from resources. buildAppInfoList changes these same objects (icon,
     * label and, for mail, id) and puts them into its output, so the grid holds these instances.
     */
    protected List<AppInfo> channelInfos = new ArrayList<>();
    protected TextView inviteCodeView;
    protected TextView titleView;
    private BaseQuickAdapter<AppInfo, BaseViewHolder> adapter;

    public InviteActivity() {
        super(R.layout.activity_invite_friends);
    }

    /**
     * Output keeps the resource order of channelInfos. A channel is appended once per matching
     * share target; the mail channel once, for the first mail app found.
     */
    private List<AppInfo> buildAppInfoList(List<ResolveInfo> resolveInfoList) {
        List<AppInfo> appInfoList = new ArrayList<>();
        //find out the icon
        for (AppInfo g : channelInfos) {
            for (ResolveInfo r : resolveInfoList) {
                String appId = getAppId(r);
                if (TextUtils.equals(appId, g.getId())) {
                    // A matched target's icon replaces any icon the channel got from resources.
                    g.setIcon(r.loadIcon(getPackageManager()));
                    g.setLabel(r.loadLabel(getPackageManager()).toString());
                    appInfoList.add(g);
                }
            }
            // The mail channel tries every target against every mail id, in order. The labelled
            // break leaves both loops at the first hit, and if nothing matches the channel is left
            // out.
            if (TextUtils.equals(g.getId(), "mail")) {
                mailSearch:
                for (ResolveInfo r : resolveInfoList) {
                    for (String mailAppId : mailAppIds) {
                        String appId = getAppId(r);
                        Log.i("InviteActivity", "appId = " + appId);
                        // This is a substring test on the activity class name. The first target
                        // that hits a mail id is kept, under its own name, so a tap launches it.
                        if (appId.contains(mailAppId)) {
                            g.setIcon(r.loadIcon(getPackageManager()));
                            g.setLabel(r.loadLabel(getPackageManager()).toString());
                            g.setId(appId);
                            appInfoList.add(g);
                            break mailSearch;
                        }
                    }
                }
            } else {
                // The ids mms, copy and more get a localised label and are always added, whether
                // or not an installed app matched them. Any other id reaches continue here, so it
                // appears only if the loop above matched it; a channel whose app is not installed
                // is dropped.
                if (TextUtils.equals(g.getId(), "com.android.mms")) {
                    g.setLabel(getString(R.string.invite_friends_via_mms));
                } else if (TextUtils.equals(g.getId(), "copy")) {
                    g.setLabel(getString(R.string.invite_friends_via_copy));
                } else if (TextUtils.equals(g.getId(), "more")) {
                    g.setLabel(getString(R.string.invite_friends_via_more));
                } else {
                    continue;
                }
                appInfoList.add(g);
            }
        }
        return appInfoList;
    }

    /**
     * Returns the real activity for an alias entry (targetActivity) and otherwise the activity's
     * own class name; this value is the key compared with channel ids everywhere in this class.
     */
    public static String getAppId(ResolveInfo r) {
        String appId = r.activityInfo.targetActivity;
        if (appId == null) {
            appId = r.activityInfo.name;
        }
        return appId;
    }

    /**
     * Builds the same share intent as loadAppInfos and queries the targets again at tap time. It
     * returns the first target whose id equals the given id, or null if none matches, for example
     * after that app was uninstalled.
     */
    private ResolveInfo findResolveInfo(String id) {
        String inviteLink = ShareUtils.buildInviteText(AppSettings.getInviteCode());
        List<ResolveInfo> resolveInfoList = ActivityUtils.queryActivities(
                InviteActivity.this,
                ShareUtils.createShareIntent(null, inviteLink), 0);
        for (ResolveInfo r : resolveInfoList) {
            String appId = getAppId(r);
            if (TextUtils.equals(appId, id)) {
                return r;
            }
        }
        return null;
    }

    /**
     * loadChannels must run first, because buildAppInfoList walks channelInfos.
     */
    private void loadAppInfos() {
        loadChannels();
        Intent localIntent = ShareUtils.createShareIntent(
                null, ShareUtils.buildInviteText(AppSettings.getInviteCode()));
        List<ResolveInfo> resolveInfoList
                = ActivityUtils.queryActivities(this, localIntent, 0);
        // addAll runs only after the whole list is built, so an exception leaves appInfos as it
        // was instead of half filled.
        try {
            List<AppInfo> appInfoList = buildAppInfoList(resolveInfoList);
            appInfos.addAll(appInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e("appInfoList = " + appInfos);
    }

    /**
     * Clears both lists before reading, so calling this again rebuilds them instead of appending
     * duplicates.
     */
    @SuppressLint("ResourceType")
    private void loadChannels() {
        channelInfos.clear();
        channelIds.clear();
        // Each entry is the resource id of a nested array: index 0 is the id compared with
        // getAppId, 1 is the channel and 2 is the text.
        TypedArray orderArray = getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        int N = orderArray.length();
        for (int i = 0; i < N; i++) {
            // The default 0 is returned when entry i is not a resource reference.
            int resId = orderArray.getResourceId(i, 0);
            TypedArray array = getResources().obtainTypedArray(resId);
            final int M = array.length();
            AppInfo channelInfo = new AppInfo();

            String id = array.getString(0);
            channelIds.add(id);
            channelInfo.setId(id);
            channelInfo.setChannel(array.getString(1));
            channelInfo.setText(array.getString(2));
            // The optional fourth entry is a drawable. It is the only icon source for the mms,
            // copy and more channels, since the match loop gives them no target icon.
            if (M >= 4) {
                channelInfo.setIcon(ContextCompat.getDrawable(this, array.getResourceId(3, 0)));
            }
            channelInfos.add(channelInfo);
            // Each nested TypedArray is recycled inside the loop, and the outer one after the loop
            // ends.
            array.recycle();
        }
        orderArray.recycle();
    }

    @Override
    protected void setUpViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户点击了后退键触发
                InviteActivity.this.finish();
            }
        });
        // Must be created before loadAppInfos, which calls addAll on it, and before the adapter,
        // which is handed this same list.
        appInfos = new ArrayList<>();
        inviteCodeView = findViewById(R.id.tv_invite_code);
        titleView = findViewById(R.id.tv_invite_title);
        loadAppInfos();

        // The fixed amount 10000 is formatted by NumberFormatUtils and put into the HTML title
        // string.
        String reward = NumberFormatUtils.format(new BigDecimal("10000"));
        String msg = getString(R.string.invite_guide_title, reward);
        titleView.setText(Html.fromHtml(msg));

        inviteCodeView.setText(Html.fromHtml(getString(R.string.invite_code_tips, AppSettings.getInviteCode())));
        RecyclerView appGridView = findViewById(R.id.invite_app_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        appGridView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.local_app_gridview_item, appInfos) {
            @Override
            protected void convert(BaseViewHolder helper, AppInfo item) {
                // The tile shows the channel text from resources (entry 2), not the label loaded
                // from the target app; the icon may come from either source.
                helper.setText(R.id.tv_local_app_name, item.getText());
                helper.setImageDrawable(R.id.iv_local_app_icon, item.getIcon());
            }
        };
        appGridView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on appInfos itself, so the click position indexes the same
                // list the grid shows.
                List<AppInfo> data = appInfos;
                AppInfo appInfo = data.get(position);
                if (appInfo != null) {
                    String inviteLink = ShareUtils.buildInviteText(AppSettings.getInviteCode());
                    Intent intent = ShareUtils.createShareIntent(null, inviteLink);
                    // Dispatch by id: copy puts the link on the clipboard, more opens the system
                    // chooser, mms sends an SMS, and any other id, including the real activity
                    // name set for mail, is resolved and started directly.
                    if ("copy".equals(appInfo.getId())) {
                        ShareUtils.copyToClipboard(InviteActivity.this, inviteLink);
                        Toast.makeText(InviteActivity.this, R.string.invite_copy_link_tips,
                                Toast.LENGTH_SHORT).show();
                    } else if ("more".equals(appInfo.getId())) {
                        ShareUtils.shareViaChooser(InviteActivity.this, intent, getString(R.string.invite_friends), inviteLink);
                    } else if ("com.android.mms".equals(appInfo.getId())) {
                        ShareUtils.sendSms(InviteActivity.this, "sms", inviteLink);
                    } else {
                        ActivityUtils.startWithResolveInfo(InviteActivity.this, intent, findResolveInfo(appInfo.getId()));
                    }
                    // Logged for every branch, with the channel text as the source.
                    Analytics.logEvent("Share", "source", appInfo.getText());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // appInfos is also the adapter's data list, so clearing it empties the grid's backing data
        // too.
        if (appInfos != null) {
            appInfos.clear();
        }
    }
}
