/*
 * Shows the password reset guide page in a web view and turns its confirm button into the way on
 * to the reset screen. launch puts the phone number, which may be null, into the intent. onCreate
 * loads the guide page from a string resource. On confirm the number is read back: a non-empty
 * number starts MineToolResetPwdActivity first, and the guide closes in either case.
 */
package com.jaltatia.ipc.ui.mine.tool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.common.CloudWebViewClient
import com.jaltatia.ipc.common.TitleBar

/**
 * How to reset a device password with the security code: the guide page, and a button that goes
 * on to the reset screen for the phone number given in "mine_phone_st" (none when opened from the
 * reset screen itself, which then just closes the guide).
 */
class MineToolPwdResetGuideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_tool_pwd_reset_guide)
        // Both the title bar's back button and the confirm button finish this screen, so the guide
        // is never left on the back stack.
        findViewById<TitleBar>(ViewIds.pwdResetGuideTitleBar)
            .setCenterText(getString(R.string.mine_tool_pwd_reset_guide_title))
            .setLeftBackListener(View.OnClickListener { finish() })
        findViewById<TextView>(ViewIds.pwdResetGuideTitleTv).setText(R.string.mine_tool_pwd_reset_guide_title)
        val url = getString(R.string.mine_tool_pwd_reset_guide_url)
        val webView = findViewById<WebView>(ViewIds.resetPwGuideWebview)
        // The client is given the same url that is loaded next, so it handles this page's
        // navigation.
        webView.webViewClient = CloudWebViewClient(this, url)
        webView.loadUrl(url)
        findViewById<TextView>(ViewIds.resetPwdGuideConfirmTv).setOnClickListener {
            // The extra is read when the button is tapped, not in onCreate.
            val phone = intent.getStringExtra("mine_phone_st")
            // A null or empty number only closes the guide. For example, opened with "" it
            // finishes without starting the reset screen.
            if (!phone.isNullOrEmpty()) {
                MineToolResetPwdActivity.launch(this, phone)
            }
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, phone: String?) {
            val intent = Intent(activity, MineToolPwdResetGuideActivity::class.java)
            // A null phone is stored as an extra with no value, which getStringExtra later reads
            // back as null.
            intent.putExtra("mine_phone_st", phone)
            activity.startActivity(intent)
        }
    }
}
