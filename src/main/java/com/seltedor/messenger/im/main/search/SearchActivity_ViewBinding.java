/*
 * Binds the five SearchActivity view fields to views found in the given source view, and unbind
 * sets them back to null. The constructor does all lookups at once, and unbind may run only once
 * for each binding.
 */
package com.seltedor.messenger.im.main.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.base.view.SearchInputLayout;

import org.pjsip.pjsua2.app.R;

/**
 * @description 搜索页面
 */
public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity activity;

    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        this.activity = activity;

        // A required lookup throws if the id is missing or the view is of another type, so a
        // layout change fails at bind time rather than later.
        activity.searchInputLayout = Utils.findRequiredViewAsType(source, R.id.search_input_layout, "field 'searchInputLayout'", SearchInputLayout.class);
        activity.searchPlaceholderView = Utils.findRequiredViewAsType(source, R.id.search_placeholder_view, "field 'searchPlaceholderView'", LinearLayout.class);
        activity.searchResultView = Utils.findRequiredViewAsType(source, R.id.search_result_view, "field 'searchResultView'", LinearLayout.class);
        activity.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list_view, "field 'contactListView'", RecyclerView.class);
        activity.callListView = Utils.findRequiredViewAsType(source, R.id.call_list_view, "field 'callListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the activity reference was cleared by the first one.
        SearchActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the activity reference lets the activity be collected even if this binding
        // object is kept.
        this.activity = null;

        activity.searchInputLayout = null;
        activity.searchPlaceholderView = null;
        activity.searchResultView = null;
        activity.contactListView = null;
        activity.callListView = null;
    }
}
