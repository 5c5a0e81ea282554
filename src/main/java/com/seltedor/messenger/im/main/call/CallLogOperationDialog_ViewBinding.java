/*
 * Binds CallLogOperationDialog to its layout. tvName is looked up and stored into the dialog, and
 * four views (the root view and the option, copy and delete buttons) are wired to the dialog's one
 * onClick through debounced listeners. The binding keeps those four views so unbind can detach
 * their listeners and clear the dialog's field; a second unbind throws.
 */
package com.seltedor.messenger.im.main.call;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class CallLogOperationDialog_ViewBinding implements Unbinder {
    private CallLogOperationDialog target;

    private View viewDialogRootView;

    private View viewBtnOption;

    private View viewBtnCopy;

    private View viewBtnDelete;

    public CallLogOperationDialog_ViewBinding(final CallLogOperationDialog target,
            View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // Wiring the root view means a tap outside the buttons also reaches onClick, whose switch
        // has no case for it and so just dismisses.
        view = Utils.findRequiredView(source, R.id.dialog_root_view, "method 'onClick'");
        viewDialogRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each required lookup fails with the quoted member name in its message if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_option, "method 'onClick'");
        viewBtnOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
        viewBtnCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CallLogOperationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;

        // Detaching the listeners breaks the path from each view back to the dialog.
        viewDialogRootView.setOnClickListener(null);
        viewDialogRootView = null;
        viewBtnOption.setOnClickListener(null);
        viewBtnOption = null;
        viewBtnCopy.setOnClickListener(null);
        viewBtnCopy = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
