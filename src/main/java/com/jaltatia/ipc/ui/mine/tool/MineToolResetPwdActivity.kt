package com.jaltatia.ipc.ui.mine.tool

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.device.DeviceUtils
import app.device.ViewUtils
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.common.BaseVMActivity
import com.jaltatia.ipc.common.TPCommonEditText
import com.jaltatia.ipc.common.TPCommonEditTextCombineEx
import com.jaltatia.ipc.common.TPEditTextValidator
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolResetPwdViewModel

/**
 * Screen for resetting a password with a safety code. It shows the temporary password returned and
 * tracks the last submitted code to avoid duplicate requests.
 */
class MineToolResetPwdActivity : BaseVMActivity<MineToolResetPwdViewModel>(false) {

    /**
     * 代表最近一次的安全码
     */
    private var mLastSafetyCode: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine_tool_reset_pwd
    }

    override fun initView() {
        //title bar
        findViewById<TitleBar>(ViewIds.resetPwdTitleBar).setDividerBackground(4)
        // The finish text starts grey with no listener; it gains a click action only once a reset
        // succeeds.
        findViewById<TitleBar>(ViewIds.resetPwdTitleBar).setLeftBackListener(
            View.OnClickListener {
                finish()
            })
            .setRightTextColorAndListener(
                getString(R.string.common_finish), resources.getColor(R.color.black_28),
                null
            )

        //安全码输入框
        initSafeCodeEt()

        //临时密码输入框
        initTempCodeEt()

        ViewUtils.setOnClickListener(
            this,
            findViewById<TextView>(ViewIds.resetPwdSafeCodeConfirmBtn),
            findViewById<TextView>(ViewIds.resetPwdDisclaimerTv),
            findViewById<TextView>(ViewIds.resetPwdManualTv)
        )
    }

    override fun initVM(): MineToolResetPwdViewModel {
        return ViewModelProvider(this).get(MineToolResetPwdViewModel::class.java)
    }

    override fun initData() {
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mUiSate.observe(this) { uiModel ->
            if (uiModel.resetRequested) {
                // The button stays disabled while a request is pending, so repeated taps cannot
                // submit the same code twice.
                findViewById<TextView>(ViewIds.resetPwdSafeCodeConfirmBtn).isEnabled = false
            }
            // The finish action becomes clickable only after success. It returns to device
            // settings if that screen is still open, otherwise to the tool list.
            if (uiModel.resetSuccess) {
                findViewById<TitleBar>(ViewIds.resetPwdTitleBar)
                    .setRightTextColorAndListener(
                        getString(R.string.common_finish),
                        resources.getColor(R.color.black),
                        View.OnClickListener {
                            if (IPCApplication.INSTANCE.hasSettingActivity()) {
                                DeviceSettingActivity.startClearTop(this)
                            } else {
                                MineToolListActivity.startFromActivity(this)
                            }
                        }
                    )
            }
            // On failure the button is re-enabled for a retry and the finish action is cleared
            // again, back to its grey, inactive state.
            if (uiModel.resetFail) {
                findViewById<TextView>(ViewIds.resetPwdSafeCodeConfirmBtn).isEnabled = true
                findViewById<TitleBar>(ViewIds.resetPwdTitleBar)
                    .setRightTextColorAndListener(
                        getString(R.string.common_finish),
                        resources.getColor(R.color.black_28), null
                    )
            }
        }

        // 临时密码结果回调
        mViewModel.tempCode.observe(this) { pwd ->
            findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).text = pwd
        }
    }

    private fun initSafeCodeEt() {
        //安全码输入框
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).underLine.visibility =
            View.VISIBLE
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).clearEditText.hint =
            getString(R.string.mine_tool_pwd_reset_register_safery_code_et_hint)
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).clearEditText.setSingleLine()
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).underHintTv.setBackgroundColor(
            ContextCompat.getColor(this, R.color.white)
        )
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).setStatusChangeListener(
            TPCommonEditTextCombineEx.ColorStatusListener(
                R.color.underline_edittext_underline_normal,
                R.color.underline_edittext_underline_focus,
                R.color.underline_edittext_underline_alert
            )
        )
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).setSanityChecker(
            object : TPCommonEditTextCombineEx.SanityChecker {
                override fun check(editText: String?): TPEditTextValidator.SanityCheckResult {
                    // Input is checked against the service rule for the "uSecurityCode" field of
                    // "resetPass".
                    return appContext.serviceSanityCheck(
                        editText,
                        "uSecurityCode",
                        "resetPass"
                    )
                }
            })
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).clearEditText.setTextChanger(
            object : TPCommonEditText.TextChangeListener {
                override fun afterTextChanged(s: Editable?) {
                    s?.toString()?.let { safetyCode ->
                        if (safetyCode != mLastSafetyCode) {
                            if (!findViewById<TextView>(ViewIds.resetPwdSafeCodeConfirmBtn).isEnabled) {
                                findViewById<TextView>(ViewIds.resetPwdSafeCodeConfirmBtn).isEnabled =
                                    true
                            }
                        }
                    }
                }

            })
    }

    private fun initTempCodeEt() {
        //临时密码输入框
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).underLine.visibility =
            View.VISIBLE
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).clearEditText.hint =
            getString(R.string.mine_tool_pwd_reset_register_temp_pwd_et_hint)
        // The temporary password is output only. Clearing, editing and the whole widget are
        // disabled, and the field is filled only from the view model's tempCode.
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).clearEditText.isClearEnabled =
            false
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).clearEditText.setSingleLine()
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).setStatusChangeListener(
            TPCommonEditTextCombineEx.ColorStatusListener(
                R.color.underline_edittext_underline_normal,
                R.color.underline_edittext_underline_focus,
                R.color.underline_edittext_underline_alert
            )
        )
        //临时密码框设置不可修改
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).clearEditText.isEnabled =
            false
        // Both the inner edit text and its container are disabled.
        findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdTempCodeEt).isEnabled = false
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, phoneSt: String?) {
            val inte = Intent(activity, MineToolResetPwdActivity::class.java)
            inte.putExtra("mine_phone_st", phoneSt)
            // Request code 1103 is used by any caller that reads this screen's result in
            // onActivityResult.
            activity.startActivityForResult(inte, 1103)
        }
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(ViewIds.resetPwdManualTv)) {
            MineToolPwdResetGuideActivity.launch(this, "")
        } else if (v == findViewById<TextView>(ViewIds.resetPwdDisclaimerTv)) {
            MineToolDisclaimerActivity.launch(this)
        } else if (v == findViewById<TextView>(ViewIds.resetPwdSafeCodeConfirmBtn)) {
            //检查安全密码
            if (!findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).validate()) {
                // The submitted code is saved first, so editing the field afterwards only
                // re-enables the confirm button once the text differs from this value.
                mLastSafetyCode = findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).text
                // This is the value passed in by launch() under "mine_phone_st". It may be null.
                val phone = intent.getStringExtra("mine_phone_st")
                //重置密码
                mViewModel.resetPassword(
                    phone,
                    findViewById<TPCommonEditTextCombineEx>(ViewIds.resetPwdSafeCodeEt).text
                )
            }
            // 隐藏键盘
            DeviceUtils.focusAndHideKeyboard(
                findViewById<TextView>(ViewIds.resetPwdSafeCodeConfirmBtn),
                this
            )
        }
    }
}
