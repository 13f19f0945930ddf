/*
 * Collects the details for password recovery and hands them to MineToolRegisterUserInfoViewModel,
 * which does the saving. The base class calls the hooks in order: initVM supplies the view model,
 * initData reads the phone number from the intent, and initView wires the views. The confirm
 * button passes the number and the four trimmed field texts in one call. The user type comes from
 * a resource string array shown as a drop-down, but whatever text is in that field is sent.
 */
package com.jaltatia.ipc.ui.mine.tool

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.BaseVMActivity
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolRegisterUserInfoViewModel

/**
 * The user's details kept for device password recovery (name, address, user type, company) for
 * the verified phone number; confirming registers them and opens the reset guide.
 */
class MineToolRegisterUserInfoActivity : BaseVMActivity<MineToolRegisterUserInfoViewModel>(false) {

    /**
     * Set in initData. Confirm reads it, so initData must have run before initView's listener can
     * fire.
     */
    private lateinit var phone: String

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine_tool_register_user_info
    }

    override fun initVM(): MineToolRegisterUserInfoViewModel {
        // ViewModelProvider keeps the same view model for this activity across configuration
        // changes.
        return ViewModelProvider(this).get(MineToolRegisterUserInfoViewModel::class.java)
    }

    override fun initData() {
        // A missing extra becomes "", so later code always gets a non-null string.
        phone = intent.getStringExtra("mine_phone_st") ?: ""
    }

    override fun initView() {
        findViewById<TitleBar>(ViewIds.registerUserInfoTitleBar)
            .setCenterText(getString(R.string.mine_tool_register_user_info_title))
            .setLeftBackListener(View.OnClickListener { finish() })
        val typeView = findViewById<AutoCompleteTextView>(ViewIds.registerUserInfoAutoCompleteView)
        // The adapter lists the types from the resource array, one line per entry.
        typeView.setAdapter(
            ArrayAdapter(
                this, android.R.layout.simple_dropdown_item_1line,
                resources.getStringArray(R.array.mine_tool_register_user_types)
            )
        )
        // showDropDown opens the full list on a tap even when nothing has been typed.
        // AutoCompleteTextView would otherwise show suggestions only after typing.
        typeView.setOnClickListener { typeView.showDropDown() }
        findViewById<TextView>(ViewIds.registerUserInfoConfirmTv).setOnClickListener {
            // Every value is trimmed, so a field holding only spaces is sent as "". No check is
            // made here before calling the view model.
            mViewModel.modifyUserInfo(
                this, phone,
                findViewById<EditText>(ViewIds.registerUserInfoNameTv).text.toString().trim(),
                findViewById<EditText>(ViewIds.registerUserInfoAddressEt).text.toString().trim(),
                typeView.text.toString().trim(),
                findViewById<EditText>(ViewIds.registerUserInfoCompanyEt).text.toString().trim()
            )
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, phone: String) {
            val intent = Intent(activity, MineToolRegisterUserInfoActivity::class.java)
            intent.putExtra("mine_phone_st", phone)
            activity.startActivity(intent)
        }
    }
}
