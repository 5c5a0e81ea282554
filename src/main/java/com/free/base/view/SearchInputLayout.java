package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The search screen's input box with its cancel button.
 */
public class SearchInputLayout extends LinearLayout {

    /**
     * Hears keyword changes and the cancel button.
     */
    public interface SearchInputListener {
        void onKeywordChanged(String keyword);

        void onCancel();
    }

    public SearchInputLayout(Context context) {
        super(context);
    }

    public SearchInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSearchInputListener(SearchInputListener listener) {
        // TODO-SKELETON issue 7
    }

    /**
     * Puts the keyword into the box.
     */
    public void setKeyword(String keyword) {
        // TODO-SKELETON issue 7
    }
}
