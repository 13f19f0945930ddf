package com.jaltatia.ipc.ui.device.add.querystatus;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.device.add.DeviceAddNVRLocalTipActivity;
import com.jaltatia.ipc.ui.device.add.KeyboardVisibilityListener;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Collects a device ID split across four boxes of 5, 4, 4 and 4 characters, which gives exactly 17
 * characters in total.
 */
public class DeviceAddByIDInputFragment extends DeviceAddBaseFragment implements View.OnClickListener, QueryStatusCallback {
    private Button confirmButton;
    private ImageView idIcon;
    private EditText firstInput;
    private EditText secondInput;
    private EditText thirdInput;
    private EditText fourthInput;

    private DeviceAddStepListener stepHandler;

    /**
     * One instance per box. It moves overflow into the next box, pulls text back from the next box
     * after a deletion, and sends the caret to the previous box on delete and on focus.
     */
    private class InputBoxWatcher implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
        private String lastText;
        private int maxLength;
        private EditText box;
        private EditText prevBox;
        private EditText nextBox;
        private boolean ignoreChange;

        private InputBoxWatcher(EditText box, int maxLength, EditText prevBox, EditText nextBox) {
            this.maxLength = maxLength;
            this.box = box;
            this.prevBox = prevBox;
            this.nextBox = nextBox;
        }

        private void updateConfirmButton() {
            String inputDeviceId = getInputId();
            // 17 is the full ID length (5 + 4 + 4 + 4), so the button enables only when every box
            // is full.
            confirmButton.setEnabled(inputDeviceId.length() >= 17);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText inside this callback fires it again, so the flag lets that one echo through
            // without processing it.
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }
            int selStart = box.getSelectionStart();
            int textLen = s.length();
            String inputDeviceId = getInputId();
            updateConfirmButton();
            // if the length of input more than 17, reset the text
            if (inputDeviceId.length() > 17) {
                ignoreChange = true;
                int oldTextLen = lastText.length();
                box.setText(lastText);
                box.setSelection(selStart - (s.toString().length() - oldTextLen));
                return;
            }

            // Typing or pasting past this box's limit keeps the first maxLength characters here
            // and prepends the rest to the next box. With no next box, the extra text is dropped.
            if (textLen > maxLength) {
                // exceeded max length
                ignoreChange = true;
                // get extra text
                String extraText = s.toString().substring(maxLength);
                box.setText(s.toString().substring(0, maxLength));
                // The caret is past the limit only when the user was typing at the end, so focus
                // follows the text into the next box. The caret there is capped at 4, the length
                // of every later box.
                if (nextBox != null && selStart > maxLength) {
                    nextBox.setText(extraText + nextBox.getText().toString());
                    nextBox.requestFocus();
                    nextBox.setSelection(textLen - maxLength < 4 ? textLen - maxLength : 4);
                } else {
                    if (nextBox != null) {
                        nextBox.setText(extraText + nextBox.getText().toString());
                    }
                    box.setSelection(Math.min(maxLength, selStart));
                }
            }

            String nextText = nextBox != null ? nextBox.getText().toString() : null;
            // Once a full box loses characters, characters from the front of the next box fill the
            // gap so the ID stays contiguous. Only as many move as the gap allows, for example 1
            // when a 4-box drops to 3.
            if (lastText.length() == maxLength && textLen < maxLength && !TextUtils.isEmpty(nextText)) {
                // remove text from next box and append it to current one, if current one's length more than or equal to maxLength,
                // next one will not work.
                int lenToTransfer = Math.min(nextText.length(), maxLength - s.toString().length());
                box.setText(s.toString() + nextBox.getText().toString().substring(0, lenToTransfer));
                nextBox.setText(nextText.substring(lenToTransfer));
                box.setSelection(selStart);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the pre-edit text that afterTextChanged uses to revert or compare.
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onFocusChange(View v, boolean focused) {
            if (focused) {
                idIcon.setVisibility(View.GONE);
                // Boxes must be filled in order. Focusing a box while the previous one is short
                // (under 5 for the first, under 4 otherwise) sends focus back. The post defers
                // this so it does not run inside the current focus change.
                if (prevBox != null && prevBox.getText().toString().length() <
                        (prevBox == firstInput ? 5 : 4)) {
                    prevBox.post(new Runnable() {
                        @Override
                        public void run() {
                            prevBox.requestFocus();
                        }
                    });
                } else {
                    if (prevBox != null) {
                        prevBox.setBackgroundColor(getResources().getColor(R.color.device_add_gray_background));
                    }
                    box.setSelection(box.getText().toString().length());
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(box, 0);
                    // The fourth box is enabled on focus, but updateConfirmButton below recomputes
                    // the state from the full length.
                    if (box == fourthInput) {
                        confirmButton.setEnabled(true);
                    }
                }
                updateConfirmButton();
            } else {
                box.setBackgroundColor(getResources().getColor(R.color.device_add_gray_background));
                if (box == fourthInput) {
                    confirmButton.setEnabled(false);
                }
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Backspace at the start of a box jumps to the end of the previous box. Only ACTION_UP
            // is handled, so one key press moves focus once. Returning false still lets the box
            // perform its own delete.
            if (prevBox != null && keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_UP && box.getSelectionStart() == 0) {
                    prevBox.requestFocus();
                    int len = prevBox.getText().length();
                    if (len > 0) {
                        prevBox.setSelection(len);
                    }
                }
            }
            return false;
        }
    }

