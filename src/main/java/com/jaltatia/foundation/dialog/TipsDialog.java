package com.jaltatia.foundation.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.fast.ipc.R;
import app.device.Logger;

/**
 * 
 * Creates a tips dialog with a title, content and buttons
 */
public class TipsDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = TipsDialog.class.getSimpleName();
    private TextView contentView;
    private TextView neutralButton, cancelButton, confirmButton;
    private ButtonClickListener buttonClickListener;
    private ViewCreatedListener viewCreatedListener;
    private boolean scrollable;
    /**
     * enable scrolling
     */
    public TipsDialog enableScrolling() {
        this.scrollable = true;
        return this;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // layoutType is read only here, so setLayoutType has to be called before the dialog is
        // shown.
        View root = inflater.inflate(
            layoutType == 1 ? R.layout.dialog_tips_right_vertical_button : R.layout.dialog_tips, container, false);
        // Assumes newInstance supplied the arguments; a dialog built any other way fails here.
        Bundle bundle = getArguments();
        setContentText(root.findViewById(R.id.dialog_tips_title_tv), bundle.getCharSequence("bundle_key_title", null));
        contentView = root.findViewById(R.id.dialog_tips_content_tv);
        
        // The scrolling method is set before the content text; if the content is a
        // SpannableString, setContentText then replaces it with link handling.
        if (scrollable) {
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        setContentText(contentView, bundle.getCharSequence("bundle_key_content", null));
        // Runs before the button views are looked up and styled, so the listener sees the content
        // views but not the final button state.
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated();
        }
        
        neutralButton = root.findViewById(R.id.dialog_select_neutral_tv);
        cancelButton = root.findViewById(R.id.dialog_select_cancel_tv);
        confirmButton = root.findViewById(R.id.dialog_select_confirm_tv);
        
        // A button with no text is hidden. Index 0 is neutral, 1 is cancel and 2 is confirm,
        // matching the keys used by setButtonText.
        applyButtonStyle(neutralButton, bundle.getString("bundle_key_first_text", null),
            bundle.getInt("bundle_key_first_text_color", 0));
        applyButtonStyle(cancelButton, bundle.getString("bundle_key_second_text", null),
            bundle.getInt("bundle_key_second_text_color", 0));
        applyButtonStyle(confirmButton, bundle.getString("bundle_key_third_text", null),
            bundle.getInt("bundle_key_third_text_color", 0));
        return root;
    }
    
    /**
     * Has an effect only once the view exists; before that the call is ignored and not stored.
     */
    public void setContent(SpannableString contentStr) {
        if (contentView != null) {
            contentView.setText(contentStr);
        }
    }
    
    /**
     * Buttons are not set here; add them with setButton or setButtonText before the dialog is
     * shown.
     */
    public static TipsDialog newInstance(CharSequence title, CharSequence content, boolean cancelable,boolean cancelableOnTouchOutside) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("bundle_key_title", title);
        bundle.putCharSequence("bundle_key_content", content);
        bundle.putBoolean("bundle_key_cancelable", cancelable);
        bundle.putBoolean("bundle_key_cancelable_on_touch_outside", cancelableOnTouchOutside);
        TipsDialog dialog = new TipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
    
    public interface ViewCreatedListener {
        void onViewCreated();
    }
    
    // set text on the button
    public TipsDialog setButton(int index, String text) {
        // Only the confirm button, index 2, defaults to blue; colour 0 makes applyButtonStyle use
        // black.
        return setButtonText(index, text, index == 2 ? R.color.dialog_tips_button_blue : 0);
    }

    // set text and text color on the button
    public TipsDialog setButtonText(int index, String text, @ColorRes int textColorResId) {
        Bundle bundle = getArguments();
        String key = null;
        String textKey = null;
        switch (index) {
            case 0:
                key = "bundle_key_first_text_color";
                textKey = "bundle_key_first_text";
                break;
            case 1:
                key = "bundle_key_second_text_color";
                textKey = "bundle_key_second_text";
                break;
            case 2:
                key = "bundle_key_third_text_color";
                textKey = "bundle_key_third_text";
                break;
            default:
                return this;
        }
        bundle.putInt(key, textColorResId);
        bundle.putString(textKey, text);
        // Re-sets the same Bundle that was changed in place.
        setArguments(bundle);
        return this;
    }
    
    // sets listener for the buttons
    public TipsDialog setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
        return this;
    }
    
    // sets listener when a view is created
    public TipsDialog setViewCreatedListener(ViewCreatedListener listener) {
        viewCreatedListener = listener;
        return this;
    }
    
    /**
     * 0: neutral button <br>
     * 1: cancel button <br>
     * 2: confirm button <br>
     */
    public interface ButtonClickListener {
        void onButtonClickListener(int index, TipsDialog dialog);
    }
    
    @Override
    public void onClick(View v) {
        // Only buttons that have text get this listener, so only visible buttons reach this
        // method.
        int id = v.getId();
        if (id == R.id.dialog_select_neutral_tv) {
            dispatchButtonClick(0, this);
        } else if (id == R.id.dialog_select_cancel_tv) {
            dispatchButtonClick(1, this);
        } else if (id == R.id.dialog_select_confirm_tv) {
            dispatchButtonClick(2, this);
        } else {
            Logger.log(TAG, "uncaught onclick event from View : " + v.getId());
        }
    }
    
    @Override
    protected boolean isDialogCancelable() {
        return getArguments().getBoolean("bundle_key_cancelable", false);
    }
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return getArguments().getBoolean("bundle_key_cancelable_on_touch_outside", false);
    }
    
    /**
     * Empty text leaves the view INVISIBLE rather than GONE, so it still takes up layout space. A
     * SpannableString gets link handling so clickable spans respond.
     */
    private void setContentText(TextView view, @Nullable CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setText(text);
            
            if (text instanceof SpannableString) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
    
    private void applyButtonStyle(TextView button, @Nullable String text, int textColorResId) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setTextColor(textColorResId == 0 ? getResources().getColor(R.color.dialog_tips_button_black)
                : getResources().getColor(textColorResId));
            button.setText(text);
            button.setOnClickListener(this);
        }
    }
    
    /**
     * With no listener set, any button just dismisses the dialog; once a listener is set, it
     * becomes responsible for dismissing.
     */
    private void dispatchButtonClick(int index, TipsDialog dialog) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClickListener(index, dialog);
        } else {
            dismiss();
        }
    }
    
    // 1 selects the layout with right vertical buttons, any other value the default layout
    private int layoutType;
    public TipsDialog setLayoutType(int type) {
        layoutType = type;
        return this;
    }
    
}
