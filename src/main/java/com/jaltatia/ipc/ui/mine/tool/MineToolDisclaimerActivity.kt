/*
 * A static text page whose title bar carries a centred title and a back arrow that finishes the
 * activity. It has no other actions and keeps no state.
 */
package com.jaltatia.ipc.ui.mine.tool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.common.TitleBar

/**
 * The disclaimer of the device password reset tool.
 */
class MineToolDisclaimerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_tool_disclaimer)
        findViewById<TitleBar>(ViewIds.disclaimerTitleBar)
            .setCenterText(getString(R.string.mine_tool_disclaimer_title))
            .setLeftBackListener(View.OnClickListener { finish() })
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, MineToolDisclaimerActivity::class.java))
        }
    }
}
