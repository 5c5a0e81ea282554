/*
 * Bottom sheet listing invite channels in a three-column grid. The constructor reads the channel
 * order from resources, queries which activities accept the plain-text invite intent, and keeps
 * the channels that match an installed activity plus the mms, copy and more entries, which need no
 * match. shareApps is filled before setupRecycler binds it to the adapter. A tap builds invite
 * text tagged with the item's channel, then copies it, opens the system chooser, starts SMS, or
 * launches the matched activity, depending on the item's id.
 */
package app.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.AppInfo;
import com.free.base.helper.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.prefs.AppSettings;

public class InviteDialog extends BottomSheetDialog {

    /**
     * Package names whose appearance inside an activity name marks that activity as a mail app for
     * the mail channel.
     */
    private static final List<String> mailPackages = new ArrayList<>();

    static {
        mailPackages.add("com.android.mail");
        mailPackages.add("com.android.email");
        mailPackages.add("com.google.android.gm");
    }

    private final RecyclerView recyclerView;
    private BaseQuickAdapter<AppInfo, BaseViewHolder> adapter;
    protected List<String> channelIds = new ArrayList<>();
    /**
     * One entry per configured channel; buildShareList writes icons and labels into these same
     * objects.
     */
    protected List<AppInfo> channelApps = new ArrayList<>();
    /**
     * Backing list of the adapter; the click handler indexes into it by adapter position.
     */
    protected List<AppInfo> shareApps = new ArrayList<>();

    public InviteDialog(Context context) {
        super(context);
        setContentView(R.layout.bottom_sheet_dialog_invite);
        recyclerView = findViewById(R.id.recyclerView);
        loadShareApps();
        setupRecycler();
    }

    /**
     * Output follows the configured channel order, not the resolver order. A channel is appended
     * once per matching activity; the mail channel once, for the first mail app found.
     */
    private List<AppInfo> buildShareList(List<ResolveInfo> resolves) {
        List<AppInfo> apps = new ArrayList<>();
        //按照产品设定逐项补充icon等信息
        for (AppInfo channelApp : channelApps) {
            // The ordinary match compares a configured id with the full activity name, so a
            // configured app that is not installed simply produces no entry.
            for (ResolveInfo resolve : resolves) {
                String appId = getActivityName(resolve);
                if (TextUtils.equals(appId, channelApp.getId())) {
                    channelApp.setIcon(resolve.loadIcon(getContext().getPackageManager()));
                    channelApp.setLabel(resolve.loadLabel(getContext().getPackageManager()).toString());
                    apps.add(channelApp);
                }
            }
            // Checked after the loop above, so the special ids also pass through that loop,
            // normally without a match.
            if (TextUtils.equals(channelApp.getId(), "mail")) {
                mailSearch:
                for (ResolveInfo resolve : resolves) {
                    for (String mailPackage : mailPackages) {
                        String appId = getActivityName(resolve);
                        Log.i("InviteActivity", "appId = " + appId);
                        // Substring test: an activity whose name contains com.google.android.gm
                        // matches the third package even though its full name is longer; the
                        // labeled break stops both loops at the first hit.
                        if (appId.contains(mailPackage)) {
                            channelApp.setIcon(resolve.loadIcon(getContext().getPackageManager()));
                            channelApp.setLabel(resolve.loadLabel(getContext().getPackageManager()).toString());
                            // The matched activity becomes the id, so a tap launches that mail app.
                            channelApp.setId(appId);
                            apps.add(channelApp);
                            break mailSearch;
                        }
                    }
                }
            }else if (TextUtils.equals(channelApp.getId(), "com.android.mms")) {
                // These three entries get a label from resources and are added whether or not any
                // app handles the intent.
                channelApp.setLabel(getContext().getString(R.string.invite_friends_via_mms));
                apps.add(channelApp);
            }else if (TextUtils.equals(channelApp.getId(), "copy")) {
                channelApp.setLabel(getContext().getString(R.string.invite_friends_via_copy));
                apps.add(channelApp);
            }else if (TextUtils.equals(channelApp.getId(), "more")) {
                channelApp.setLabel(getContext().getString(R.string.invite_friends_via_more));
                apps.add(channelApp);
            }
        }
        return apps;
    }

    public static String getActivityName(ResolveInfo resolve) {
        // Prefers targetActivity, so an activity alias is identified by the activity it points to;
        // the same rule is used when building the list and when looking an id up on tap, keeping
        // both sides consistent.
        ActivityInfo activityInfo = resolve.activityInfo;
        return activityInfo.targetActivity == null ?
                activityInfo.name : activityInfo.targetActivity;
    }

