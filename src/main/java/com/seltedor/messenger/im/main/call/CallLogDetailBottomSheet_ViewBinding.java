/*
 * Wires the bottom sheet's cancel and delete buttons to its onClick through debounced listeners,
 * and holds the two views so unbind can detach them once.
 */
package com.seltedor.messenger.im.main.call;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailBottomSheet_ViewBinding implements Unbinder {
    private CallLogDetailBottomSheet target;

    private View viewBtnCancel;

    private View viewBtnEdit;

    /**
     * source is the dialog's view tree; findRequiredView fails if either button id is missing from
     * it.
     */
    public CallLogDetailBottomSheet_ViewBinding(final CallLogDetailBottomSheet target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_edit is the delete button; its click reaches the same onClick as cancel, which tells
        // the two apart by id.
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        viewBtnEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CallLogDetailBottomSheet target = this.target;
        // Throws on a second unbind, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
    }
}
