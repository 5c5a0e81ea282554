/*
 * Shows one phone contact passed in the launching Intent: its name, organization, starred state
 * and a tappable list of its numbers, plus an ad fragment. setUpViews binds the views, reads the
 * contact and wires the listeners. onResume then reloads the contact and refills the shared
 * numbers list, so edits made in the system editor or through the bottom-sheet menu show up on
 * return. Taps on a number or on the call button start a call through CallHelper. Delete and star
 * actions go through ContactActions, and edit goes through an editor Intent.
 */
package com.seltedor.messenger.im.main.contacts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telephony.CallHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.helper.util.FragmentUtils;
import com.free.base.helper.util.ToastUtils;
import com.free.base.view.ActivityTopToolBar;
import com.like.LikeButton;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

import logging.Logger;

import app.ads.AdManager;
import app.base.CallRateActivity;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogBuilder;
import com.like.OnLikeListener;
import com.free.base.helper.util.ConfigUtils;

public class ContactDetailActivity extends CallRateActivity {

  @BindView(R.id.tv_contact_name)
  protected TextView tvContactName;

  @BindView(R.id.tv_contact_company_name)
  protected TextView tvContactCompanyName;

  @BindView(R.id.activity_top_tool_bar)
  protected ActivityTopToolBar activityTopToolBar;

  @BindView(R.id.recycler_view)
  protected RecyclerView recyclerView;


  @BindView(R.id.start_button)
  protected LikeButton startButton;

  /**
   * The adapter holds this same list instance, so it is only cleared and refilled in place;
   * assigning a new list would leave the adapter showing the old one.
   */
  private List<String> numbers = new ArrayList<>();

  private NumberListAdapter adapter;

  private PhoneContact contact;

  /**
   * Set once the system has saved instance state and cleared again in onResume; while it is true,
   * taps on a number list item start no call.
   */
  private boolean stateSaved;

  public ContactDetailActivity() {
    super(R.layout.activity_contact_detail);
  }

  /**
   * Calls refresh on the contact before reading it, so the name, star state, organization and
   * numbers match the latest stored data. When getNumbersOrAddresses returns null, the previously
   * listed numbers stay on screen.
   */
  private void refreshContactInfo() {
    Logger.e("刷新contact显示... isLike = " + contact.getStarred());
    contact.refresh();

    String contactName = contact.getFullName();
    tvContactName.setText(contactName);

    // A starred value of 1 turns the star button on; any other value leaves it off.
    startButton.setLiked(contact.getStarred() == 1);
    tvContactCompanyName.setText(contact.getOrganization());

    List<String> phones = contact.getNumbersOrAddresses();
    if (phones != null) {
      numbers.clear();
      numbers.addAll(phones);
    }
    adapter.notifyDataSetChanged();
  }

  private void openContactEditor() {
    try {
      // Opens the system contact editor for this contact by its Android id. If starting it throws,
      // for example because no app handles the Intent, the error is printed and a toast is shown
      // instead.
      Intent edit = new Intent(Intent.ACTION_EDIT,
          Uri.parse("content://com.android.contacts/contacts/" + contact.getAndroidId()));
      startActivity(edit);
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showLong(R.string.contact_edit_error);
    }
  }

  private void showMoreMenu() {
    ContactDetailBottomSheet contactDetailBottomSheet = ContactDetailBottomSheet.newInstance(null);
    contactDetailBottomSheet.setListener(new ContactDetailBottomSheet.Listener() {
      @Override
      public void onDeleteRequested() {
        ContactActions.requestDelete(ContactDetailActivity.this);
      }

      @Override
      public void onEditRequested() {
        openContactEditor();
      }

      // Fires from the sheet just before it closes after a handled tap, so the screen re-reads the
      // contact.
      @Override
      public void onDismiss() {
        refreshContactInfo();
      }
    });
    contactDetailBottomSheet.show(getSupportFragmentManager(), ContactDetailBottomSheet.TAG);
  }

  @Override
  protected void setUpViews() {
    // Must run before any view field is touched, since those fields stay null until bound.
    ButterKnife.bind(this);
    activityTopToolBar.setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    activityTopToolBar.setToolbarTitle(R.string.contact_info);

    activityTopToolBar.setOnBackListener(v -> finish());
    activityTopToolBar.setMoreBtnVisibility(View.VISIBLE);
    activityTopToolBar.setOnMoreBtnClickListener(v -> showMoreMenu());

    Intent i = getIntent();
    // The contact arrives as a Serializable extra under "key_contact"; without it the screen
    // finishes and skips the rest of setup.
    if (i != null && i.getExtras() != null && i.getExtras().getSerializable("key_contact") != null) {
      contact = (PhoneContact) i.getExtras().getSerializable("key_contact");
      if (contact == null) {
        finish();
        return;
      }
    } else {
      finish();
      return;
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    // The adapter gets the same list instance that refreshContactInfo fills.
    adapter = new NumberListAdapter(numbers);
    recyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String number = numbers.get(position);
        if (!stateSaved) {
          CallHelper.startCall(ContactDetailActivity.this, null, number, null, ContactDetailActivity.this);
        }
      }
    });

    // Both callbacks pass the button's current liked state, so ContactActions receives true after
    // a like and false after an unlike.
    startButton.setOnLikeListener(new OnLikeListener() {
      @Override
      public void liked(LikeButton likeButton) {
        ContactActions.toggleStar(ContactDetailActivity.this, likeButton.isLiked());
      }

      @Override
      public void unLiked(LikeButton likeButton) {
        ContactActions.toggleStar(ContactDetailActivity.this, likeButton.isLiked());
      }
    });

    // The ad fragment is added into ad_container using the position read from the ad settings.
    int style = AdManager.getSettings().getAdPosition();
    FragmentUtils.addFragment(getSupportFragmentManager(), ConfigUtils.getAdConfig(style, 1, "voip_close", 1), R.id.ad_container);
  }

  /**
   * Asks for confirmation with the contact's name in the message. On confirm it deletes the
   * contact, reports RESULT_OK to the caller and closes; cancel leaves everything as it is.
   */
  public void confirmDeleteContact() {
    ConfirmDialog dialog =
        new ConfirmDialogBuilder(this, getString(R.string.contact_delete_msg, contact.getFullName()));
    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

      @Override
      public void onConfirm() {
        contact.delete();
        setResult(Activity.RESULT_OK);
        finish();
      }

      @Override
      public void onCancel() {
      }
    });

    dialog.show();
  }


  @OnClick(R.id.call_floating_action_btn)
  public void onClick(View view) {
    // Calls the first listed number; with no numbers the tap does nothing.
    if (numbers != null && !numbers.isEmpty()) {
      CallHelper.startCall(this, null, numbers.get(0), null, this);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the permission outcome to ContactActions after the base class has handled it.
    ContactActions.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    stateSaved = false;

    refreshContactInfo();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    stateSaved = true;
  }

  /**
   * Stars or unstars the contact, and does nothing if no contact has been loaded.
   */
  void setStarred(boolean isStared) {
    if (contact != null) {
      contact.starContact(isStared);
    }
  }
}
