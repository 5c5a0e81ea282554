/*
 * Inflates its own input and cancel views. A text watcher passes each change in the box to the
 * listener, trimmed, unless settingKeyword is raised; setKeyword raises it around its own edit.
 * Clicks on the cancel view go to the same listener.
 */
package com.free.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.pjsip.pjsua2.app.R;

/**
 * The search screen's input box with its cancel button. Each edit by the user reports the
 * trimmed keyword; a keyword put in by setKeyword is not reported.
 */
public class SearchInputLayout extends LinearLayout {
    private EditText etSearch;
    private SearchInputListener listener;
    /**
     * True only during setKeyword's setText call, which marks that change as not the user's.
     */
    private boolean settingKeyword;

    /**
     * Hears keyword changes and the cancel button.
     */
    public interface SearchInputListener {
        void onKeywordChanged(String keyword);

        void onCancel();
    }

    public SearchInputLayout(Context context) {
        super(context);
        init(context);
    }

    public SearchInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_search_input, this);
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing so the box holds "  ab " reports "ab". An empty or all-blank box reports
                // "".
                if (listener != null && !settingKeyword) {
                    listener.onKeywordChanged(s.toString().trim());
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setSearchInputListener(SearchInputListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the keyword into the box.
     */
    public void setKeyword(String keyword) {
        // The flag must be raised before setText, whose watcher runs inside that call. It is
        // lowered afterwards, or the user's next edits would be dropped.
        settingKeyword = true;
        etSearch.setText(keyword);
        // Puts the cursor after the last character, so further typing continues the keyword.
        etSearch.setSelection(etSearch.length());
        settingKeyword = false;
    }
}
