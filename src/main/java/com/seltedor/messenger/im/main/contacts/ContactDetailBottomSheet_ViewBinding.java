/*
 * Hooks the bottom sheet's four icon views to its onClick handler and removes those hooks again.
 * The constructor finds each required icon by id under the source view and keeps a reference to
 * it. It installs a debouncing listener on each icon that forwards the clicked view to onClick.
 * unbind detaches all four listeners and drops the references.
 */
package com.seltedor.messenger.im.main.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class ContactDetailBottomSheet_ViewBinding implements Unbinder {
  private ContactDetailBottomSheet target;

  /**
   * Each stored view exists so that unbind can detach the listener placed on it.
   */
  private View starView;

  private View shareView;

  private View pinView;

  private View deleteView;

  public ContactDetailBottomSheet_ViewBinding(final ContactDetailBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_star, "method 'onClick'");
    starView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pin, "method 'onClick'");
    pinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    starView.setOnClickListener(null);
    starView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    pinView.setOnClickListener(null);
    pinView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
