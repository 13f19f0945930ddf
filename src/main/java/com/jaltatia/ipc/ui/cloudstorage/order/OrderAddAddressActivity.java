package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.KeyboardVisibilityListener;

import java.io.File;

import app.device.DeviceUtils;

/**
 * Form for adding a new receipt address or editing an existing one. It is in edit mode when
 * started with a delivery id other than -1.
 */
public class OrderAddAddressActivity extends BaseActivity implements AddressPickerDialog.OnAddressPickedListener {

    private static final String TAG = OrderAddAddressActivity.class.getName();

    private ConstraintLayout districtLayout;
    private TPCommonEditTextCombine nameInput;
    private TPCommonEditTextCombine phoneInput;
    private TPCommonEditTextCombine addressInput;
    private TextView districtTv;
    private TextView deleteTv;
    private LinearLayout tipLayout;
    private TextView saveTv;

    private TPEditTextValidator.SanityCheckResult userNameResult = null;
    private TPEditTextValidator.SanityCheckResult phoneResult = null;
    private TPEditTextValidator.SanityCheckResult addressResult = null;
    private ReceiptDeliveryBean originalDelivery = null;
    private ReceiptDeliveryBean delivery = null;
    private String province = null;
    private String city = null;
    private String district = null;
    private int addRequestId;
    private int deleteRequestId;
    private int editRequestId;
    private int deliveryId;
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    /**
     * True when name, phone and detail all have text. The district is not checked here; submit()
     * checks it on its own.
     */
    private boolean isInputComplete() {
        return !nameInput.getText().equals("") && !phoneInput.getText().equals("")
                && !addressInput.getText().equals("");
    }

