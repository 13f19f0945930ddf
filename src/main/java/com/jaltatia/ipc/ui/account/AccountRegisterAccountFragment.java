package com.jaltatia.ipc.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.HashMap;

public class AccountRegisterAccountFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = AccountRegisterAccountFragment.class.getSimpleName();

    private AccountIdCallback accountIdCallback;
    private TPCommonEditTextCombine accountEditText;

    private int regionIndex = 0;

    private boolean checkboxChecked;
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;
    private String tipMessage;
    private boolean isPhoneRegister;
    private String accountId;
    private View rootView;
    private TextView agreementTv;
    private CustomLayoutDialog addressDialog;
    private TextView accountTitleTv;

    private View addressLayout;
    private TextView selectedAddressTv;
    private TextView registerTv;

    private IPCAppContext appContext;
    private int verifyCodeRequestId;
    private int accountStatusRequestId; // 查询账号状态id，用于匹配回调消息
    private int sanityErrorCode;
    private boolean inputValid = true;

    private long resumeTime;
    private String lastResult;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events come in for every listener registered on the shared app context, so the
            // request id returned when the request was sent is what ties an event to this
            // fragment.
            if (accountStatusRequestId == event.id) { // 查询账号注册状态
                // 账号能否注册返回
                if (getRegisterActivity() != null) {
                    // When param0 is -10, the flag recorded for the activity comes from lparam;
                    // otherwise it is param0 itself.
                    getRegisterActivity().setResultFlag(event.param0 == -10 ? event.lparam : event.param0);
                }
                Logger.debug(TAG, event.toString());
                // param1 carries the account status: 0 leads to the verify-code dialog, 1 and 2
                // both show the already-registered toast, and anything else is turned into an
                // error message by the app context.
                switch (event.param1) {
                    case 0:
                        showVerifyCodeDialog();
                        return;
                    case 1:
                    case 2:
                        showToast(getString(R.string.loading_tips_account_registered));
                        return;
                    default:
                        showToast(appContext.getErrorMessage(event.param1));
                        return;
                }
            } else if (verifyCodeRequestId == event.id) {
                // The raw reply buffer is kept so onMyPause can attach it to the recorded event.
                lastResult = new String(event.buffer);
                dismissLoading();
                Logger.debug(TAG, event.toString());
                if (getRegisterActivity() != null) {
                    getRegisterActivity().setResultFlag(event.param0 == -10 ? event.lparam : event.param0);
                }
                // Only a param0 of 0 moves the flow on: the entered account is handed back through
                // the callback before the activity switches to tab 1.
                if (event.param0 == 0) {
                    if (accountIdCallback != null) {
                        accountIdCallback.onAccountIdSet(accountId); // 验证码发送成功后回传已输入的账号
                    }
                    ((AccountRegisterActivity) getActivity()).switchTab(1);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    private void openAgreement() {
        AccountAgreementActivity.start(getActivity());
    }

    /**
     * Focus is moved onto the register button and the keyboard is hidden before the text is read,
     * so the account id is taken as the user left it.
     */
    private void submitRegister() {
        registerTv.setFocusable(true);
        registerTv.requestFocusFromTouch();
        DeviceUtils.hideSoftInputFromView(getActivity(), accountEditText.getClearEditText());
        accountId = accountEditText.getText();

        // The account is checked once more at submit time rather than relying only on the
        // validator's last result; a negative error code stops the request before anything is
        // sent.
        TPEditTextValidator.SanityCheckResult result = appContext.cloudSanityCheck(accountId, "cloudUserName", "register");
        if (result.errorCode < 0) {
            showInputError(isPhoneRegister ? getString(R.string.account_please_input_right_phone) : getString(R.string.account_please_input_right_email));
            return;
        }

        resetInputState();

        // Besides the direct check above, sanityErrorCode left by the validator is compared with
        // the chosen mode: 1 is rejected in phone mode and 2 in email mode.
        tipMessage = "";
        //sanity check
        if (isPhoneRegister) {
            if (sanityErrorCode == 1) {
                tipMessage = getString(R.string.account_please_input_right_phone);
            }
        } else {
            if (sanityErrorCode == 2) {
                tipMessage = getString(R.string.account_please_input_right_email);
            }
        }
        // tipMessage is cleared again after use, because the validator also writes into it and a
        // stale value would block the next submit.
        if (!tipMessage.equals("")) {
            showInputError(tipMessage);
            tipMessage = "";
            return;
        }
        resetInputState();
        // 请求检查账号状态是否可注册
        accountStatusRequestId = appContext.cloudReqGetAccountStatus(accountId);
        // A negative id means the status request could not be sent; the error is logged and the
        // flow still goes on to the verify-code dialog.
        if (accountStatusRequestId < 0) {
            Logger.error(TAG, appContext.getErrorMessage(accountStatusRequestId));
            showVerifyCodeDialog();
        }
    }

    /**
     * The dialog is built once and reused; the bound click handlers read and write regionIndex on
     * the fragment, so the checked mark stays in step with the current region each time it is
     * shown.
     */
    private void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = CustomLayoutDialog.newInstance();
            addressDialog.setLayoutId(R.layout.dialog_account_register_address_items)
                    .setListener(new DialogBindListener() {
                        @Override
                        public void bindView(final DialogViewHolder holder, final BaseCustomLayoutDialog dialog) {
                            updateRegionCheckedIcon(holder, regionIndex, true);

                            holder.setOnClickListener(R.id.dialog_account_register_mainland_layout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The old mark is hidden before regionIndex changes, because
                                    // updateRegionCheckedIcon picks the view from the index it is
                                    // given.
                                    if (regionIndex != 0) {
                                        updateRegionCheckedIcon(holder, regionIndex, false);
                                        regionIndex = 0;
                                        updateRegionCheckedIcon(holder, regionIndex, true);
                                    }
                                    // The UI is refreshed and the dialog closed even when the same
                                    // region is tapped again.
                                    updateRegionUi();
                                    addressDialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.dialog_account_register_hongkong_layout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (regionIndex != 1) {
                                        updateRegionCheckedIcon(holder, regionIndex, false);
                                        regionIndex = 1;
                                        updateRegionCheckedIcon(holder, regionIndex, true);
                                    }
                                    updateRegionUi();
                                    addressDialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.dialog_account_register_maccao_layout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (regionIndex != 2) {
                                        updateRegionCheckedIcon(holder, regionIndex, false);
                                        regionIndex = 2;
                                        updateRegionCheckedIcon(holder, regionIndex, true);
                                    }
                                    updateRegionUi();
                                    addressDialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.dialog_account_register_taiwan_layout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (regionIndex != 3) {
                                        updateRegionCheckedIcon(holder, regionIndex, false);
                                        regionIndex = 3;
                                        updateRegionCheckedIcon(holder, regionIndex, true);
                                    }
                                    updateRegionUi();
                                    addressDialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.dialog_account_register_other_addr_layout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (regionIndex != 4) {
                                        updateRegionCheckedIcon(holder, regionIndex, false);
                                        regionIndex = 4;
                                        updateRegionCheckedIcon(holder, regionIndex, true);
                                    }
                                    updateRegionUi();
                                    addressDialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.dialog_account_register_dismiss_tv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addressDialog.dismiss();
                                }
                            });
                        }
                    });
        }
        addressDialog.setDimAmount(0.3f).setShowBottom(true)
                .showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
    }

    /**
     * Indexes 0 to 4 map to the five region rows; any other index is ignored.
     */
    private void updateRegionCheckedIcon(DialogViewHolder holder, int index, boolean checked) {
        switch (index) {
            case 0:
                holder.getView(R.id.dialog_account_register_mainland_checked_iv).setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            case 1:
                holder.getView(R.id.dialog_account_register_hongkong_checked_iv).setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            case 2:
                holder.getView(R.id.dialog_account_register_maccao_checked_iv).setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            case 3:
                holder.getView(R.id.dialog_account_register_taiwan_checked_iv).setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            case 4:
                holder.getView(R.id.dialog_account_register_other_addr_checked_iv).setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only region 0 uses a phone number as the account; every other region registers by email.
     */
    private void updateRegionUi() {
        isPhoneRegister = regionIndex == 0;
        // Focus is requested first so that the hasFocus check below picks the active icon.
        accountEditText.getClearEditText().requestFocus();
        if (isPhoneRegister) {
            accountEditText.getClearEditText().setHint(getString(R.string.mine_tool_pwd_reset_register_tel_et_hint));
            accountEditText.getLeftHintIv().setImageResource(accountEditText.getClearEditText().hasFocus() ?
                    R.drawable.common_phone_act : R.drawable.common_phone_nor);
        } else {
            accountEditText.getClearEditText().setHint(getString(R.string.account_email_register_edittext_hint));
            accountEditText.getLeftHintIv().setImageResource(accountEditText.getClearEditText().hasFocus() ?
                    R.drawable.common_msg_act : R.drawable.common_msg_nor);
        }

        switch (regionIndex) {
            case 0:
                selectedAddressTv.setText(getString(R.string.account_register_choose_china_mainland));
                break;
            case 1:
                selectedAddressTv.setText(getString(R.string.account_register_choose_hongkong));
                break;
            case 2:
                selectedAddressTv.setText(getString(R.string.account_register_choose_maocao));
                break;
            case 3:
                selectedAddressTv.setText(getString(R.string.account_register_choose_taiwan));
                break;
            case 4:
                selectedAddressTv.setText(getString(R.string.account_register_choose_other_addr));
                break;
        }

        DeviceUtils.showSoftInput(getActivity(), accountEditText.getClearEditText());
    }

    private void showVerifyCodeDialog() {
        // inputValid is cleared by showInputError and set again by resetInputState, so no dialog
        // is shown while an error is on screen.
        if (!inputValid) {
            return;
        }
        String strID;
        String tipMessageTail = getString(R.string.account_send_vericode_dialog_tail);

        // The dialog wording depends on sanityErrorCode: 2 uses the phone head and 1 the email
        // head; any other code shows an invalid-id error instead.
        if (sanityErrorCode == 2) {
            String tipMessageHead = getString(R.string.account_send_vericode2phone_dialog_head);
            strID = tipMessageHead + " " + accountId + " " + tipMessageTail;
        } else if (sanityErrorCode == 1) {
            String tipMessageHead = getString(R.string.account_send_vericode2email_dialog_head);
            strID = tipMessageHead + " " + accountId + " " + tipMessageTail;
        } else {
            showInputError(getString(R.string.account_please_input_right_id));
            return;
        }

        final TipsDialog tipsDialog = TipsDialog.newInstance(strID, null, true, true);
        tipsDialog.setButton(1, getString(R.string.common_cancel));
        tipsDialog.setButton(2, getString(R.string.common_confirm));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int id, TipsDialog dialog) {
                tipsDialog.dismiss();
                switch (id) {
                    case 1:
                        break;
                    case 2: {
                        // The request id is stored for matching in the event handler; a negative
                        // id is shown as an input error and no loading indicator is started.
                        verifyCodeRequestId = appContext.cloudReqSendRegisterVerifyCode(accountId);
                        if (verifyCodeRequestId < 0) {
                            showInputError(appContext.getErrorMessage(verifyCodeRequestId));
                        } else {
                            showLoading(getString(R.string.loading_tips_account_sending_veri_code));
                        }
                        // The send counter in the activity is raised on every confirm, whether or
                        // not the request could be sent.
                        if (getRegisterActivity() != null) {
                            getRegisterActivity().setVerifyCodeCount(getRegisterActivity().getVerifyCodeCount() + 1);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    /**
     * The listener is registered here and removed in onDestroy; events arrive only between those
     * two points.
     */
    private void initData() {
        tipMessage = "";

        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        isPhoneRegister = true;
        // An empty string is the default when no account id was passed, so later equals checks
        // never see null.
        accountId = getArguments().getString("account_id", "");
    }

    private void initView() {
        accountTitleTv = rootView.findViewById(R.id.account_register_account_title_tv);

        registerTv = rootView.findViewById(R.id.account_register_register_tv);
        agreementTv = rootView.findViewById(R.id.account_register_agreement_tv);
        addressLayout = rootView.findViewById(R.id.account_register_switch_address_layout);
        selectedAddressTv = rootView.findViewById(R.id.account_register_switch_selected_address_tv);

        initEditTextCombine();

        CheckBox checkBox = rootView.findViewById(R.id.account_register_checkbox);

        ViewUtils.setOnClickListeners(this, new View[]{
                registerTv, addressLayout, checkBox, agreementTv,
                rootView.findViewById(R.id.account_register_account_layout),
                rootView.findViewById(R.id.account_register_account_scrollview)
        });

        // The agreement box starts unchecked, so the register button stays disabled until it is
        // ticked and text is entered.
        checkBox.setChecked(false);

        checkboxChecked = false;
        checkBox.setOnCheckedChangeListener(this);
        // Button state depends on both the checkbox and non-empty text; the same rule is repeated
        // in the text listener and onCheckedChanged.
        registerTv.setEnabled(checkBox.isChecked() && !accountEditText.getText().isEmpty());

        accountTitleTv.setText(getString(R.string.account_register_id_title));
        updateRegionUi();
    }

    private void resetInputState() {
        inputValid = true;
        accountEditText.getUnderHintTv().setVisibility(View.GONE);
        accountEditText.getUnderLine().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.underline_edittext_underline_normal));
        if (isPhoneRegister) {
            accountEditText.getLeftHintIv().setImageResource(R.drawable.common_phone_nor);
        } else {
            accountEditText.getLeftHintIv().setImageResource(R.drawable.common_msg_nor);
        }
    }

    public interface AccountIdCallback {
        void onAccountIdSet(String accountId);
    }

    /**
     * Returns null when hosted by another activity, so every use is guarded by a null check.
     */
    private AccountRegisterActivity getRegisterActivity() {
        return getActivity() instanceof AccountRegisterActivity ? (AccountRegisterActivity) getActivity() : null;
    }

    private void initEditTextCombine() {
        accountEditText = rootView.findViewById(R.id.account_register_account_et);
        accountEditText.setLeftIconStates(
                isPhoneRegister ? R.drawable.common_phone_nor : R.drawable.common_msg_nor,
                isPhoneRegister ? R.drawable.common_phone_act : R.drawable.common_msg_act,
                isPhoneRegister ? R.drawable.common_phone_err : R.drawable.common_msg_err,
                0);

        // The NEXT action on the keyboard acts as submit, but only when the register button is
        // enabled, keeping the checkbox and empty-text rules in force.
        accountEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountEditText.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    DeviceUtils.hideSoftInputFromView(getActivity(), accountEditText.getClearEditText());
                    if (registerTv.isEnabled()) {
                        submitRegister();
                    }
                    return true;
                }
                return false;
            }
        });

        // Listener for state 2 shows the validator's stored error when its code is negative and
        // otherwise clears the error look.
        accountEditText.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult sanityCheckResult) {
                if (AccountRegisterAccountFragment.this.sanityCheckResult.errorCode < 0) {
                    showInputError(AccountRegisterAccountFragment.this.sanityCheckResult.errorMsg);
                } else {
                    resetInputState();
                }
            }
        }, 2);

        // Listener for state 1 switches the field to its focused look: hint hidden, focus
        // underline colour and active icon.
        accountEditText.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult sanityCheckResult) {
                accountEditText.getUnderHintTv().setVisibility(View.GONE);
                accountEditText.getUnderLine().setBackgroundColor(getResources().getColor(R.color.underline_edittext_underline_focus));
                accountEditText.getLeftHintIv().setImageResource(isPhoneRegister ? R.drawable.common_phone_act : R.drawable.common_msg_act);
            }
        }, 1);

        accountEditText.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(final TPCommonEditText field, String input) {
                // The result and its code are kept in fields because submitRegister and
                // showVerifyCodeDialog decide on sanityErrorCode after validation.
                sanityCheckResult =
                        appContext.cloudSanityCheck(input, "cloudUserName", "register");
                Logger.debug(TAG, sanityCheckResult.toString());
                sanityErrorCode = sanityCheckResult.errorCode;
                if (sanityCheckResult.errorCode < 0) {//check fail
                    tipMessage = sanityCheckResult.errorMsg;
                }
                return sanityCheckResult;
            }
        });

        accountEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                registerTv.setEnabled(checkboxChecked
                        && !accountEditText.getText().isEmpty());
            }
        });

        // 带入已输过的账号
        if (!accountId.equals("")) {
            accountEditText.getClearEditText().setText(accountId);
            accountEditText.getClearEditText().setSelection(accountId.length());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.account_register_checkbox) {
            registerTv.setEnabled(isChecked && !accountEditText.getText().isEmpty());
            checkboxChecked = isChecked;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_register_switch_address_layout:
                showAddressDialog();
                break;
            case R.id.account_register_register_tv:
                submitRegister();
                break;
            case R.id.account_register_agreement_tv:
                openAgreement();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView because the views read isPhoneRegister and accountId
        // set there.
        rootView = inflater.inflate(R.layout.fragment_account_register_account, container, false);
        super.onCreate(savedInstanceState);
        initData();
        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onMyPause() {
        super.onMyPause();
        if (getRegisterActivity() != null) {
            int flowId = getRegisterActivity().getRecordId();
            // The time on this page is the gap since the last onMyResume, in milliseconds; for
            // example, resumed at 10000 and paused at 13500 gives 3500.
            long duration = IpcUtils.getCalendar().getTimeInMillis() - resumeTime;
            int record = (int) getRegisterActivity().getResultFlag();
            // An empty string is recorded when no verify-code reply has been received yet.
            String json = lastResult == null ? "" : lastResult;

            DataRecordUtils.trackEventPhase(flowId, false, "RegisterAccountInfo",
                    duration, record, json, new HashMap<>());
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        resumeTime = IpcUtils.getCalendar().getTimeInMillis();
    }

    /**
     * Marks the input invalid, which blocks showVerifyCodeDialog until resetInputState runs.
     */
    private void showInputError(String hintText) {
        inputValid = false;
        accountEditText.showErrorState(hintText, R.color.white);
        if (isPhoneRegister) {
            accountEditText.getLeftHintIv().setImageResource(R.drawable.common_phone_err);
        } else {
            accountEditText.getLeftHintIv().setImageResource(R.drawable.common_msg_err);
        }
    }

    // 提供待传参数
    public static AccountRegisterAccountFragment newInstance(String accountId) {
            Bundle args = new Bundle();
            args.putString("account_id", accountId);
            AccountRegisterAccountFragment fragment = new AccountRegisterAccountFragment();
            fragment.setArguments(args);
            return fragment;
        }

    public void setAccountIdCallback(AccountIdCallback accountIdCallback) {
        this.accountIdCallback = accountIdCallback;
    }
}
