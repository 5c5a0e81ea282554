/*
 * Fills FragmentCallLogs's view fields from its inflated layout and routes clicks on the avatar,
 * calling-code label, country title and search button to its onClick. The constructor looks up
 * each required id and fails with the quoted field and method description when a view is missing
 * or has the wrong type. unbind nulls the fragment's fields and removes the click listeners. It
 * can run only once: the first call clears target, so a second call throws IllegalStateException.
 */
package com.seltedor.messenger.im.main.call;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.AddressText;
import com.free.base.view.CallButton;
import com.free.base.view.CallTopToolBar;
import com.free.base.view.NumberPad;
import com.free.base.view.roundedimageview.RoundedImageView;

import org.pjsip.pjsua2.app.R;

public class FragmentCallLogs_ViewBinding implements Unbinder {
  private FragmentCallLogs target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View avatarView;

  private View callingCodeView;

  private View countryTitleView;

  private View searchView;

  public FragmentCallLogs_ViewBinding(final FragmentCallLogs target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // the method, so the error shows what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    avatarView = view;
    // The debouncing listener passes a click to onClick but drops rapid repeats, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.contentWrapper = Utils.findRequiredViewAsType(source, R.id.content_wrapper, "field 'contentWrapper'", ViewGroup.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressText'", AddressText.class);
    target.numberPad = Utils.findRequiredViewAsType(source, R.id.number_pad, "field 'numberPad'", NumberPad.class);
    view = Utils.findRequiredView(source, R.id.tv_calling_code, "field 'tvCallingCode' and method 'onClick'");
    target.tvCallingCode = Utils.castView(view, R.id.tv_calling_code, "field 'tvCallingCode'", TextView.class);
    callingCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberPadLayout = Utils.findRequiredViewAsType(source, R.id.number_pad_layout, "field 'numberPadLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_country_title, "field 'tvCountryTitle' and method 'onClick'");
    target.tvCountryTitle = Utils.castView(view, R.id.tv_country_title, "field 'tvCountryTitle'", TextView.class);
    countryTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.callButton = Utils.findRequiredViewAsType(source, R.id.dial_pad_call, "field 'callButton'", CallButton.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", TextView.class);
    target.callTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'callTopToolBar'", CallTopToolBar.class);
    // The search button has no field on the fragment, only a click handler, so only this binding
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCallLogs target = this.target;
    // target doubles as the bound flag; it is cleared before the fields, so a repeated unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.recyclerView = null;
    target.rootView = null;
    target.contentWrapper = null;
    target.addressText = null;
    target.numberPad = null;
    target.tvCallingCode = null;
    target.numberPadLayout = null;
    target.tvCountryTitle = null;
    target.callButton = null;
    target.btnClear = null;
    target.callTopToolBar = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // fragment, reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    callingCodeView.setOnClickListener(null);
    callingCodeView = null;
    countryTitleView.setOnClickListener(null);
    countryTitleView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
