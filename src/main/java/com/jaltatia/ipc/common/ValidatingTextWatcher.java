package com.jaltatia.ipc.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rejects an edit by putting back the whole text seen before it, so isValid must judge the full
 * text rather than the inserted part.
 */
public abstract class ValidatingTextWatcher implements TextWatcher{

    private String previousText;
    private boolean restoring = false;

    public abstract boolean isValid(CharSequence s);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //如果是恢复之前的字符串则不处理
        if(restoring){
            return;
        }
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //如果是恢复之前的字符串则不处理
        if(restoring){
            return;
        }
        if(!isValid(s.toString())){
            // The replace call fires this watcher again; the flag makes those nested callbacks
            // skip saving and checking.
            restoring = true;
            int editStart = 0;
            int editEnd = s.length();
            s.replace(editStart, editEnd, previousText, 0, previousText.length());
            restoring = false;
        }
    }
}
