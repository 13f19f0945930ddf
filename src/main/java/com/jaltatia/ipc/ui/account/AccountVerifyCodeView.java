/*
 * Inflates the six boxes from a layout and gives each a text watcher and a key listener that know
 * its index, so input moves focus forward and delete moves it back across the shared boxes array.
 * getInputString joins the boxes, and the last box's watcher uses it to detect a full code. The
 * listener is optional: every call to it is skipped while it is null.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fast.ipc.R;

/**
 * Six one-digit boxes for a verification code. Typing moves on to the next box, backspace in an
 * empty box goes back one; the listener hears every change, the completion of all six digits and
 * a backspace in the first box.
 */
public class AccountVerifyCodeView extends LinearLayout {

    /**
     * The order of these ids is the order of the digits, and their count sets how many boxes there
     * are.
     */
    private static final int[] BOX_IDS = {
            R.id.account_verify_code_et1, R.id.account_verify_code_et2, R.id.account_verify_code_et3,
            R.id.account_verify_code_et4, R.id.account_verify_code_et5, R.id.account_verify_code_et6
    };

    private final EditText[] boxes = new EditText[BOX_IDS.length];
    private InputListener inputListener;

    public AccountVerifyCodeView(Context context) {
        this(context, null);
    }

    public AccountVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_account_verify_code, this, true);
        for (int i = 0; i < BOX_IDS.length; i++) {
            // Each watcher and key listener keeps the index of its own box.
            final int index = i;
            final EditText box = (EditText) findViewById(BOX_IDS[i]);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Number keyboard and at most one character per box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires on every change, including a box being cleared.
                    if (inputListener != null) {
                        inputListener.onCodeChanged();
                    }
                    // Clearing a box moves focus nowhere.
                    if (s.length() == 0) {
                        return;
                    }
                    // A digit in boxes 1 to 5 moves focus to the next box; only a digit in the
                    // sixth can complete. Example: five boxes filled, then the sixth typed gives
                    // length 6 and onCodeComplete; if an earlier box is still empty, length is 5
                    // and nothing completes.
                    if (index < boxes.length - 1) {
                        boxes[index + 1].requestFocus();
                    } else if (inputListener != null && getInputString().length() == boxes.length) {
                        inputListener.onCodeComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only a delete press on an empty box is handled here; in a filled box the key
                    // goes on and removes the digit normally.
                    if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                            || box.getText().length() > 0) {
                        return false;
                    }
                    if (index == 0) {
                        if (inputListener != null) {
                            inputListener.onBackspaceAtStart();
                        }
                    } else {
                        // Clears and focuses the previous box, so one backspace in an empty box
                        // erases the digit before it; the clear also reaches that box's watcher as
                        // a change. Returning true consumes the key.
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                    }
                    return true;
                }
            });
            boxes[i] = box;
        }
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    /**
     * The digits typed so far, in box order.
     */
    public String getInputString() {
        StringBuilder builder = new StringBuilder();
        for (EditText box : boxes) {
            builder.append(box.getText().toString());
        }
        return builder.toString();
    }

    /**
     * Focuses the first empty box and opens the keyboard for it.
     */
    public void showKeyboard(Activity activity) {
        // If every box is filled, the last box gets focus.
        EditText target = boxes[boxes.length - 1];
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                target = box;
                break;
            }
        }
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Callbacks of the code view; the view calls them only when a listener is set.
     */
    public interface InputListener {
        void onCodeChanged();

        void onCodeComplete();

        void onBackspaceAtStart();
    }
}
