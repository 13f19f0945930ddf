package com.jaltatia.ipc.ui.common;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Concrete dialog whose layout and view binding come from outside rather than from a subclass.
 */
public class CustomLayoutDialog extends BaseCustomLayoutDialog {

    protected DialogBindListener listener;
    public static CustomLayoutDialog newInstance(){
        return new CustomLayoutDialog();
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog) {
        // With no listener the inflated layout is left unbound.
        if(null != listener){
            listener.bindView(holder,dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // The hosting activity is told about the dismissal only if it implements the listener
        // itself.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    public CustomLayoutDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public int getLayoutId() {
        // Returns the value given to setLayoutId, which is 0 if none was set.
        return layoutId;
    }

    public CustomLayoutDialog setListener(DialogBindListener listener){
        this.listener =listener;
        return this;
    }
}
