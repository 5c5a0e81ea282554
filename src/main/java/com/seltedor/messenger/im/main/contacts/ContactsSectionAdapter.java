/*
 * Binds ContactsSection entries to contact rows and to letter header rows, and finds header
 * positions by letter. A contact row shows the contact's name and an initial. It also shows an
 * avatar and location text derived from the contact's last number. Each row has a more button
 * whose clicks go to the adapter's child click listener.
 */
package com.seltedor.messenger.im.main.contacts;

import android.text.TextUtils;

import telephony.CallHelper;

import format.AvatarUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltedor.messenger.im.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

public class ContactsSectionAdapter extends BaseSectionQuickAdapter<ContactsSection, BaseViewHolder> {

  private List<ContactsSection> sections = new ArrayList<>();

  public ContactsSectionAdapter(List<ContactsSection> contacts) {
    super(R.layout.item_contact, R.layout.item_contact_head, contacts);
    if (contacts != null) {
      sections.addAll(contacts);
    }
  }

  /**
   * Compares case-insensitively, so "a" matches a header "A"; s and each header must be non-null.
   */
  public static boolean hasHeader(List<ContactsSection> contacts, String s) {
    for (ContactsSection contact : contacts) {
      if (contact.isHeader && TextUtils.equals(s.toUpperCase(), contact.header.toUpperCase())) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void convert(BaseViewHolder helper, ContactsSection item) {
    PhoneContact phoneContact = item.t;
    // The number list must be non-null. An empty list skips the avatar, location and initial, but
    // the name is still shown.
    List<String> numbers = phoneContact.getNumbersOrAddresses();
    if (!numbers.isEmpty()) {
      try {
        String number = numbers.get(numbers.size() - 1);
        String avatarKey = CallHelper.getAvatarKey(number);
        helper.setImageBitmap(R.id.iv_contact, AvatarUtils.createBitmap(avatarKey));
        helper.setText(R.id.tv_phone_location, DataManager.getGeoAndCarrier(CallHelper.normalizeNumber(number)));
        String name = phoneContact.getFullName();
        // The initial is the first character of the full name, or empty for an empty name.
        helper.setText(R.id.tv_temp_avatar_name, name.isEmpty() ? "" : name.substring(0, 1));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    String displayName = phoneContact.getFullName();
    helper.setText(R.id.tv_contact_name, displayName);
    helper.addOnClickListener(R.id.iv_more);
  }

  @Override
  protected void convertHead(BaseViewHolder helper, ContactsSection item) {
    helper.setText(R.id.tv_header_name, item.header);
  }

  /**
   * 根据首字母选择item
   */
  public int findHeaderPosition(String preFix) {
    // Returns 0 both for an empty prefix and when no header matches, so the first row is the
    // fallback. For data [header "A", contact, header "B"] and prefix "b", the result is 2.
    int position = 0;
    if (!TextUtils.isEmpty(preFix)) {
      for (int index = 0; index < mData.size(); index++) {
        ContactsSection section = mData.get(index);
        if (section.isHeader && TextUtils.equals(preFix.toUpperCase(), section.header.toUpperCase())) {
          position = index;
          break;
        }
      }
    }
    return position;
  }
}