    @NonNull
    private String getInputId() {
        return firstInput.getText().toString() + secondInput.getText().toString() + thirdInput.getText().toString() + fourthInput.getText().toString();
    }

    private void submitDeviceId() {
        DeviceUtils.hideSoftInput(getActivity());
        idIcon.setVisibility(View.VISIBLE);
        String deviceId = getInputId();
        // IDs shorter than 17 characters are rejected with a toast before anything is registered
        // for adding.
        if (deviceId.length() < 17) {
            showToast(getResources().getString(R.string.device_add_id_length_error_tips));
            return;
        }
        BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceId, true, listType);
        verifyDevice(deviceId);
    }

    public void initData() {
        // This cast assumes the fragment is hosted only by DeviceAddByIDInputActivity.
        listType = ((DeviceAddByIDInputActivity)getActivity()).getAddType();
        appContext = IPCApplication.instance.getAppContext();
        stepHandler = new QueryStatusPresenter(this, listType);
    }

    public void initView(View rootView) {
        idIcon = (ImageView) rootView.findViewById(R.id.device_add_input_id_iv);

        firstInput = (EditText) rootView.findViewById(R.id.device_add_id_input_1st_edt);
        secondInput = (EditText) rootView.findViewById(R.id.device_add_id_input_2nd_edt);
        thirdInput = (EditText) rootView.findViewById(R.id.device_add_id_input_3rd_edt);
        fourthInput = (EditText) rootView.findViewById(R.id.device_add_id_input_4th_edt);

        // AllCaps upper-cases the typed input, so IDs compare in one case.
        firstInput.setFilters(new InputFilter[] {
                new InputFilter.AllCaps()
        });
        secondInput.setFilters(new InputFilter[] {
                new InputFilter.AllCaps()
        });
        thirdInput.setFilters(new InputFilter[] {
                new InputFilter.AllCaps()
        });
        fourthInput.setFilters(new InputFilter[] {
                new InputFilter.AllCaps()
        });

        bindEditorAction(firstInput);
        bindEditorAction(secondInput);
        bindEditorAction(thirdInput);
        // Only the last box submits on the IME Done action. The other boxes consume Done so it
        // does nothing there.
        fourthInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitDeviceId();
                    return true;
                }
                return false;
            }
        });

        bindInputWatcher(firstInput, new InputBoxWatcher(firstInput, 5, null, secondInput));
        bindInputWatcher(secondInput, new InputBoxWatcher(secondInput, 4, firstInput, thirdInput));
        bindInputWatcher(thirdInput, new InputBoxWatcher(thirdInput, 4, secondInput, fourthInput));
        bindInputWatcher(fourthInput, new InputBoxWatcher(fourthInput, 4, thirdInput, null));

        confirmButton = (Button) rootView.findViewById(R.id.device_id_input_confirm_btn);
        confirmButton.setOnClickListener(this);

        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(getActivity(), rootView);
        keyboardVisibilityListener.addCallback(new KeyboardVisibilityListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown() {
                idIcon.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                idIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onQueryError(int error) {
        // Error -15 gets the weak-network message; every other code gets the generic invalid-ID
        // message.
        if (error == -15) {
            showToast(getResources().getString(R.string.scan_qrcode_network_weak));
        } else {
            showToast(getResources().getString(R.string.device_add_id_error));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_id_input_confirm_btn) {
            submitDeviceId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_id_input, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        AddRecorderFactory.stepName = "IDInput";
    }

    @Override
    public void onQueryComplete() {
        ((DeviceAddByIDInputActivity) getActivity()).navigateNext();
    }

    @Override
    public void onQueryStart() {
        dismissLoading();
    }

    private void verifyDevice(String data) {
        int onboardResult = appContext.onboardSetQRCode(data, true);
        int productType = appContext.onboardGetDeviceTypeByQRCode();
        // A product type of 1 with list type 1 is sent to the local NVR tip screen instead of
        // continuing the query.
        if (onboardResult == 0 && productType == 1 && listType == 1) {
            DeviceAddNVRLocalTipActivity.start(getActivity());
            return;
        }

        // The flow continues only when onboarding accepted the code and the producer supports the
        // detected type.
        if (onboardResult == 0 && BaseAddDeviceProducer.getInstance().supportDeviceType(productType)) {
            stepHandler.proceed();
        } else {
            showToast(getResources().getString(R.string.device_add_id_error));
        }
    }

    @Override
    public void onOnlineDetected() {
        showLoading(getString(R.string.device_add_id_loading));
    }

    private void bindEditorAction(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The same watcher serves as text, key and focus listener, so all three share one box's state.
     */
    private void bindInputWatcher(EditText editText, InputBoxWatcher inputBoxWatcher) {
        editText.addTextChangedListener(inputBoxWatcher);
        editText.setOnKeyListener(inputBoxWatcher);
        editText.setOnFocusChangeListener(inputBoxWatcher);
    }
}
