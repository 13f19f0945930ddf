package com.jaltatia.ipc.ui.mine.tool

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.device.DeviceUtils
import app.device.ViewUtils
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.BaseVMActivity
import com.jaltatia.ipc.common.TPCommonEditTextCombineEx
import com.jaltatia.ipc.common.TPEditTextValidator
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.ipc.databinding.ActivityMineToolRegisterAccountBinding
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolRegisterAccountViewModel

class MineToolRegisterAccountActivity : BaseVMActivity<MineToolRegisterAccountViewModel>(), View.OnClickListener {

    /**
     * Assigned only in startVerifyCodeCountDown, which runs after a send succeeds. Until then the
     * field holds no animator.
     */
    private lateinit var mCountDownValueAnimator: ValueAnimator

    /**
     * Starts at -1, outside the 60 to 0 range, so the first update (value 60) always differs and
     * sets the label.
     */
    private var mCurrentCountDown: Int = -1

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine_tool_register_account
    }

    override fun initData() {
        // Defaults to false when the caller sets no "register" extra.
        val isRegister = intent.getBooleanExtra("register", false)
        mViewModel.setRegisterState(isRegister)
    }

    override fun initView() {
        (mBinding as ActivityMineToolRegisterAccountBinding).setViewModel(mViewModel)
        // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        findViewById<TitleBar>(ViewIds.registerAccountTitleBar)
                .setLeftBackListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
                .setDividerBackground(4)
        initIdEt()
        initVerifyCodeEt()
        ViewUtils.setOnClickListeners(
            this,
            findViewById<TextView>(ViewIds.registerAccountLoginTv),
            findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv)
        )
    }

    override fun initVM(): MineToolRegisterAccountViewModel {
        return ViewModelProvider(this).get(MineToolRegisterAccountViewModel::class.java)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mUiSate.observe(this, Observer { uiModel ->
            if (uiModel.sendSuccess) {
                startVerifyCodeCountDown()
            }
            // A failed send stops any running countdown. The cancel listener then re-enables the
            // fetch button.
            if (uiModel.sendFail && ::mCountDownValueAnimator.isInitialized) {
                ViewUtils.cancelAnimators(mCountDownValueAnimator)
            }
            // The error text is shown under the verification field only when the state carries a
            // non-null message.
            uiModel.checkFailMsg?.apply {
                findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt)
                    .setErrorString(this)
            }
        })
    }

    private fun initIdEt() {
        initEt(
            findViewById(ViewIds.registerAccountTelTv),
            getString(R.string.mine_tool_pwd_reset_register_tel_et_hint)
        )
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).clearEditText.imeOptions =
            EditorInfo.IME_ACTION_NEXT
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).clearEditText.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // validate() returning false is treated as valid input throughout this
                        // class. On a valid number, NEXT requests a code through the fetch
                        // button's own click path and then moves focus to the code field.
                        if (!findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).validate()) {
                            findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).performClick()
                            findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).requestFocus()
                        }
                        // NEXT is consumed whether or not the number passed, so the keyboard does
                        // not also move focus by default.
                        return true
                    }
                    return false
                }
            })
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).setSanityChecker(
            object :
                TPCommonEditTextCombineEx.SanityChecker {
                override fun check(text: String?): TPEditTextValidator.SanityCheckResult {
                    // The !! throws if appContext is null when the phone field is checked.
                    return appContext!!.sanityCheckPhoneNumber(text)
                }
            })
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).setStatusChangeListener(
            TPCommonEditTextCombineEx.IconAndColorStatusListener(
                R.drawable.common_phone_nor,
                R.color.underline_edittext_underline_normal,
                R.drawable.common_phone_act,
                R.color.underline_edittext_underline_focus,
                R.drawable.common_phone_err,
                R.color.underline_edittext_underline_alert
            )
        )
    }

    private fun initVerifyCodeEt() {
        initEt(
            findViewById(ViewIds.registerAccountVerifyEt),
            getString(R.string.mine_tool_pwd_reset_register_verify_code_et_hint)
        )
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).clearEditText.imeOptions =
            EditorInfo.IME_ACTION_DONE
        // Restricts the code field to a numeric keyboard.
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).clearEditText.inputType =
            InputType.TYPE_CLASS_NUMBER
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).clearEditText.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // DONE on the code field behaves the same as tapping the login button.
                        onConfirmClicked()
                        return true
                    }
                    return false
                }
            })
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).setSanityChecker(
            object :
                TPCommonEditTextCombineEx.SanityChecker {
                override fun check(text: String?): TPEditTextValidator.SanityCheckResult {
                    return appContext.serviceSanityCheck(text, "vCode", "verify")
                }
            })
        findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).setStatusChangeListener(
            TPCommonEditTextCombineEx.IconAndColorStatusListener(
                R.drawable.common_verification_nor,
                R.color.underline_edittext_underline_normal,
                R.drawable.common_verification_act,
                R.color.underline_edittext_underline_focus,
                R.drawable.common_verification_err,
                R.color.underline_edittext_underline_alert
            )
        )
    }

    private fun onConfirmClicked() {
        // The code check runs only when both the phone number and the code pass their sanity
        // checks. The keyboard is hidden in either case.
        if (!findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).validate()
            && !findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).validate()
        ) {
            mViewModel.checkVerifyCode(this, findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).text, findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountVerifyEt).text)
        }
        DeviceUtils.focusAndHideKeyboard(findViewById<TextView>(ViewIds.registerAccountLoginTv), this)
    }

    private fun initEt(editTextCombineEx: TPCommonEditTextCombineEx, hint: String) {
        editTextCombineEx.underLine.visibility = View.VISIBLE
        editTextCombineEx.leftHintIv.visibility = View.VISIBLE
        editTextCombineEx.underHintTv.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        editTextCombineEx.clearEditText.hint = hint
        // Single-line mode is needed so the IME action (NEXT or DONE) is offered in place of a
        // newline key.
        editTextCombineEx.clearEditText.setSingleLine()
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(ViewIds.registerAccountLoginTv)) {
            onConfirmClicked()
        } else if (v == findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv)) {
            // A code is requested only for a number that passes its sanity check. Otherwise
            // validate() leaves the field showing its error state.
            if (!findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).validate()) {
                mViewModel.sendVerifyCode(findViewById<TPCommonEditTextCombineEx>(ViewIds.registerAccountTelTv).text)
            }
        }
    }

    private fun startVerifyCodeCountDown() {
        // Counts down from 60 to 0 over 60 seconds while the fetch button is disabled
        mCountDownValueAnimator = ValueAnimator.ofInt(60, 0)
        mCountDownValueAnimator.apply {
            // 60 000 ms spread linearly over the range 60 to 0 gives one step per second. For
            // example, 30 s in, the label shows 30.
            duration = 60000L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                // The update listener fires on every animation frame, and the integer value stays
                // the same for many frames in a row. The label is rewritten only when the
                // whole-second value changes.
                if (mCurrentCountDown != value) {
                    mCurrentCountDown = value
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).text =
                        getString(
                            R.string.mine_tool_pwd_reset_register_resend_verify_code_wait,
                            mCurrentCountDown
                        )
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // End and cancel restore the same state: clickable, the original label and the
                // normal background.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setClickable(true)
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setText(R.string.mine_tool_pwd_reset_register_fetch_verify_code)
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setBackgroundResource(R.drawable.shape_device_add_item_button)
                }

                override fun onAnimationCancel(animation: Animator) {
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setClickable(true)
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setText(R.string.mine_tool_pwd_reset_register_fetch_verify_code)
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setBackgroundResource(R.drawable.shape_device_add_item_button)
                }

                // The fetch button stops taking clicks while the countdown runs, so no second code
                // can be requested before it ends or is cancelled.
                override fun onAnimationStart(animation: Animator) {
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setClickable(false)
                    findViewById<TextView>(ViewIds.registerAccountVerifyCodeTv).setBackgroundResource(R.drawable.shape_verify_code_wait_background)
                }
            })
            start()
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, isRegister: Boolean) {
            val intent = Intent(activity, MineToolRegisterAccountActivity::class.java)
            intent.putExtra("register", isRegister)
            // Request code 1102 identifies this screen's result in the caller's onActivityResult.
            activity.startActivityForResult(intent, 1102)
        }
    }
}
