/*
 * Connects ContactDetailActivity's annotated view fields and its call-button click handler to
 * views found under a source view, and later undoes that. The constructor looks up each required
 * view by id, failing if it is missing or of the wrong type. It routes call-button clicks through
 * a debouncing listener to onClick. unbind clears the fields and the listener, so the activity no
 * longer holds its views.
 */
package com.seltedor.messenger.im.main.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.ActivityTopToolBar;
import com.like.LikeButton;

import org.pjsip.pjsua2.app.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  private ContactDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View callButton;

  public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_contact_company_name, "field 'tvContactCompanyName'", TextView.class);
    target.activityTopToolBar = Utils.findRequiredViewAsType(source, R.id.activity_top_tool_bar, "field 'activityTopToolBar'", ActivityTopToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.startButton =
        Utils.findRequiredViewAsType(source, R.id.start_button, "field 'startButton'", LikeButton.class);
    view = Utils.findRequiredView(source, R.id.call_floating_action_btn, "method 'onClick'");
    callButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactDetailActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvContactCompanyName = null;
    target.activityTopToolBar = null;
    target.recyclerView = null;
    target.startButton = null;

    callButton.setOnClickListener(null);
    callButton = null;
  }
}
