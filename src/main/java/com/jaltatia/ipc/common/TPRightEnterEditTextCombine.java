package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fast.ipc.R;

/**
 * Labelled text field with a placeholder TextView, an underline and an error line below that is
 * shown on focus loss.
 */
public class TPRightEnterEditTextCombine extends ConstraintLayout {
    private Context context;
    private TextChangeListener textChangeListener;

    private TextView leftLabel;
    private EditText editText;
    private TextView hintTextView;
    private View underLine;           //下划线
    private LinearLayout underHintLayout;
    private TextView underHintTv;     //下只线提示
    private int maxLength;
    private String lengthErrorHint;
    private String errorHint;

    public TPRightEnterEditTextCombine(Context context) {
        super(context);
        init(context);
    }

    public TPRightEnterEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getHintTextView() {
        return hintTextView;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public LinearLayout getUnderHineLayout(){
        return underHintLayout;
    }
    public TextView getUnderHintTv(){
        return underHintTv;
    }

    public View getUnderLine(){
        return underLine;
    }

    /**
     * Values are only stored here; they are checked when focus leaves the field once
     * enableFocusValidation is set.
     */
    public void setLabelAndErrorHints(String labelStr, String errorHint, String lengthErrorHint, int maxLength) {
        leftLabel.setText(labelStr);
        this.errorHint = errorHint;
        this.lengthErrorHint = lengthErrorHint;
        this.maxLength = maxLength;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener){
        this.textChangeListener = textChangeListener;
        // Each call adds another watcher without removing earlier ones, so calling it twice fires
        // the listener twice per edit; the field is read at call time, so the latest listener
        // receives all calls.
        editText.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             }
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
             }
             @Override
             public void afterTextChanged(Editable s) {
                 TPRightEnterEditTextCombine.this.textChangeListener.onContentChanged();
             }
        });
    }

    public interface TextChangeListener {
        void onContentChanged();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_right_enter_edit_text, this, true);
        this.context = context;

        leftLabel = findViewById(R.id.left_tv);
        editText = findViewById(R.id.edt);
        hintTextView = findViewById(R.id.edt_hint_tv);
        underLine =  findViewById(R.id.hint_tip_line);
        underHintLayout =  findViewById(R.id.err_hint_tv_layout);
        underHintTv = findViewById(R.id.err_hint_tv);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The separate hint view stands in for the EditText hint and shows only while the
                // text is empty.
                hintTextView.setVisibility(editable.toString().equals("") ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Restores the normal underline colour and hides the error line without changing the text.
     */
    public void resetErrorState(){
        underLine.setBackgroundColor(context.getResources().getColor(R.color.underline_edittext_underline_normal));
        underHintLayout.setVisibility(GONE);
    }

    public void enableFocusValidation(){
        // Replaces any focus listener set earlier on the EditText.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                      @Override
                      public void onFocusChange(View v, boolean hasFocus) {
                          if(!hasFocus){
                              // Empty text shows errorHint; otherwise text longer than maxLength
                              // shows lengthErrorHint. With maxLength 0 left from init, any
                              // non-empty text fails.
                              if(editText.getText().toString().equals("")){
                                  underHintTv.setText(errorHint);
                                  underHintLayout.setVisibility(VISIBLE);
                                  underLine.setBackgroundColor(context.getResources().getColor(R.color.underline_edittext_underline_alert));
                              }else if(editText.getText().toString().length() > maxLength){
                                  underHintTv.setText(lengthErrorHint);
                                  underHintLayout.setVisibility(VISIBLE);
                                  underLine.setBackgroundColor(context.getResources().getColor(R.color.underline_edittext_underline_alert));
                              }
                          }else{
                              underHintLayout.setVisibility(GONE);
                              underLine.setBackgroundColor(context.getResources().getColor(R.color.underline_edittext_underline_normal));
                          }
                      }
                  }
        );
    }


}
