package com.jaltatia.ipc.ui.mine.tool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.common.BaseFragment
import com.jaltatia.ipc.common.TitleBar

class MineToolManagerActivity  : BaseActivity() {

    lateinit var titleBar: TitleBar

    private var toolSettingType = -1

    private fun getCurrentFragment(): BaseFragment? {
        return supportFragmentManager.findFragmentByTag(fragmentTag) as BaseFragment?
    }

    private fun replaceFragment() {
        // A fragment already found under the tag means the system restored it after recreation, so
        // adding a fresh one would stack a second copy.
        if (getCurrentFragment() != null) {
            return
        }
        // An absent or unknown type stays -1, matches no branch, and leaves the container empty.
        toolSettingType = intent.getIntExtra(KEY_TOOL_SETTING_TYPE, -1)
        var targetFragment = getCurrentFragment()
        when (toolSettingType) {
            TOOL_SETTING_TYPE_FLOW_REMIND ->{
                targetFragment = MineToolFlowRemindFragment()
            }
            TOOL_SETTING_TYPE_DATA_FLOW ->{
                targetFragment = MineToolChooseDataFlowFragment()
            }
            TOOL_SETTING_TYPE_UNBIND_DEVICE ->{
                targetFragment = MineToolUnbindDeviceFragment()
            }
            TOOL_SETTING_TYPE_SOFT_DECODE ->{
                targetFragment = MineToolSoftDecodeFragment()
            }
            TOOL_SETTING_TYPE_PERMISSION_LIST ->{
                targetFragment = MineToolPermissionListFragment.newInstance()
            }
        }
        targetFragment?.let {
            // The fragment is added under the tag, so the lookup above finds it after recreation.
            supportFragmentManager.beginTransaction().replace(R.id.generalToolContainer, it, fragmentTag).commit()
        }
    }

    private fun initTitleBar() {
        titleBar = findViewById(ViewIds.generalToolTitleBar)
        findViewById<TitleBar>(ViewIds.generalToolTitleBar)
            .setCenterText(getString(R.string.general_setting))
            .setLeftBackListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        replaceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_tool_manager)
        initData()
        initTitleBar()
    }

    private fun initData() {

    }

    companion object {

        /**
         * Tag used to recognise the restored tool fragment in the fragment manager.
         */
        private val fragmentTag = MineToolManagerActivity::class.java.simpleName

        private const val KEY_TOOL_SETTING_TYPE = "mine_general_tool_setting"

        const val TOOL_SETTING_TYPE_FLOW_REMIND =  0
        const val TOOL_SETTING_TYPE_DATA_FLOW =  1
        const val TOOL_SETTING_TYPE_UNBIND_DEVICE =  2
        const val TOOL_SETTING_TYPE_SOFT_DECODE =  3
        const val TOOL_SETTING_TYPE_PERMISSION_LIST =  4

        fun launch(activity: Activity, toolSettingType: Int) {
            val intent = Intent(activity, MineToolManagerActivity::class.java)
            intent.putExtra(KEY_TOOL_SETTING_TYPE, toolSettingType)
            // The setting type doubles as the request code, so the caller tells results apart by
            // type.
            activity.startActivityForResult(intent, toolSettingType)
        }

        fun launchFromFragment(activity: Activity?, fragment: Fragment, toolSettingType: Int) {
            val intent = Intent(activity, MineToolManagerActivity::class.java)
            intent.putExtra(KEY_TOOL_SETTING_TYPE, toolSettingType)
            // Starting from the fragment sends the result to that fragment's onActivityResult
            // rather than the host activity's.
            fragment.startActivityForResult(intent, toolSettingType)
        }
    }
}
