/*
 * Builds the id field as one vertical LinearLayout inflated from its own layout, and passes
 * setters and listeners through to the inner views. Text, hints, IME options, editor actions,
 * touches and focus go to the EditText. The arrow's icon and click go to packUpIv, and colour and
 * visibility go to the underline. Nothing here switches between setNormalMode and setFocusMode;
 * the caller does that, for example from the focus listener it sets.
 */
package com.jaltatia.ipc.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.ValidatingTextWatcher;

/**
 * The account id field of the login screen: a left hint, the text field, a pack-up arrow on the
 * right that opens the login history, and an underline whose colour shows the focus state.
 */
public class AccountAutoCompleteView extends LinearLayout {

    private ImageView leftIv;
    private TextView leftTv;
    private EditText editText;
    private ImageView packUpIv;
    private View underLine;

    public AccountAutoCompleteView(Context context) {
        this(context, null);
    }

    public AccountAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this one, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_account_auto_complete, this, true);
        leftIv = (ImageView) findViewById(R.id.account_auto_complete_left_iv);
        leftTv = (TextView) findViewById(R.id.account_auto_complete_left_tv);
        editText = (EditText) findViewById(R.id.account_auto_complete_tv);
        packUpIv = (ImageView) findViewById(R.id.account_edit_text_right_packup_iv);
        underLine = findViewById(R.id.account_auto_complete_underline);
    }

    public void setUnderLineVisibility(int visibility) {
        underLine.setVisibility(visibility);
    }

    public void setUnderLineColor(@ColorInt int color) {
        underLine.setBackgroundColor(color);
    }

    /**
     * A null text hides the left hint.
     */
    public void setLeftHint(@Nullable String text, @ColorInt int color) {
        // Empty text hides the label just as null does, and the text and colour are applied either
        // way.
        leftTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        leftTv.setText(text);
        leftTv.setTextColor(color);
    }

    public void setHint(@StringRes int hint, @ColorInt int color) {
        editText.setHint(hint);
        editText.setHintTextColor(color);
    }

    /**
     * setNormalMode and setFocusMode each set the underline colour and the left icon together, so
     * the two always match.
     */
    public void setNormalMode(Context context) {
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        leftIv.setImageResource(R.drawable.common_msg_nor);
    }

    public void setFocusMode(Context context) {
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
        leftIv.setImageResource(R.drawable.common_msg_act);
    }

    public void setTextChangeLister(ValidatingTextWatcher watcher) {
        // Adds rather than replaces, so each call leaves earlier watchers running too.
        editText.addTextChangedListener(watcher);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelection(int index) {
        // The index must lie within the current text, or EditText throws. After setText,
        // setSelection(getText().length()) puts the cursor at the end.
        editText.setSelection(index);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setOnEdictorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * Touches and focus changes concern the text field inside.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The container itself gets no touch listener, so touches outside the text field, such as
        // on the underline, are not reported.
        editText.setOnTouchListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void dropFocus() {
        // Giving up focus lets the focus listener see the change and switch the field back to
        // normal mode.
        editText.clearFocus();
    }

    public ImageView getPackUpIv() {
        // Exposes the arrow view itself for callers that need more than the setters below.
        return packUpIv;
    }

    public void setPackUpIvVisibility(int visibility) {
        packUpIv.setVisibility(visibility);
    }

    public void setPackUpIv(@DrawableRes int res) {
        packUpIv.setImageResource(res);
    }

    /**
     * Sets the icon and the click action in one call, whereas setPackUpIv changes only the icon.
     */
    public void setPackUpListener(@DrawableRes int res, OnClickListener listener) {
        packUpIv.setImageResource(res);
        packUpIv.setOnClickListener(listener);
    }
}
