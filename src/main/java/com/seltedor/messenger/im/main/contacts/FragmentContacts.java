/*
 * The contacts tab. onCreateView builds a RecyclerView whose adapter shares the sections list and
 * asks for the read permission if it is missing. Each onResume calls loadContacts, which reads all
 * contacts, sorts them by header letter and rebuilds sections with a header row before each letter
 * group. Click positions index straight into that list, headers included.
 */
package com.seltedor.messenger.im.main.contacts;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.NetworkErrorFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.pjsip.pjsua2.app.R;

import permissions.dispatcher.PermissionUtils;

/**
 * The contacts tab of the main screen: the device's contacts under letter headers. A tap on a row,
 * or on its more button, opens ContactDetailActivity. Reading needs READ_CONTACTS, asked when the
 * list is created; the list reloads on every resume (without the permission it stays empty).
 */
public class FragmentContacts extends NetworkErrorFragment {

    private static final String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};

    /**
     * The adapter holds this exact list; loadContacts refills it in place.
     */
    private final List<ContactsSection> sections = new ArrayList<>();

    private ContactsSectionAdapter adapter;

    /**
     * The header letter of a contact: the first letter of its name in upper case, "#" otherwise.
     */
    private static String headerOf(PhoneContact contact) {
        String name = contact.getFullName().trim();
        if (name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        return name.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    private void loadContacts() {
        // Skipped when no view has been built yet.
        if (adapter == null) {
            return;
        }
        List<PhoneContact> contacts = ContactManager.getInstance().getAllContacts();
        // Stable sort by letter, "#" last; the names keep the provider's order within a letter.
        Collections.sort(contacts, new Comparator<PhoneContact>() {
            @Override
            public int compare(PhoneContact a, PhoneContact b) {
                String first = headerOf(a);
                String second = headerOf(b);
                if (first.equals(second)) {
                    return 0;
                }
                return first.equals("#") ? 1 : second.equals("#") ? -1 : first.compareTo(second);
            }
        });
        sections.clear();
        for (PhoneContact contact : contacts) {
            String header = headerOf(contact);
            // After the sort each header's contacts are next to each other, so each header row is
            // added once, just before its group.
            if (!ContactsSectionAdapter.hasHeader(sections, header)) {
                sections.add(new ContactsSection(true, header));
            }
            sections.add(new ContactsSection(contact));
        }
        // A full refresh, because the whole list was rebuilt.
        adapter.notifyDataSetChanged();
    }

    private void openContactDetail(BaseQuickAdapter adapter, View view, int position) {
        // Positions count header rows too; a tap on a header does nothing.
        ContactsSection section = sections.get(position);
        if (section.isHeader) {
            return;
        }
        Intent intent = new Intent(getContext(), ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        // The contact is passed as a Serializable under the key the detail screen reads.
        bundle.putSerializable("key_contact", section.t);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_contacts, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactsSectionAdapter(sections);
        adapter.setOnItemClickListener(this::openContactDetail);
        // The more button shares the row handler, so both open the same contact.
        adapter.setOnItemChildClickListener(this::openContactDetail);
        adapter.bindToRecyclerView(recyclerView);
        // Asked only when missing. The answer is not handled here; the reload on resume picks it
        // up.
        if (!PermissionUtils.hasSelfPermissions(requireContext(), permissions)) {
            requestPermissions(permissions, 1);
        }
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the permission dialog closes, and picks up contacts edited or deleted from
        // the detail screen or elsewhere.
        loadContacts();
    }
}
