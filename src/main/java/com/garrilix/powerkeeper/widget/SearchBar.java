/*
 * Compound search field made of an inflated layout that holds a clickable container and an edit
 * text. Callers set it up through chained config methods for mode, click, text-change and
 * search-action handling, plus an optional checker that gates the search callback. The
 * editor-action handler reads the checker and the input manager from fields at the moment the
 * search key is pressed.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;

public class SearchBar extends LinearLayout {

    private RelativeLayout rlSearch;
    private EditText etSearch;
    private InputMethodManager imm;
    /**
     * While this is null, every search action is passed on without validation.
     */
    private ValidChecker mChecker = null;
    /**
     * Holds the text captured at the most recent search key press.
     */
    private String keyWords = "";

    public SearchBar(Context context) {
        super(context);
        init();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // Inflates into this layout, so rlSearch and etSearch are found among its children. Every
        // config method relies on these lookups, which each constructor runs through init.
        LayoutInflater.from(getContext()).inflate(R.layout.search_bar, this);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
    }

    /**
     * SHOW stops the field from taking focus or clicks, so it only displays text, and EDIT
     * restores focusability. Any other value, including null, changes nothing.
     */
    public SearchBar configMode(SearchBarMode mode){
        if (mode == SearchBarMode.EDIT){
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
        } else if (mode == SearchBarMode.SHOW){
            etSearch.setClickable(false);
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(false);
        }
        return SearchBar.this;
    }

    /**
     * 设置搜索栏点击事件
     */
    public SearchBar configClickListener(OnClickListener onClickListener){
        rlSearch.setOnClickListener(onClickListener);
        return SearchBar.this;
    }

    /**
     * 设置搜索栏输入改变事件
     */
    public SearchBar configEditChangedListener(TextWatcher textWatcher){
        // Watchers accumulate: each call adds another one rather than replacing the previous one.
        etSearch.addTextChangedListener(textWatcher);
        return SearchBar.this;
    }

    /**
     * 设置搜索事件响应
     */
    public SearchBar configSearhchedListener(final SearchActionListener searchActionListener){
        // The edit text keeps a single editor-action listener, so calling this again replaces the
        // earlier search listener.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Any other IME action returns false, leaving the default editor handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = etSearch.getText().toString();
                    if (mChecker != null){
                        // A failed check does nothing: there is no callback and the keyboard stays
                        // up, yet the action is still consumed by returning true.
                        if (mChecker.check(keyWords)) {
                            if (searchActionListener != null) {
                                searchActionListener.searched(keyWords);
                            }
                            // The keyboard is hidden only after the callback has run.
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                            }
                        }
                    } else {
                        if (searchActionListener != null) {
                            searchActionListener.searched(keyWords);
                        }
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        return SearchBar.this;
    }

    public void configValidChecher(ValidChecker checker){
        // A null argument is ignored, so once a checker is set it cannot be cleared this way.
        if (checker != null){
            mChecker = checker;
        }
    }

    public String getValue(){
        // Whatever the checker returns, the current text comes back unchanged; the checker is
        // still called on it.
        if (mChecker != null){
            if (mChecker.check(etSearch.getText().toString())){
                return etSearch.getText().toString();
            } else {
                return etSearch.getText().toString();
            }
        } else {
            return etSearch.getText().toString();
        }
    }

    public interface ValidChecker {
        public boolean check(String words);
    }

    public interface SearchActionListener {
        public void searched(String keywords);
    }

    /**
     * toString yields the numeric symbol, for example "0" for EDIT, not the constant name.
     */
    public enum SearchBarMode {
        EDIT(0),
        SHOW(1);

        public int mSymbol;

        private SearchBarMode(int i) {
            mSymbol = i;
        }

        @Override
        public String toString() {
            return "" + mSymbol;
        }
    }
}
