/*
 * A bottom-sheet menu of four icons for the contact detail screen, which reports the user's choice
 * through a Listener set by the host. onCreateDialog inflates the sheet layout and binds the
 * icons. Each handled tap first tells the listener what was chosen, then calls onDismiss on it and
 * closes the sheet.
 */
package com.seltedor.messenger.im.main.contacts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.base.helper.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.pjsip.pjsua2.app.R;

public class ContactDetailBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

  public interface Listener {

    void onDeleteRequested();

    void onEditRequested();

    void onDismiss();
  }

  public static final String TAG = ContactDetailBottomSheet.class.getSimpleName();

  private Listener listener;

  private BottomSheetDialog dialog;

  private void dismissWithListener() {
    if (listener != null) {
      listener.onDismiss();
    }
    dismiss();
  }

  /**
   * A null parent leaves no target fragment set, which is how the detail activity opens the sheet.
   */
  public static ContactDetailBottomSheet newInstance(Fragment parent) {
    Bundle args = new Bundle();
    ContactDetailBottomSheet fragment = new ContactDetailBottomSheet();
    fragment.setArguments(args);
    if (parent != null) {
      fragment.setTargetFragment(parent, 0);
    }
    return fragment;
  }

  private void dispatchDelete() {
    if (listener != null) {
      listener.onDeleteRequested();
    }
  }

  public void setListener(Listener callback) {
    listener = callback;
  }

  /**
   * Every listed id ends in dismissWithListener. The star icon only closes the sheet, the pin icon
   * shows a toast first, and any other id returns without closing.
   */
  @Override
  @OnClick({R.id.iv_star, R.id.iv_share, R.id.iv_pin, R.id.iv_delete})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_star:
        break;
      case R.id.iv_pin:
        ToastUtils.showLong("add home screen");
        break;
      case R.id.iv_share:
        if (listener != null) {
          listener.onEditRequested();
        }
        break;
      case R.id.iv_delete:
        dispatchDelete();
        break;
      default:
        return;
    }

    dismissWithListener();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    dialog = new BottomSheetDialog(getActivity());
    dialog.setContentView(R.layout.fragment_contact_detail_bottom_sheet);

    // Binds to the dialog, whose content holds the icons, so the click bindings apply to this
    // sheet.
    ButterKnife.bind(this, dialog);
    return dialog;
  }
}