    public static ResolveInfo findResolveInfo(String targetId) {
        // Re-queries with the plain invite intent from the application context and returns the
        // first activity whose name equals targetId, or null if none does, in which case the
        // launch stays implicit.
        Intent inviteIntent = ShareUtils.createShareIntent(null, ShareUtils.buildInviteText(AppSettings.getInviteCode()));
        List<ResolveInfo> resolveInfoList = ActivityUtils.queryActivities(Utils.getApp(), inviteIntent, 0);
        for (ResolveInfo item : resolveInfoList) {
            String itemId = getActivityName(item);
            if (TextUtils.equals(itemId, targetId)) {
                return item;
            }
        }
        return null;
    }

    @SuppressLint("ResourceType")
    private void loadChannelConfig() {
        // Each entry of the order array is itself a typed array of id, channel, display text and
        // an optional icon resource at index 3; both lists are cleared first, so repeated calls do
        // not duplicate entries.
        channelApps.clear();
        channelIds.clear();
        TypedArray array = getContext().getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        int arrayLength = array.length();
        for (int i = 0; i < arrayLength; i++) {
            int itemId = array.getResourceId(i, 0);
            TypedArray item = getContext().getResources().obtainTypedArray(itemId);
            int size = item.length();
            AppInfo app = new AppInfo();
            app.setIndex(i);
            String id = item.getString(0);
            channelIds.add(id);
            app.setId(id);
            app.setChannel(item.getString(1));
            app.setText(item.getString(2));
            if (size >= 4) {
                int iconId = item.getResourceId(3, 0);
                app.setIcon(ContextCompat.getDrawable(getContext(), iconId));
            }
            channelApps.add(app);
            // Each typed array is recycled once read, the inner one per item and the outer one
            // after the loop.
            item.recycle();
        }
        array.recycle();
    }

    private void loadShareApps() {
        loadChannelConfig();
        Intent inviteIntent = ShareUtils.createShareIntent(null, ShareUtils.buildInviteText(AppSettings.getInviteCode()));
        //做分享信息的筛选
        List<ResolveInfo> resolves = ActivityUtils.queryActivities(getContext(), inviteIntent, 0);
        try {
            // addAll runs only after buildShareList returns, so any exception from it leaves
            // shareApps empty and the grid blank rather than half-filled.
            shareApps.addAll(buildShareList(resolves));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.local_app_gridview_item, shareApps) {
            @Override
            protected void convert(BaseViewHolder helper, AppInfo item) {
                // The grid shows the configured text; the resolver label set in buildShareList is
                // not displayed, though the resolver icon replaces the configured one.
                helper.setText(R.id.tv_local_app_name, item.getText());
                helper.setImageDrawable(R.id.iv_local_app_icon, item.getIcon());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppInfo appInfo = shareApps.get(position);
                if(appInfo == null){
                    return;
                }
                // The channel is appended to the referral, so each tap yields a link tagged with
                // the tapped channel.
                String inviteText = ShareUtils.buildChannelInviteText(AppSettings.getInviteCode(), appInfo.getChannel());
                Intent inviteIntent = ShareUtils.createShareIntent(null,inviteText);
                // copy, more and mms are handled by id; any other id, including a mail id
                // rewritten to an activity name, is looked up and launched as a pinned activity.
                if("copy".equals(appInfo.getId())){
                    ShareUtils.copyToClipboard(getContext(), inviteText);
                    Toast.makeText(getContext(), R.string.invite_copy_link_tips, Toast.LENGTH_SHORT).show();
                }else if("more".equals(appInfo.getId())){
                    ShareUtils.shareViaChooser(getContext(), inviteIntent, getContext().getString(R.string.invite_friends), inviteText);
                }else if("com.android.mms".equals(appInfo.getId())){
                    ShareUtils.sendSms(getContext(), "sms", inviteText);
                } else {
                    //分享到指定渠道
                    ActivityUtils.startWithResolveInfo(getContext(), inviteIntent, findResolveInfo(appInfo.getId()));
                }
                // Logged for every tap, whatever the branch and whether the launch worked, with
                // the displayed text as source.
                Analytics.logEvent("Share", "source", appInfo.getText());
            }
        });
    }

    public static InviteDialog showInviteDialog(Context context) {
        InviteDialog dialog = new InviteDialog(context);
        dialog.show();
        return dialog;
    }

}
