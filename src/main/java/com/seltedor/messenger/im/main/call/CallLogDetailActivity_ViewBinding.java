/*
 * Connects CallLogDetailActivity to its layout. The constructor looks up seven views by id and
 * stores them into the activity's annotated fields, then wires the contact row and both call
 * buttons to the activity's single onClick, keeping its own references to those three views.
 * unbind reverses this by nulling the activity's fields and removing the listeners, and it may run
 * only once.
 */
package com.seltedor.messenger.im.main.call;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.ActivityTopToolBar;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind is detected.
     */
    private CallLogDetailActivity target;

    /**
     * Kept only so unbind can detach the listener from the contact row.
     */
    private View viewContactLl;

    private View viewCallBtn;

    private View viewIvCall;

    /**
     * findRequiredViewAsType fails when an id is absent from source or the view is of another
     * type; the quoted text names the field or method in that failure message.
     */
    public CallLogDetailActivity_ViewBinding(final CallLogDetailActivity target,
            View source) {
        this.target = target;

        View view;
        target.activityTopToolBar = Utils.findRequiredViewAsType(source, R.id.activity_top_toolbar, "field 'activityTopToolBar'", ActivityTopToolBar.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.tvContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone_number, "field 'tvContactPhoneNumber'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ivContactCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_contact_country_flag, "field 'ivContactCountryFlag'", ImageView.class);
        target.tvContactCountry = Utils.findRequiredViewAsType(source, R.id.tv_contact_country, "field 'tvContactCountry'", TextView.class);
        target.openContactBtn = Utils.findRequiredViewAsType(source, R.id.open_contact_btn, "field 'openContactBtn'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.contact_ll, "method 'onClick'");
        viewContactLl = view;
        // DebouncingOnClickListener ignores repeat clicks until the main thread has re-enabled it,
        // so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // call_btn and iv_call both route to the same onClick, which sends either one to
        // dialNumber.
        view = Utils.findRequiredView(source, R.id.call_btn, "method 'onClick'");
        viewCallBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call, "method 'onClick'");
        viewIvCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CallLogDetailActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTopToolBar = null;
        target.tvContactName = null;
        target.tvContactPhoneNumber = null;
        target.recyclerView = null;
        target.ivContactCountryFlag = null;
        target.tvContactCountry = null;
        target.openContactBtn = null;

        // Removing the listeners drops their hold on target, so the views no longer reach the
        // activity.
        viewContactLl.setOnClickListener(null);
        viewContactLl = null;
        viewCallBtn.setOnClickListener(null);
        viewCallBtn = null;
        viewIvCall.setOnClickListener(null);
        viewIvCall = null;
    }
}