    /**
     * Started for result with OrderSelectAddressActivity.REQUEST_CODE_ADD. After a successful
     * delete, the caller receives OrderSelectAddressActivity.RESULT_CODE_CHANGE_ADDRESS.
     */
    public static void start(Activity activity, int deliveryId) {
        Intent intent = new Intent(activity, OrderAddAddressActivity.class);
        intent.putExtra("delivery_id", deliveryId);
        activity.startActivityForResult(intent, OrderSelectAddressActivity.REQUEST_CODE_ADD);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    private String getAddressJsonUri() {
        File file = new File(StoragePaths.fastDir + File.separator + "address" + File.separator + "address.json");
        if (!file.exists()) {
            // copy the bundled address data out of the assets on first use
            DeviceUtils.copyAsset(this, "address.json", "address.json",
                    "address", StoragePaths.fastDir);
        }
        return Uri.fromFile(file).toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                onBackPressed();
                break;
            case R.id.title_bar_right_tv:
                submit();
                break;
            case R.id.delete_address_tv:
                showDeleteDialog();
                break;
            case R.id.add_address_iv:
            case R.id.add_address_district_layout:
                showAddressPicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData() must run before initViews(), because the title and the prefilled fields both
        // read originalDelivery.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_order_add_address);
        initViews();
    }

    private void initData() {
        // -1 means no existing address, so the form adds a new one.
        deliveryId = getIntent().getIntExtra("delivery_id", -1);
        if (deliveryId != -1) {
            originalDelivery = appContext.cloudStorageGetDelivery(deliveryId);
        }
        // Registered here and unregistered in onDestroy(), so events reach handler only while the
        // activity lives.
        appContext.registerEventListener(handler);
    }

    private void initAddressDetailInput() {
        addressInput.setTextAndHint(null, R.string.address_detail);
        addressInput.setUnderHint(true, null, 0);
        addressInput.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        // The result is stored in addressResult so isFormValid() can read it without validating
        // again. Null means valid; an empty text or more than 100 characters is an error.
        addressInput.setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText vv, String text) {
                if (text.equals("")) {
                    addressResult = new TPEditTextValidator.SanityCheckResult(-1,
                            getString(R.string.address_detail_tip));
                } else if (text.length() > 100) {
                    addressResult = new TPEditTextValidator.SanityCheckResult(-1,
                            getString(R.string.address_detail_too_long_tip));
                } else {
                    addressResult = null;
                }
                return addressResult;
            }
        });
        bindTextChanged(addressInput);
        addressInput.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        addressInput.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                if (!saveTv.isEnabled()) {
                    DeviceUtils.focusAndHideKeyboard(saveTv, OrderAddAddressActivity.this);
                } else {
                    submit();
                }
            }
        });
    }

    private void initNameInput() {
        nameInput.setTextAndHint(null, R.string.address_userName);
        nameInput.setUnderHint(true, null, 0);
        nameInput.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        // The name must be 1 to 6 characters long. The result is stored in userNameResult, where
        // null means valid.
        nameInput.setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText vv, String text) {
                if (text.equals("")) {
                    userNameResult = new TPEditTextValidator.SanityCheckResult(-1,
                            getString(R.string.address_userName_tip));
                } else if (text.length() > 6) {
                    userNameResult = new TPEditTextValidator.SanityCheckResult(-1,
                            getString(R.string.address_userName_too_long_tip));
                } else {
                    userNameResult = null;
                }
                return userNameResult;
            }
        });
        bindTextChanged(nameInput);
        nameInput.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameInput.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    phoneInput.getClearEditText().requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private void initPhoneInput() {
        phoneInput.setTextAndHint(null, R.string.address_phone_number);
        phoneInput.setUnderHint(true, null, 0);
        phoneInput.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        bindTextChanged(phoneInput);
        phoneInput.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        phoneInput.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    addressInput.getClearEditText().requestFocus();
                    return true;
                }
                return false;
            }
        });

        // phoneResult stays null until the validator has run once, and isFormValid() treats null
        // as invalid.
        phoneInput.setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText vv, String text) {
                phoneResult = appContext.sanityCheckAllPhoneNumber(text);
                return phoneResult;
            }
        });
    }

    private void initTitleBar() {
        TitleBar titlebar = findViewById(R.id.add_address_titlebar);
        titlebar.setLeftBackIcon(0, this);
        titlebar.setCenterText(getString(originalDelivery != null ? R.string.address_edit : R.string.address_new));

        titlebar.setRightTextAndListener(getString(R.string.device_add_save), this);
        titlebar.setLeftTextAndListener(getString(R.string.common_cancel), this);
        saveTv = (TextView) titlebar.getRightText();
        saveTv.setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        // Save stays disabled until all three text fields are non-empty; see bindTextChanged().
        saveTv.setEnabled(false);
    }

    private void initViews() {
        initTitleBar();
        // Keeps the keyboard from popping up when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        nameInput = findViewById(R.id.add_address_name_tv);
        phoneInput = findViewById(R.id.add_address_phone_number_tv);
        addressInput = findViewById(R.id.add_address_tv);
        initNameInput();
        initPhoneInput();
        initAddressDetailInput();

        districtTv = findViewById(R.id.add_address_district_tv);
        tipLayout = findViewById(R.id.add_address_tip_layout);
        deleteTv = findViewById(R.id.delete_address_tv);
        deleteTv.setOnClickListener(this);
        districtLayout = findViewById(R.id.add_address_district_layout);
        districtLayout.setOnClickListener(this);
        // In edit mode the stored values are prefilled and the delete button is shown. It is
        // hidden while the keyboard is up, so it does not sit above the keyboard.
        if (originalDelivery != null) {
            nameInput.getClearEditText().setText(originalDelivery.getName());
            phoneInput.getClearEditText().setText(originalDelivery.getPhone());
            districtTv.setText(originalDelivery.getRegion());
            districtTv.setTextColor(getResources().getColor(R.color.black_80));
            addressInput.setText(originalDelivery.getAddress());
            deleteTv.setVisibility(View.VISIBLE);

            KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(this, getWindow().getDecorView().findViewById(R.id.order_add_address_layout));
            keyboardVisibilityListener.addCallback(new KeyboardVisibilityListener.KeyboardCallback() {
                @Override
                public void onKeyboardShown() {
                    deleteTv.setVisibility(View.GONE);
                }

                @Override
                public void onKeyboardHidden() {
                    deleteTv.setVisibility(View.VISIBLE);
                }
            });

            // Moves focus off the inputs so the keyboard stays hidden after prefilling.
            DeviceUtils.focusAndHideKeyboard(deleteTv, this);
        } else {
            // A new form starts with name and detail marked invalid, so saving cannot pass before
            // the user has typed them.
            addressResult = new TPEditTextValidator.SanityCheckResult(-1,
                    getString(R.string.address_detail_tip));
            userNameResult = new TPEditTextValidator.SanityCheckResult(-1,
                    getString(R.string.address_userName_tip));
        }

        findViewById(R.id.add_address_iv).setOnClickListener(this);
    }

    /**
     * The phone must have a validator result with errorCode >= 0. Name and detail must have null
     * results.
     */
    private boolean isFormValid() {
        return phoneResult != null &&
                phoneResult.errorCode >= 0 && addressResult == null && userNameResult == null;
    }

    private void submit() {
        // Hides the keyboard before validating, so any tip shown is not covered.
        DeviceUtils.focusAndHideKeyboard(saveTv, this);
        if (!isFormValid()) {
            return;
        }
        // If the district text still equals the placeholder, no region was picked. The tip is
        // shown and nothing is sent.
        if (districtTv.getText().toString().equals(getString(R.string.address_district))) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            delivery = new ReceiptDeliveryBean(nameInput.getText(),
                    districtTv.getText().toString(), addressInput.getText(), phoneInput.getText());
            // -1 sends an add request. Any other id sends an edit request for that delivery id.
            if (deliveryId == -1) {
                requestAddDelivery();
            } else {
                delivery.setDeliveryId(deliveryId);
                requestEditDelivery();
            }
        }
    }

    private void requestAddDelivery() {
        // A negative id is an immediate error code. A non-negative id is answered later by an
        // event that handler matches by id.
        addRequestId = appContext.cloudStorageReqAddDelivery(delivery);
        if (addRequestId < 0) {
            showToast(appContext.getErrorMessage(addRequestId));
        } else {
            showLoading(null);
        }
    }

    private void requestDeleteDelivery() {
        deleteRequestId = appContext.cloudStorageReqDeleteDelivery(deliveryId);
        if (deleteRequestId < 0) {
            showToast(appContext.getErrorMessage(deleteRequestId));
        } else {
            showLoading(null);
        }
    }

    private void requestEditDelivery() {
        editRequestId = appContext.cloudStorageReqEditDelivery(delivery);
        if (editRequestId < 0) {
            showToast(appContext.getErrorMessage(editRequestId));
        } else {
            showLoading(null);
        }
    }

    private void showAddressPicker(){
        AddressPickerDialog dialog = new AddressPickerDialog();
        // strip the "file://" prefix of the uri
        dialog.setProvinceList(appContext.cloudStorageReceiptGetAddress(getAddressJsonUri().substring(7)));
        dialog.setListener(this);
        // Preselects the last pick in the dialog. All three values are null until something is
        // picked.
        dialog.setSelectedAddress(province, city, district);
        dialog.setDimAmount(0.3f)
                .setShowBottom(true)
                .showDialog(getSupportFragmentManager());
    }

    private void showDeleteDialog() {
        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.receipt_address_delete),
                null,
                false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_confirm), R.color.red)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        dialog.dismiss();
                        // Button 2 is the confirm button; any other button only closes the dialog.
                        if (button == 2) {
                            requestDeleteDelivery();
                        }
                    }
                });
        dialog.show(getSupportFragmentManager(), TAG);
    }


    private void bindTextChanged(TPCommonEditTextCombine input) {
        input.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The save state is recomputed after every edit in any of the three fields.
                saveTv.setEnabled(isInputComplete());
            }
        });
    }

    private void onAddDeliveryEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // param0 == 0 means success, and param1 is passed to the receipt page. Otherwise param1 is
        // an error code.
        if (event.param0 == 0) {
            OrderReceiptActivity.start(this, event.param1);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onDeleteDeliveryEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // This result code tells the caller the address was deleted.
            setResult(OrderSelectAddressActivity.RESULT_CODE_CHANGE_ADDRESS);
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onEditDeliveryEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            OrderReceiptActivity.start(this, event.param1);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private IPCAppEvent.AppEventHandler handler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events are matched against the most recent request ids. An id that was never
            // requested keeps its default value of 0.
            if (event.id == addRequestId) {
                onAddDeliveryEvent(event);
            } else if (event.id == deleteRequestId) {
                onDeleteDeliveryEvent(event);
            } else if (event.id == editRequestId) {
                onEditDeliveryEvent(event);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(handler);
    }

    @Override
    public void onAddressPicked(String province, String city, String district) {
        // Kept only to preselect the dialog next time. The text that is shown and saved comes from
        // onFullAddressPicked().
        this.province = province;
        this.city = city;
        this.district = district;
    }

    @Override
    public void onFullAddressPicked(String fullAddress) {
        // Replaces the placeholder text, so the district check in submit() passes.
        districtTv.setText(fullAddress);
        districtTv.setTextColor(getResources().getColor(R.color.black_80));
        tipLayout.setVisibility(View.GONE);
    }
}
