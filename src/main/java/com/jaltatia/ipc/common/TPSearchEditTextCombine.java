package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;

import com.fast.ipc.R;

/**
 * Search variant that only changes the inflated layout.
 */
public class TPSearchEditTextCombine extends TPCommonEditTextCombine {

    public TPSearchEditTextCombine(Context context) {
        super(context);
    }

    public TPSearchEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getInflateID() {
        return R.layout.view_search_edit_text;
    }
}
